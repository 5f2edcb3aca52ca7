package mineren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CwmsLocJdbcTest extends StandInDb {

	private CwmsLocJdbc loc;
	private CwmsCatJdbc cat;

	@BeforeEach
	void daos() throws SQLException {
		loc = new CwmsLocJdbc(conn);
		cat = new CwmsCatJdbc(conn);
	}

	/**
	 * A site 100 ft high, datum NGVD-29.
	 */
	private void store(String id) throws SQLException {
		loc.store("SWT", id, "Dam", "SITE", id, id + " Lake", 36.1, -96.3, 100, "ft", "NAD83", "NGVD-29",
				"US/Central", "Tulsa", "OK", true, true);
	}

	/**
	 * Reads the locations that match the mask in the unit; the first one's elevation and map name,
	 * and the ids of all.
	 */
	private List<Object> retrieve(String mask, String unit) throws SQLException {
		String[] ids = {mask};
		String[] units = {unit};
		Number[] elevation = new Number[1];
		String[] mapName = new String[1];
		ResultSet[] cursor = new ResultSet[1];
		loc.retrieve2("SWT", ids, null, new String[1], new Number[1], new String[1], new Number[1], elevation, units,
				new String[1], new String[1], new String[1], new String[1], new String[1], new String[1],
				new Boolean[1], mapName, new String[1], new Number[1], new Number[1], new String[1], new String[1],
				new String[1], cursor);
		return List.of(ids[0], units[0], Math.round((Double) elevation[0] * 100) / 100.0, String.valueOf(mapName[0]),
				column(cursor[0], "LOCATION_ID"));
	}

	@Test
	void storeAndRetrieve() throws SQLException {
		store("Keystone-Dam");
		store("Keystone");
		assertEquals(List.of("Keystone", "m", 30.48, "null", List.of("Keystone", "Keystone-Dam")),
				retrieve("key*", null));
		Boolean[] active = new Boolean[1];
		String[] units = {"ft"};
		Number[] elevation = new Number[1];
		loc.retrieve(null, new String[] {"Keystone"}, "D?m", new String[1], new Number[1], new String[1],
				new Number[1], elevation, units, new String[1], new String[1], new String[1], new String[1],
				new String[1], new String[1], active, new ResultSet[1]);
		assertEquals(100, elevation[0].doubleValue(), 1e-9);
		assertTrue(active[0]);
		assertThrows(SQLException.class, () -> retrieve("Nowhere", null));
		assertEquals("Dam", loc.getLocationType("SWT", "Keystone"));
		loc.store("SWT", "Tulsa", null, null, null, null, null, null, 10, "m", null, null, null, null, null, false,
				"Map", null, null, null, null, null, null, false);
		assertEquals(List.of("Tulsa", "ft", 32.81, "Map", List.of("Tulsa")), retrieve("Tulsa", "ft"));
		assertThrows(SQLException.class, () -> loc.store("SWT", "Tulsa", null, null, null, null, null, null, 10, "m",
				null, null, null, null, null, false, "Map", null, null, null, null, null, null, false));
	}

	@Test
	void groupsAndRename() throws SQLException {
		store("Keystone");
		store("Tulsa");
		new CwmsTsJdbc(conn).createTsCode("SWT", "Keystone.Stage.Inst.1Hour.0.Raw", 0, null, null, false, true);
		loc.createLocationCategory("SWT", "Basin", null);
		loc.createLocationGroup("SWT", "Basin", "Arkansas", null, null, "Arkansas River");
		loc.assignLocationGroup("SWT", "Basin", "Arkansas", "Keystone", "KEYS", 1, null);
		loc.assignLocationGroupAliases("SWT", "Basin", "Lower", new String[] {"Keystone", "Tulsa"},
				new String[] {"K", "T"}, new Number[2], new String[2]);
		assertEquals(List.of("Arkansas"), column(cat.catLocGroup("SWT"), "GROUP_ID"));
		assertEquals(List.of("Tulsa"), column(cat.catLocation("SWT", false, "Basin", "Lower", null), "LOCATION_ID")
				.subList(1, 2));
		loc.rename("SWT", "Keystone", "Keystone Lake", "Lake", null, null, null, null, null, 10, "m", null, null,
				null, null, null, false, true);
		assertEquals(List.of("KEYS", "K"), column(cat.catLocAlias("SWT", "Keystone Lake"), "ALIAS_ID"));
		assertEquals(List.of("Keystone Lake.Stage.Inst.1Hour.0.Raw"),
				column(cat.catTsId("SWT", null, null, null, null, null), "CWMS_TS_ID"));
		assertEquals("Lake", loc.getLocationType("SWT", "Keystone Lake"));
	}

	@Test
	void deleteOnlyUnusedUnlessCascade() throws SQLException {
		store("Keystone");
		store("Tulsa");
		new CwmsTsJdbc(conn).store("SWT", "Keystone.Stage.Inst.1Hour.0.Raw", "ft", new long[] {0}, new double[] {1},
				new int[1], 1, "REPLACE ALL", false, null);
		loc.assignLocationGroup("SWT", "Basin", "Lower", "Tulsa", null, null, null);
		assertThrows(SQLException.class, () -> loc.delete("SWT", "Keystone"));
		assertThrows(SQLException.class, () -> loc.delete("SWT", "Tulsa"));
		loc.deleteCascade("SWT", "Keystone");
		loc.deleteCascade("SWT", "Tulsa");
		assertEquals(List.of(), column(cat.catLocation("SWT", false, null, null, null), "LOCATION_ID"));
		assertEquals(List.of(), column(cat.catTsId("SWT", null, null, null, null, null), "CWMS_TS_ID"));
	}

	@Test
	void verticalDatumInfoAndAlternatives() throws SQLException {
		store("Keystone");
		store("Tulsa");
		sql("UPDATE location SET elevation = 1");
		String built = loc.getVerticalDatumInfo("SWT", "Keystone", "ft");
		assertTrue(built.contains("<native-datum>NGVD-29</native-datum><elevation>3.28083989"), built);
		loc.setVerticalDatumInfo("SWT", "Keystone", "<vertical-datum-info/>", false);
		assertEquals("<vertical-datum-info/>", loc.getVerticalDatumInfo("SWT", "Keystone", "ft"));
		assertThrows(SQLException.class, () -> loc.setVerticalDatumInfo("SWT", "Keystone", "<other/>", false));
		loc.setVerticalDatumInfo("SWT", false);
		assertEquals("<vertical-datum-info/>", loc.getVerticalDatumInfo("SWT", "Keystone", "ft"));
		assertTrue(loc.getVerticalDatumInfo("SWT", "Tulsa", "ft").contains("unit=\"m\"><location>Tulsa"));
		loc.storeAlternatives("SWT", "Tulsa", new String[] {"A", "B"}, new String[2], new String[2], new Number[2]);
		try (ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM location_alternative")) {
			rs.next();
			assertEquals(2, rs.getInt(1));
		}
	}
}
