/*
 * Exercises CwmsLocJdbc and checks its effects through CwmsCatJdbc and CwmsTsJdbc, after storing
 * three locations of type Dam in office S before each test. The tests cover masked retrieval with
 * unit conversion, map data stored with and without overwrite, categories, groups and aliases,
 * renaming, and the rule that plain delete fails while a location is in use. Retrieved values come
 * back in element 0 of one-element arrays.
 */
package mineren;

import static org.junit.jupiter.api.Assertions.*;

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
		for (String id : List.of("Keys-Dam", "Keys", "Tulsa")) {
			loc.store("S", id, "Dam", "SITE", id, id, 36.1, -96.3, 100, "ft", null, "NGVD-29", null, null, "OK", true, true);
		}
	}

	/**
	 * Stores Tulsa's elevation as 10 m with a map named "Map"; with overwrite false this fails
	 * once that map exists.
	 */
	private void storeMap(boolean overwrite) throws SQLException {
		loc.store("S", "Tulsa", null, null, null, null, null, null, 10, "m", null, null, null, null, null, false,
				"Map", null, null, null, null, null, null, overwrite);
	}

	@Test
	void storeAndRetrieve() throws SQLException {
		String[] ids = {"key*"};
		String[] units = {null};
		Number[] elevation = new Number[1];
		Boolean[] active = new Boolean[1];
		ResultSet[] cursor = new ResultSet[1];
		// "key*" with type mask "D?m" matches Keys and Keys-Dam. ids[0] becomes "Keys", the null
		// unit becomes "m" and 100 ft becomes 30.48, rounded to six places to drop floating-point
		// noise.
		loc.retrieve(null, ids, "D?m", new String[1], new Number[1], new String[1], new Number[1], elevation, units,
				new String[1], new String[1], new String[1], new String[1], new String[1], new String[1], active, cursor);
		assertEquals(List.of("Keys", "m", 30.48, true, List.of("Keys", "Keys-Dam")), List.of(ids[0], units[0],
				Math.rint((Double) elevation[0] * 1e6) / 1e6, active[0], column(cursor[0], "LOCATION_ID")));
		storeMap(true);
		String[] map = new String[1];
		units[0] = "ft";
		// Asking for ft turns the 10 m elevation into 32.8084, which rounds to 32.81.
		loc.retrieve2("S", new String[] {"Tulsa"}, null, new String[1], new Number[1], new String[1], new Number[1],
				elevation, units, new String[1], new String[1], new String[1], new String[1], new String[1],
				new String[1], active, map, new String[1], new Number[1], new Number[1], new String[1], new String[1],
				new String[1], cursor);
		assertEquals(List.of("Map", 32.81), List.of(map[0], Math.rint((Double) elevation[0] * 100) / 100));
		assertThrows(SQLException.class, () -> storeMap(false));
		ids[0] = "Nowhere";
		// An unknown id throws even though every other output array is null.
		assertThrows(SQLException.class, () -> loc.retrieve(null, ids, null, null, null, null, null, null, units, null,
				null, null, null, null, null, null, cursor));
		assertEquals("Dam", loc.getLocationType("S", "Keys"));
	}

	@Test
	void groupsAndRename() throws SQLException {
		// Keys.Stage exists so that the rename below can show the time series id following the
		// location.
		new CwmsTsJdbc(conn).createTsCode("S", "Keys.Stage", 0, null, null, false, true);
		loc.createLocationCategory("S", "Basin", null);
		loc.createLocationGroup("S", "Basin", "Ark", null, null, "Arkansas");
		loc.assignLocationGroup("S", "Basin", "Ark", "Keys", "K1", 1, null);
		// After this call catLocGroup lists only Ark, yet filtering by category Basin and group
		// Low finds both locations.
		loc.assignLocationGroupAliases("S", "Basin", "Low", new String[] {"Keys", "Tulsa"}, new String[] {"K2", "T"},
				new Number[2], new String[2]);
		assertEquals(List.of("Ark"), column(cat.catLocGroup("S"), "GROUP_ID"));
		assertEquals(List.of("Keys", "Tulsa"), column(cat.catLocation("S", false, "Basin", "Low", null),
				"LOCATION_ID"));
		loc.rename("S", "Keys", "Lake", "Lake", null, null, null, null, null, 10, "m", null, null, null, null, null,
				false, true);
		assertEquals(List.of("K1", "K2"), column(cat.catLocAlias("S", "Lake"), "ALIAS_ID"));
		assertEquals(List.of("Lake.Stage"), column(cat.catTsId("S", null, null, null, null, null), "CWMS_TS_ID"));
		assertEquals("Lake", loc.getLocationType("S", "Lake"));
	}

	@Test
	void deleteOnlyUnusedUnlessCascade() throws SQLException {
		new CwmsTsJdbc(conn).store("S", "Keys.Stage", "ft", new long[] {0}, new double[] {1}, new int[1], 1,
				"REPLACE ALL", false, null);
		loc.assignLocationGroup("S", "Basin", "Low", "Tulsa", null, null, null);
		// Keys has stored values and Tulsa a group assignment, so plain delete refuses both.
		// deleteCascade removes them, while Keys-Dam has neither and deletes plainly.
		assertThrows(SQLException.class, () -> loc.delete("S", "Keys"));
		assertThrows(SQLException.class, () -> loc.delete("S", "Tulsa"));
		loc.deleteCascade("S", "Keys");
		loc.deleteCascade("S", "Tulsa");
		loc.delete("S", "Keys-Dam");
		assertEquals(List.of(), column(cat.catLocation("S", false, null, null, null), "LOCATION_ID"));
		assertEquals(List.of(), column(cat.catTsId("S", null, null, null, null, null), "CWMS_TS_ID"));
	}
}
