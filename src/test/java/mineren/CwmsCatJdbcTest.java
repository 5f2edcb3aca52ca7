package mineren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CwmsCatJdbcTest extends StandInDb {

	private CwmsCatJdbc cat;

	@BeforeEach
	void rows() throws SQLException {
		cat = new CwmsCatJdbc(conn);
		for (String location : new String[] {"SWT/Keystone", "SWT/Keystone-Dam", "SWT/Tulsa", "NWO/Omaha"}) {
			String[] id = location.split("/");
			sql("INSERT INTO location(office_id, location_id, elevation) VALUES(?, ?, 100)", id[0], id[1]);
		}
		sql("INSERT INTO loc_group VALUES('SWT', 'Basin', 'Arkansas', NULL, NULL, NULL),"
				+ " ('SWT', 'Basin', 'Other', NULL, NULL, NULL)");
		sql("INSERT INTO loc_group_assignment VALUES('SWT', 'Basin', 'Arkansas', 'Keystone', 'KEYS', NULL, NULL),"
				+ " ('SWT', 'Basin', 'Arkansas', 'Keystone-Dam', NULL, NULL, NULL),"
				+ " ('SWT', 'Basin', 'Other', 'Tulsa', 'TUL', NULL, NULL)");
		sql("INSERT INTO ts_id(ts_code, office_id, cwms_ts_id) VALUES(1, 'SWT', 'Keystone.Elev.Inst.1Hour.0.Raw'),"
				+ " (2, 'SWT', 'Keystone-Dam.Flow.Inst.1Hour.0.Raw'), (3, 'SWT', 'Tulsa.Flow.Inst.1Hour.0.Raw'),"
				+ " (4, 'NWO', 'Omaha.Flow.Inst.1Hour.0.Raw')");
		sql("INSERT INTO ts_group VALUES('SWT', 'Agency', 'Reports', NULL)");
		sql("INSERT INTO ts_group_assignment VALUES('SWT', 'Agency', 'Reports', 3)");
	}

	@Test
	void locationsFilteredByGroupAndBaseInTheAskedUnit() throws SQLException {
		try (ResultSet rs = cat.catLocation("SWT", true, "Basin", "Arkansas", "ft")) {
			assertTrue(rs.next());
			assertEquals("Keystone", rs.getString("LOCATION_ID"));
			assertEquals(328.084, rs.getDouble("ELEVATION"), 1e-3);
			assertTrue(!rs.next());
		}
		assertEquals(List.of("Keystone", "Keystone-Dam", "Tulsa"),
				column(cat.catLocation(null, false, null, null, null), "LOCATION_ID"));
		try (ResultSet rs = cat.catLocation2("SWT", false, null, "Other", "m")) {
			assertTrue(rs.next());
			assertEquals("Tulsa", rs.getString("LOCATION_ID"));
			rs.findColumn("MAP_NAME");
		}
	}

	@Test
	void tsIdsByMaskAndGroups() throws SQLException {
		assertEquals(List.of("Keystone-Dam.Flow.Inst.1Hour.0.Raw", "Tulsa.Flow.Inst.1Hour.0.Raw"),
				column(cat.catTsId("SWT", null, null, null, null, "*.Flow*"), "CWMS_TS_ID"));
		assertEquals(List.of("Keystone-Dam.Flow.Inst.1Hour.0.Raw", "Keystone.Elev.Inst.1Hour.0.Raw"),
				column(cat.catTsId("SWT", "Basin", "Arkansas", null, null, "*"), "CWMS_TS_ID"));
		assertEquals(List.of("Tulsa.Flow.Inst.1Hour.0.Raw"),
				column(cat.catTsId(null, null, null, "Agency", "Reports", null), "CWMS_TS_ID"));
	}

	@Test
	void groupsAndAliases() throws SQLException {
		assertEquals(List.of("Arkansas", "Other"), column(cat.catLocGroup("SWT"), "GROUP_ID"));
		assertEquals(List.of("Reports"), column(cat.catTsGroup("SWT"), "GROUP_ID"));
		assertEquals(List.of("KEYS"), column(cat.catLocAlias("SWT", "Keystone"), "ALIAS_ID"));
		assertEquals(List.of("Keystone", "Tulsa"), column(cat.catLocAliases(null, "Basin", null, false, "SWT"),
				"LOCATION_ID"));
		try (ResultSet rs = cat.catLocAliases("Tul*", null, null, true, "SWT")) {
			assertEquals(2, rs.getMetaData().getColumnCount());
			assertTrue(rs.next());
			assertEquals("TUL", rs.getString("ALIAS_ID"));
		}
	}

	@Test
	void referenceLists() throws SQLException {
		try (ResultSet rs = cat.catLocationKind("SWT", "S*")) {
			ResultSetMetaData meta = rs.getMetaData();
			List<String> names = new ArrayList<>();
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				names.add(meta.getColumnName(i));
			}
			assertEquals(List.of(CwmsCatJdbc.OFFICE_ID, CwmsCatJdbc.LOCATION_KIND_CODE, CwmsCatJdbc.LOCATION_KIND_ID,
					CwmsCatJdbc.PARENT_LOCATION_KIND, CwmsCatJdbc.REPRESENTATIVE_POINT, CwmsCatJdbc.DESCRIPTION), names);
		}
		assertEquals(List.of("SITE", "STREAM"), column(cat.catLocationKind(null, "S*"), "LOCATION_KIND_ID"));
		assertTrue(column(cat.catTimezone(), "TIME_ZONE_NAME").contains("UTC"));
		assertEquals(List.of("Sacramento", "Yolo"), column(cat.catCounty("CA"), "COUNTY_NAME"));
		assertTrue(column(cat.catState(), "STATE_INITIAL").contains("TX"));
		assertTrue(column(cat.catParameter("SWT"), "PARAMETER_ID").contains("Flow"));
	}

	@Test
	void exchangeSetsAndProperties() throws SQLException {
		sql("INSERT INTO xchg_set(office_id, xchg_set_id, dss_filename) VALUES('SWT', 'A', 'a.dss'),"
				+ " ('SWT', 'B', 'b.dss')");
		sql("INSERT INTO xchg_mapping VALUES('SWT', 'A', 'Tulsa.Flow.Inst.1Hour.0.Raw', '/A/B/FLOW//1HOUR/C/')");
		sql("INSERT INTO property VALUES('SWT', 'General', 'a', '1', NULL), ('SWT', 'Other', 'b', '2', NULL)");
		assertEquals(List.of("A"), column(cat.catDssXchgSet("SWT", null, "a.dss"), "XCHG_SET_ID"));
		assertEquals(List.of("/A/B/FLOW//1HOUR/C/"), column(cat.catDssXchgTsMap("SWT", "A"), "DSS_PATHNAME"));
		assertEquals(List.of("a"), column(cat.catProperties("SWT", "Gen*"), "PROP_ID"));
	}
}
