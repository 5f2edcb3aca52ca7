/*
 * Tests CwmsTsJdbc on series stored in feet, with times given as whole hours from the epoch
 * through at. The tests cover code creation, single and multi-series retrieval with unit
 * conversion, inclusive bounds, trimming and neighbour values, id rename and deletion rules, and
 * deletion by window, map or time set, along with extents. NAN entries are stored rows with no
 * value, which makes visible which rows are kept, trimmed or cleared.
 */
package mineren;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.OffsetDateTime;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CwmsTsJdbcTest extends StandInDb {

	private static final String ID = "K.Stage";
	private static final String Y = "Y.Stage";
	private static final double NAN = Double.NaN;
	private CwmsTsJdbc ts;

	@BeforeEach
	void dao() throws SQLException {
		ts = new CwmsTsJdbc(conn);
	}

	private static Timestamp at(int hour) {
		// The long literal keeps the product in long; in int, hours above 596 would overflow. For
		// example, at(9) is 32_400_000 ms.
		return new Timestamp(hour * 3_600_000L);
	}

	private long store(String id, String rule, int[] hours, double... values) throws SQLException {
		long[] times = Arrays.stream(hours).mapToLong(hour -> at(hour).getTime()).toArray();
		// All qualities are zero and count is the number of values given.
		return ts.store("S", id, "ft", times, values, new int[values.length], values.length, rule, false, null);
	}

	private List<Double> values(ResultSet rs) throws SQLException {
		return ts.parseTimeSeriesResultSet(rs).stream().map(TimeValueQuality::getValue).collect(Collectors.toList());
	}

	private List<Double> read(String id) throws SQLException {
		// Reads hours 0 to 9 inclusive in the stored unit, with no trimming.
		return values(ts.retrieve("S", new String[] {id}, new String[1], at(0), at(9), null, false, true, true,
				false, false, null, false));
	}

	@Test
	void createTsCodes() throws SQLException {
		// Four different ids must give four distinct codes, whichever create method makes them.
		assertEquals(4, Set.of(ts.createTsCodeBigInteger("S", "A", 0, 60, 60, false, true).intValue(),
				ts.createTsCode("S", "B", 0, 60, 60, false, true), ts.createTsCodeTz("S", "D", "UTC", 0, 60, 60,
						false, true), ts.createTsCodeTzBigInteger("S", ID, "US/Central", 0, 60, 60, false, true)
						.intValue()).size());
		assertEquals("US/Central", ts.getTsidTimeZone("S", ID.toLowerCase()));
		assertThrows(SQLException.class, () -> ts.createTsCode("S", ID, 0, 60, 60, false, true));
	}

	@Test
	void storeAndRetrieve() throws SQLException {
		store(ID, "REPLACE ALL", new int[] {1, 2, 3, 4}, NAN, 10, 20, NAN);
		String[] desc = {ID.toUpperCase()};
		String[] units = {"m"};
		Timestamp[] now = new Timestamp[1];
		// The upper-case id comes back in stored case, 10 ft becomes 3.048 m, and null inclusive
		// keeps both missing ends, giving 4 rows.
		List<Double> meters = values(ts.retrieve("S", desc, units, null, false, at(1), at(4), null, false, now));
		assertEquals(List.of(4, 3.048, ID, true), List.of(meters.size(), Math.rint(meters.get(1) * 1e6) / 1e6, desc[0],
				now[0] != null));
		units[0] = null;
		// With inclusive 0 the hour 1 and hour 4 rows drop out, and the null unit is filled in as
		// "ft".
		assertEquals(List.of(10.0, 20.0), values(ts.retrieve("S", desc, units, null, false, at(1), at(4), 0, false,
				now)));
		assertEquals("ft", units[0]);
		// trim removes the missing values at hours 1 and 4 even over the wider window.
		assertEquals(List.of(10.0, 20.0), values(ts.retrieve("S", desc, units, null, false, at(0), at(9), 1, true,
				now)));
		assertEquals(List.of(NAN, 10.0, 20.0, NAN), values(ts.retrieve("S", desc, units, at(2), at(3), null, false,
				true, true, true, true, null, false)));
		try (ResultSet rs = ts.retrieve("S", desc, units, at(1), at(1), "US/Central", false, true, true, false,
				false, null, false)) {
			rs.next();
			// Hour 1 UTC is 01:00 on the first day of 1970, and six hours earlier in US/Central is
			// 19:00 the day before.
			assertEquals("1969-12-31T19:00-06:00", rs.getObject("DATE_TIME", OffsetDateTime.class).toString());
		}
	}

	@Test
	void retrieveSeveralSeriesOrWindows() throws SQLException {
		store(ID, "REPLACE ALL", new int[] {1, 2, 3}, 1, NAN, 3);
		store(Y, "REPLACE ALL", new int[] {1}, 4);
		// The null unit keeps K.Stage in feet, while "m" turns Y's 4 ft into 1.2192.
		List<TimeValueQuality> rows = ts.parseTimeSeriesResultSet(ts.retrieveMulti("S", List.of(ID,
				Y), Arrays.asList(null, "m"), List.of(at(1), at(1)), List.of(at(3), at(3)),
				null, false, true, true, false, false, null, false), "VALUE");
		assertEquals(List.of(1.0, NAN, 3.0, 4 * 0.3048), rows.stream().map(TimeValueQuality::getValue)
				.collect(Collectors.toList()));
		assertEquals(List.of(at(2), 0), List.of(rows.get(1).getTime(), rows.get(1).getQuality()));
		// The window from 0 to 1 inclusive picks hour 1, and the window from 2 to 4 exclusive
		// picks hour 3, skipping the empty hour 2.
		assertEquals(List.of(1.0, 3.0), values(ts.retrieveChanged("S", ID, new String[1], new Timestamp[2],
				new boolean[2], new Timestamp[] {at(0), at(2)}, new Timestamp[] {at(1), at(4)},
				new boolean[] {true, false})));
	}

	@Test
	void manageTsIds() throws SQLException {
		store("Old", "REPLACE ALL", new int[] {1}, 1);
		// "OLD" matches "Old" regardless of case, and afterwards the old name is no longer found.
		ts.rename("S", "OLD", ID);
		assertEquals(ID, ts.getCwmsTimeSeriesId("S", ID.toLowerCase()));
		assertThrows(SQLException.class, () -> ts.getCwmsTimeSeriesId("S", "Old"));
		ts.updateTsId("S", ID, 30, null, null, false);
		ts.setTsidTimeZone("S", ID, "US/Pacific");
		assertEquals("US/Pacific", ts.getTsidTimeZone("S", ID));
		assertEquals(List.of("30"), column(new CwmsCatJdbc(conn).catTsId("S", null, null, null, null, ID),
				"UTC_OFFSET"));
		// deleteKey is refused while values exist, works after deleteData, and deleteAll removes
		// both values and key so the read then throws.
		assertThrows(SQLException.class, () -> ts.deleteKey("S", ID));
		ts.deleteData("S", ID);
		ts.deleteKey("S", ID);
		store(ID, "REPLACE ALL", new int[] {1}, 1);
		ts.deleteAll("S", ID);
		assertThrows(SQLException.class, () -> read(ID));
	}

	@Test
	void deleteValuesAndExtents() throws SQLException {
		store(ID, "REPLACE ALL", new int[] {1, 2, 3, 4, 5}, NAN, 2, 3, 4, NAN);
		assertEquals(List.of(at(1), at(5)), List.of(ts.getTsExtents("S", ID, "UTC", null, false)));
		assertEquals(List.of(at(2), at(4)), List.of(ts.getTsExtents("S", ID, "UTC", null, true)));
		// Excluding both bounds of the 1 to 3 window removes only hour 2, leaving hours 1, 3, 4
		// and 5.
		ts.deleteTs("S", ID, at(1), at(3), false, false, null, null, null, null, "F");
		assertEquals(List.of(NAN, 3.0, 4.0, NAN), read(ID));
		// The exclusive 3 to 5 window removes hour 4.
		ts.deleteTs("S", new TreeMap<>(Map.of(ID, List.of(new TimeWindow(at(3), at(5))))), false, false, null, null,
				null, "F");
		assertEquals(List.of(NAN, 3.0, NAN), read(ID));
		// Hour 3 keeps its row, but its value now reads as NaN.
		ts.deleteTs("S", ID, at(0), at(9), true, true, null, new TreeSet<Date>(Set.of(at(3))), null, 1, "F");
		assertEquals(List.of(NAN, NAN, NAN), read(ID));
		assertEquals(conn.getMetaData().getMaxStatements(), ts.getMaxOpenCursors());
	}
}
