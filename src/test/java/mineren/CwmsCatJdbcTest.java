/*
 * Checks CwmsCatJdbc catalog queries, and CwmsVtJdbc process criteria, against rows inserted
 * before each test: four locations over two offices, two location groups with aliases, four time
 * series ids and one time series group. Each assertion reads a single column, including its row
 * order, to show how office filters, group filters, * masks and unit conversion affect results.
 */
package mineren;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CwmsCatJdbcTest extends StandInDb {

	private CwmsCatJdbc cat;

	@BeforeEach
	void rows() throws SQLException {
		cat = new CwmsCatJdbc(conn);
		sql("INSERT INTO location(office_id, location_id, elevation) VALUES('S', 'Keys', 100), ('S', 'Keys-Dam', 0),"
				+ " ('S', 'Tulsa', 0), ('NWO', 'Omaha', 0)");
		sql("INSERT INTO loc_group(office_id, category_id, group_id) VALUES('S', 'Basin', 'Ark'), ('S', 'B', 'O')");
		sql("INSERT INTO loc_group_assignment VALUES('S', 'Basin', 'Ark', 'Keys', 'K', NULL, NULL),"
				+ " ('S', 'Basin', 'Ark', 'Keys-Dam', NULL, NULL, NULL), ('S', 'B', 'O', 'Tulsa', 'T', NULL, NULL)");
		sql("INSERT INTO ts_id(ts_code, office_id, cwms_ts_id) VALUES(1, 'S', 'Keys.Elev'), (2, 'S', 'Keys-Dam.Flow'),"
				+ " (3, 'S', 'Tulsa.Flow'), (4, 'NWO', 'Omaha.Flow')");
		sql("INSERT INTO ts_group VALUES('S', 'Agency', 'Reports', NULL)");
	}

	@Test
	void locationsAndTsIdsByGroupAndMask() throws SQLException {
		// Only one row comes back, with MAP_NOTE at column 24. The 100 stored for Keys reads as
		// 328.084 in "ft", matching metres converted to feet.
		try (ResultSet rs = cat.catLocation2("S", true, "Basin", "Ark", "ft")) {
			rs.next();
			assertEquals(List.of("Keys", 328.084, false, 24), List.of(rs.getString("LOCATION_ID"),
					Math.round(rs.getDouble("ELEVATION") * 1000) / 1000.0, rs.next(), rs.findColumn("MAP_NOTE")));
		}
		// With a null office the NWO location Omaha is still left out, and the ids come back
		// sorted.
		assertEquals(List.of("Keys", "Keys-Dam", "Tulsa"), column(cat.catLocation(null, false, null, null, null),
				"LOCATION_ID"));
		assertEquals(List.of("Keys-Dam.Flow", "Tulsa.Flow"), column(cat.catTsId("S", null, null, null, null, "*.Flow"),
				"CWMS_TS_ID"));
		// The group filter keeps the ids of Keys and Keys-Dam. "Keys-Dam.Flow" sorts first because
		// '-' orders before '.'.
		assertEquals(List.of("Keys-Dam.Flow", "Keys.Elev"), column(cat.catTsId("S", "Basin", "Ark", null, null, "*"),
				"CWMS_TS_ID"));
	}

	@Test
	void groupsAliasesAndReferenceLists() throws SQLException {
		// The order is not by group id, since "O" comes before "Ark".
		assertEquals(List.of("O", "Ark"), column(cat.catLocGroup("S"), "GROUP_ID"));
		assertEquals(List.of("Reports"), column(cat.catTsGroup("S"), "GROUP_ID"));
		assertEquals(List.of("K"), column(cat.catLocAlias("S", "Keys"), "ALIAS_ID"));
		assertEquals(List.of("T"), column(cat.catLocAliases("Tul*", "B", null, true, "S"), "ALIAS_ID"));
		try (ResultSet rs = cat.catLocationKind("S", "S*")) {
			// The catalog columns sit at fixed positions 1 to 6, named by the CwmsCatJdbc
			// constants.
			assertEquals(List.of(1, 2, 3, 4, 5, 6), List.of(rs.findColumn(CwmsCatJdbc.OFFICE_ID),
					rs.findColumn(CwmsCatJdbc.LOCATION_KIND_CODE), rs.findColumn(CwmsCatJdbc.LOCATION_KIND_ID),
					rs.findColumn(CwmsCatJdbc.PARENT_LOCATION_KIND), rs.findColumn(CwmsCatJdbc.REPRESENTATIVE_POINT),
					rs.findColumn(CwmsCatJdbc.DESCRIPTION)));
			assertEquals(List.of("SITE", "STREAM"), column(rs, CwmsCatJdbc.LOCATION_KIND_ID));
		}
		assertTrue(column(cat.catTimezone(), "TIME_ZONE_NAME").contains("UTC"));
		assertEquals(List.of("Sacramento", "Yolo"), column(cat.catCounty("CA"), "COUNTY_NAME"));
		assertTrue(column(cat.catState(), "STATE_INITIAL").contains("TX"));
		assertTrue(column(cat.catParameter("S"), "PARAMETER_ID").contains("Flow"));
	}

	@Test
	void exchangeSetsAndProperties() throws SQLException {
		sql("INSERT INTO xchg_set(office_id, xchg_set_id, dss_filename) VALUES('S', 'A', 'a.dss'), ('S', 'B', 'b')");
		sql("INSERT INTO xchg_mapping VALUES('S', 'A', 'Tulsa.Flow', '/A/B/FLOW//1HOUR/C/')");
		sql("INSERT INTO property VALUES('S', 'General', 'a', '1', NULL), ('S', 'Other', 'b', '2', NULL)");
		assertEquals(List.of("A"), column(cat.catDssXchgSet("S", null, "a.dss"), "XCHG_SET_ID"));
		assertEquals(List.of("/A/B/FLOW//1HOUR/C/"), column(cat.catDssXchgTsMap("S", "A"), "DSS_PATHNAME"));
		assertEquals(List.of("a"), column(cat.catProperties("S", "Gen*"), "PROP_ID"));
	}

	@Test
	void vtProcessCriteriaFillTheArrays() throws Exception {
		sql("INSERT INTO data_stream VALUES('S', 'Stream1', TRUE, 'criteria', FALSE, 'otf')");
		boolean[] useCriteria = new boolean[1];
		boolean[] useOtf = {true};
		String[] criteria = new String[1];
		String[] otf = new String[1];
		CwmsVtJdbc vt = new CwmsVtJdbc(conn);
		// "stream1" finds the row stored as "Stream1". useOtf starts true and is overwritten with
		// false, and an unknown id throws SQLException.
		vt.getProcessCriteria("S", "stream1", useCriteria, criteria, useOtf, otf);
		assertArrayEquals(new boolean[] {true, false}, new boolean[] {useCriteria[0], useOtf[0]});
		assertArrayEquals(new String[] {"criteria", "otf"}, new String[] {criteria[0], otf[0]});
		assertThrows(SQLException.class, () -> vt.getProcessCriteria("S", "none", useCriteria, criteria, useOtf, otf));
	}
}
