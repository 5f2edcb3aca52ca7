package mineren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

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

	private static final String ID = "Keystone.Stage.Inst.1Hour.0.Raw";
	private static final String Y = "Y.Stage.Inst.1Hour.0.Raw";
	private static final double NAN = Double.NaN;
	private CwmsTsJdbc ts;

	@BeforeEach
	void dao() throws SQLException {
		ts = new CwmsTsJdbc(conn);
	}

	private static Timestamp at(int hour) {
		return new Timestamp(hour * 3_600_000L);
	}

	/**
	 * Stores the values in ft at the hours, with quality 0.
	 */
	private long store(String id, String rule, int[] hours, double... values) throws SQLException {
		long[] times = Arrays.stream(hours).mapToLong(hour -> at(hour).getTime()).toArray();
		return ts.store("SWT", id, "ft", times, values, new int[values.length], values.length, rule, false, null);
	}

	private List<Double> values(ResultSet rs) throws SQLException {
		return ts.parseTimeSeriesResultSet(rs).stream().map(TimeValueQuality::getValue).collect(Collectors.toList());
	}

	/**
	 * The stored values of the id, at the version date or else the latest or earliest version.
	 */
	private List<Double> read(String id, Timestamp versionDate, boolean maxVersion) throws SQLException {
		return values(ts.retrieve("SWT", new String[] {id}, new String[1], at(0), at(9), null, false, true, true,
				false, false, versionDate, maxVersion));
	}

	@Test
	void createTsCodes() throws SQLException {
		long a = ts.createTsCodeBigInteger("SWT", "A.Flow.Inst.1Hour.0.Raw", 0, 60, 60, false, true).longValue();
		long b = ts.createTsCode("SWT", "B.Flow.Inst.1Hour.0.Raw", 0, 60, 60, false, true);
		long c = ts.createTsCodeTzBigInteger("SWT", ID, "US/Central", 0, 60, 60, false, true).longValue();
		long d = ts.createTsCodeTz("SWT", "D.Flow.Inst.1Hour.0.Raw", "UTC", 0, 60, 60, false, true);
		assertEquals(4, Set.of(a, b, c, d).size());
		assertEquals("US/Central", ts.getTsidTimeZone("SWT", ID.toLowerCase()));
		assertThrows(SQLException.class, () -> ts.createTsCode("SWT", ID, 0, 60, 60, false, true));
	}

	@Test
	void storeAndRetrieve() throws SQLException {
		store(ID, "REPLACE ALL", new int[] {1, 2, 3, 4}, NAN, 10, 20, NAN);
		String[] desc = {ID.toUpperCase()};
		String[] units = {"m"};
		Timestamp[] now = new Timestamp[1];
		List<Double> meters = values(ts.retrieve("SWT", desc, units, null, false, at(1), at(4), null, false, now));
		assertEquals(3.048, meters.get(1), 1e-9);
		assertEquals(List.of(4, ID, true), List.of(meters.size(), desc[0], now[0] != null));
		units[0] = null;
		assertEquals(List.of(10.0, 20.0), values(ts.retrieve("SWT", desc, units, null, false, at(1), at(4), 0, false,
				now)));
		assertEquals("ft", units[0]);
		assertEquals(List.of(10.0, 20.0), values(ts.retrieve("SWT", desc, units, null, false, at(0), at(9), 1, true,
				now)));
		assertEquals(List.of(NAN, 10.0, 20.0, NAN), values(ts.retrieve("SWT", desc, units, at(2), at(3), null, false,
				true, true, true, true, null, false)));
		try (ResultSet rs = ts.retrieve("SWT", desc, units, at(1), at(1), "US/Central", false, true, true, false,
				false, null, false)) {
			rs.next();
			assertEquals("-06:00", rs.getObject("DATE_TIME", OffsetDateTime.class).getOffset().toString());
			assertEquals(at(1), rs.getTimestamp("DATE_TIME"));
		}
	}

	@Test
	void versionedValues() throws SQLException {
		for (int version = 1; version <= 2; version++) {
			ts.store("SWT", ID, "m", new long[] {0}, new double[] {version}, new int[1], 1, "REPLACE ALL", false,
					at(version));
		}
		assertEquals(List.of(1.0, 2.0, 1.0), List.of(read(ID, at(1), true).get(0), read(ID, null, true).get(0),
				read(ID, null, false).get(0)));
	}

	@Test
	void storeRules() throws SQLException {
		Map<String, List<Double>> expected = Map.of("REPLACE ALL", List.of(5.0, 2.0, NAN, 8.0),
				"DO NOT REPLACE", List.of(NAN, 2.0, 3.0, 4.0), "REPLACE MISSING VALUES ONLY", List.of(5.0, 2.0, 3.0, 4.0),
				"REPLACE WITH NON MISSING", List.of(5.0, 2.0, 3.0, 8.0), "delete insert", List.of(5.0, NAN, 8.0));
		for (Map.Entry<String, List<Double>> rule : expected.entrySet()) {
			String id = rule.getKey() + ".Stage.Inst.1Hour.0.Raw";
			store(id, "REPLACE ALL", new int[] {1, 2, 3, 4}, NAN, 2, 3, 4);
			store(id, rule.getKey(), new int[] {1, 3, 4}, 5, NAN, 8);
			assertEquals(rule.getValue(), read(id, null, false), rule.getKey());
		}
		long[] time = {0};
		ts.store("SWT", ID, "ft", time, new double[] {1}, new int[] {Integer.MIN_VALUE}, 1, "REPLACE ALL", false, null);
		assertEquals(0, ts.store("SWT", ID, "ft", time, new double[] {2}, new int[1], 1, "REPLACE ALL", false, null));
		ts.store("SWT", ID, "ft", time, new double[] {3}, new int[1], 1, "REPLACE ALL", true, null);
		assertEquals(List.of(3.0), read(ID, null, false));
		assertThrows(SQLException.class, () -> store(ID, "REPLACE SOME", new int[] {1}, 1));
		assertEquals(3, ts.storeMulti("SWT", List.of(ID, Y), List.of("ft", "ft"),
				List.of(new long[] {0, 1}, time), List.of(new double[] {7, 0}, new double[] {8}),
				List.of(new int[2], new int[1]), new int[] {2, 1}, "REPLACE ALL", false, null));
		assertEquals(List.of(8.0), read(Y, null, false));
	}

	@Test
	void retrieveSeveralSeriesOrWindows() throws SQLException {
		store(ID, "REPLACE ALL", new int[] {1, 2, 3}, 1, NAN, 3);
		store(Y, "REPLACE ALL", new int[] {1}, 4);
		List<TimeValueQuality> rows = ts.parseTimeSeriesResultSet(ts.retrieveMulti("SWT", List.of(ID,
				Y), Arrays.asList(null, "m"), List.of(at(1), at(1)), List.of(at(3), at(3)),
				null, false, true, true, false, false, null, false), "VALUE");
		assertEquals(List.of(1.0, NAN, 3.0, 4 * 0.3048), rows.stream().map(TimeValueQuality::getValue)
				.collect(Collectors.toList()));
		assertEquals(List.of(at(2), 0), List.of(rows.get(1).getTime(), rows.get(1).getQuality()));
		assertEquals(List.of(1.0, 3.0), values(ts.retrieveChanged("SWT", ID, new String[1], new Timestamp[2],
				new boolean[2], new Timestamp[] {at(0), at(2)}, new Timestamp[] {at(1), at(4)},
				new boolean[] {true, false})));
	}

	@Test
	void manageTsIds() throws SQLException {
		store("Old.Stage.Inst.1Hour.0.Raw", "REPLACE ALL", new int[] {1}, 1);
		ts.rename("SWT", "OLD.Stage.Inst.1Hour.0.Raw", ID);
		assertEquals(ID, ts.getCwmsTimeSeriesId("SWT", ID.toLowerCase()));
		assertThrows(SQLException.class, () -> ts.getCwmsTimeSeriesId("SWT", "Old.Stage.Inst.1Hour.0.Raw"));
		ts.updateTsId("SWT", ID, 30, null, null, false);
		ts.setTsidTimeZone("SWT", ID, "US/Pacific");
		assertEquals("US/Pacific", ts.getTsidTimeZone("SWT", ID));
		assertEquals(List.of("30"), column(new CwmsCatJdbc(conn).catTsId("SWT", null, null, null, null, ID),
				"UTC_OFFSET"));
		assertThrows(SQLException.class, () -> ts.deleteKey("SWT", ID));
		ts.deleteData("SWT", ID);
		assertEquals(List.of(), read(ID, null, false));
		ts.deleteKey("SWT", ID);
		store(ID, "REPLACE ALL", new int[] {1}, 1);
		ts.deleteAll("SWT", ID);
		assertThrows(SQLException.class, () -> read(ID, null, false));
	}

	@Test
	void deleteValuesAndExtents() throws SQLException {
		store(ID, "REPLACE ALL", new int[] {1, 2, 3, 4, 5}, NAN, 2, 3, 4, NAN);
		assertEquals(List.of(at(1), at(5)), List.of(ts.getTsExtents("SWT", ID, "UTC", null, false)));
		assertEquals(List.of(at(2), at(4)), List.of(ts.getTsExtents("SWT", ID, "UTC", null, true)));
		ts.deleteTs("SWT", ID, at(1), at(3), false, false, null, null, null, null, "F");
		assertEquals(List.of(NAN, 3.0, 4.0, NAN), read(ID, null, false));
		ts.deleteTs("SWT", new TreeMap<>(Map.of(ID, List.of(new TimeWindow(at(3), at(5))))), false, false, null, null,
				null, "F");
		assertEquals(List.of(NAN, 3.0, NAN), read(ID, null, false));
		ts.deleteTs("SWT", ID, at(0), at(9), true, true, null, new TreeSet<Date>(Set.of(at(3))), null, 1, "F");
		assertEquals(List.of(NAN, NAN, NAN), read(ID, null, false));
		assertEquals(conn.getMetaData().getMaxStatements(), ts.getMaxOpenCursors());
	}
}
