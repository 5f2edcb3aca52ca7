// Stand-in for usace.cwms.db.dao: time series ids and values.
package usace.cwms.db.dao.ifc.ts;

import static usace.cwms.db.dao.util.OracleTypeMap.*;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.stream.LongStream;

import usace.cwms.db.dao.ifc.MineRenSchemaCompatible;
import usace.cwms.db.dao.util.TimeValueQuality;
import usace.cwms.db.dao.util.TimeWindow;

public class MineRenTs implements MineRenSchemaCompatible {

	/**
	 * When an existing value may be replaced, per store rule; new times are always written.
	 */
	private static final Map<String, String> STORE_RULES = Map.of("REPLACE ALL", "TRUE", "DO NOT REPLACE", "FALSE",
			"REPLACE MISSING VALUES ONLY", "t.value IS NULL", "REPLACE WITH NON MISSING", "s.val IS NOT NULL",
			"DELETE INSERT", "TRUE");

	/**
	 * Quality bit 31, the sign bit, marks a protected value.
	 */
	private static final String UNPROTECTED = " AND (quality_code >= 0 OR ?)";

	private static Object[] series(Connection conn, String officeId, String timeseriesId) throws SQLException {
		return row(conn, "No time series " + timeseriesId, "SELECT ts_code, unit_id, cwms_ts_id, time_zone_id"
				+ " FROM ts_id WHERE office_id = COALESCE(?, @OFFICE_ID) AND cwms_ts_id = ?", officeId, timeseriesId);
	}

	/**
	 * A series' rows at the version date, else at the version that the aggregate picks, or all.
	 */
	private static String values(String aggregate) {
		return "ts_code = ? AND version_date = COALESCE(?, " + (aggregate.isEmpty() ? "version_date"
				: "(SELECT " + aggregate + "(version_date) FROM ts_value w WHERE w.ts_code = v.ts_code"
						+ " AND w.date_time = v.date_time)") + ")";
	}

	public int getMaxOpenCursors(Connection conn) throws SQLException {
		return conn.getMetaData().getMaxStatements();
	}

	public BigInteger createTsCodeBigInteger(Connection conn, String officeId, String timeseriesId,
			int utcOffsetMinutes, Number intervalForward, Number intervalBackward, boolean versionedFlag,
			boolean activeFlag) throws SQLException {
		return createTsCodeTzBigInteger(conn, officeId, timeseriesId, null, utcOffsetMinutes, intervalForward,
				intervalBackward, versionedFlag, activeFlag);
	}

	public int createTsCode(Connection conn, String officeId, String timeseriesId, int utcOffsetMinutes,
			Number intervalForward, Number intervalBackward, boolean versionedFlag, boolean activeFlag)
			throws SQLException {
		return createTsCodeBigInteger(conn, officeId, timeseriesId, utcOffsetMinutes, intervalForward,
				intervalBackward, versionedFlag, activeFlag).intValue();
	}

	public BigInteger createTsCodeTzBigInteger(Connection conn, String officeId, String timeseriesId,
			String timezoneName, int utcOffsetMinutes, Number intervalForward, Number intervalBackward,
			boolean versionedFlag, boolean activeFlag) throws SQLException {
		update(conn, "INSERT INTO ts_id(office_id, cwms_ts_id, time_zone_id, utc_offset, interval_forward,"
				+ " interval_backward, versioned, active) VALUES(COALESCE(?, @OFFICE_ID), ?, ?, ?, ?, ?, ?, ?)",
				officeId, timeseriesId, timezoneName, utcOffsetMinutes, intervalForward, intervalBackward,
				versionedFlag, activeFlag);
		return BigInteger.valueOf((Long) series(conn, officeId, timeseriesId)[0]);
	}

	public int createTsCodeTz(Connection conn, String officeId, String timeseriesId, String timezoneName,
			int utcOffsetMinutes, Number intervalForward, Number intervalBackward, boolean versionedFlag,
			boolean activeFlag) throws SQLException {
		return createTsCodeTzBigInteger(conn, officeId, timeseriesId, timezoneName, utcOffsetMinutes,
				intervalForward, intervalBackward, versionedFlag, activeFlag).intValue();
	}

	public long store(Connection conn, String officeId, String timeSeriesDesc, String units, long[] timeArray,
			double[] valueArray, int[] qualityArray, int count, String storeRule, boolean overrideProtection,
			Timestamp versionDate) throws SQLException {
		String replace = storeRule == null ? null : STORE_RULES.get(storeRule.toUpperCase());
		if (replace == null) {
			throw new SQLException("Unknown store rule " + storeRule);
		}
		update(conn, "MERGE INTO ts_id t USING (VALUES(COALESCE(?, @OFFICE_ID), ?, ?, ?)) s(o, i, u, v)"
				+ " ON t.office_id = s.o AND t.cwms_ts_id = s.i WHEN MATCHED THEN UPDATE SET unit_id = COALESCE(unit_id, s.u)"
				+ " WHEN NOT MATCHED THEN INSERT(office_id, cwms_ts_id, unit_id, versioned, active)"
				+ " VALUES(s.o, s.i, s.u, s.v, TRUE)", officeId, timeSeriesDesc, units, versionDate != null);
		Object[] series = series(conn, officeId, timeSeriesDesc);
		double[] toUnit = conversion(conn, units, (String) series[1]);
		Timestamp version = versionDate == null ? new Timestamp(0) : versionDate;
		if (storeRule.equalsIgnoreCase("DELETE INSERT") && count > 0) {
			update(conn, "DELETE FROM ts_value WHERE ts_code = ? AND version_date = ? AND date_time BETWEEN ? AND ?"
					+ UNPROTECTED, series[0], version, new Timestamp(LongStream.of(timeArray).limit(count).min().getAsLong()),
					new Timestamp(LongStream.of(timeArray).limit(count).max().getAsLong()), overrideProtection);
		}
		long written = 0;
		for (int i = 0; i < count; i++) {
			written += update(conn, "MERGE INTO ts_value t USING (VALUES(?, ?, ?, ?, ?)) s(c, d, vd, val, q)"
					+ " ON t.ts_code = s.c AND t.date_time = s.d AND t.version_date = s.vd WHEN MATCHED AND " + replace
					+ UNPROTECTED.replace("quality_code", "t.quality_code")
					+ " THEN UPDATE SET value = s.val, quality_code = s.q WHEN NOT MATCHED THEN INSERT VALUES(s.c, s.d,"
					+ " s.vd, s.val, s.q)", series[0], new Timestamp(timeArray[i]), version,
					isValidValue(valueArray[i]) ? valueArray[i] * toUnit[0] + toUnit[1] : null, qualityArray[i],
					overrideProtection);
		}
		return written;
	}

	public long storeMulti(Connection conn, String officeId, List<String> timeseriesDescList, List<String> unitsList,
			List<long[]> timeArrayList, List<double[]> valueArrayList, List<int[]> qualityArrayList, int[] count,
			String storeRule, boolean overrideProtection, Timestamp versionDate) throws SQLException {
		long written = 0;
		for (int i = 0; i < timeseriesDescList.size(); i++) {
			written += store(conn, officeId, timeseriesDescList.get(i), unitsList.get(i), timeArrayList.get(i),
					valueArrayList.get(i), qualityArrayList.get(i), count[i], storeRule, overrideProtection,
					versionDate);
		}
		return written;
	}

	public ResultSet retrieve(Connection conn, String officeId, String[] timeseriesDesc, String[] units,
			Timestamp versionDate, boolean maxVersion, Timestamp startTime, Timestamp endTime, Number inclusive,
			boolean trim, Timestamp[] transactionTime) throws SQLException {
		boolean ends = inclusive == null || inclusive.intValue() != 0;
		transactionTime[0] = (Timestamp) row(conn, "", "SELECT CAST(CURRENT_TIMESTAMP AS TIMESTAMP)")[0];
		return retrieve(conn, officeId, timeseriesDesc, units, startTime, endTime, null, trim, ends, ends, false,
				false, versionDate, maxVersion);
	}

	public ResultSet retrieve(Connection conn, String officeId, String[] timeseriesDesc, String[] units,
			Timestamp startTime, Timestamp endTime, String timeZone, boolean trim, boolean startTimeInclusive,
			boolean endTimeInclusive, boolean getPreviousValue, boolean getNextValue, Timestamp versionDate,
			boolean maxVersion) throws SQLException {
		List<Object> values = new ArrayList<>();
		return query(conn, rows(conn, officeId, timeseriesDesc, units, startTime, endTime, timeZone, trim,
				startTimeInclusive, endTimeInclusive, getPreviousValue, getNextValue, versionDate, maxVersion, values)
				+ " ORDER BY date_time", values.toArray());
	}

	public ResultSet retrieveMulti(Connection conn, String officeId, List<String> timeseriesDescList,
			List<String> unitList, List<Timestamp> startTimeList, List<Timestamp> endTimeList, String timeZone,
			boolean trim, boolean startTimeInclusive, boolean endTimeInclusive, boolean getPreviousValue,
			boolean getNextValue, Timestamp versionDate, boolean maxVersion) throws SQLException {
		List<String> selects = new ArrayList<>();
		List<Object> values = new ArrayList<>();
		for (int i = 0; i < timeseriesDescList.size(); i++) {
			selects.add(rows(conn, officeId, new String[] {timeseriesDescList.get(i)},
					new String[] {unitList.get(i)}, startTimeList.get(i), endTimeList.get(i), timeZone, trim,
					startTimeInclusive, endTimeInclusive, getPreviousValue, getNextValue, versionDate, maxVersion,
					values));
		}
		return query(conn, String.join(" UNION ALL ", selects) + " ORDER BY cwms_ts_id, date_time", values.toArray());
	}

	public ResultSet retrieveChanged(Connection conn, String officeId, String timeseriesDesc, String[] units,
			Timestamp[] versionDates, boolean[] maxVersions, Timestamp[] startTimes, Timestamp[] endTimes,
			boolean[] inclusives) throws SQLException {
		List<String> selects = new ArrayList<>();
		List<Object> values = new ArrayList<>();
		for (int i = 0; i < startTimes.length; i++) {
			selects.add(rows(conn, officeId, new String[] {timeseriesDesc}, units, startTimes[i], endTimes[i], null,
					false, inclusives[i], inclusives[i], false, false, versionDates[i], maxVersions[i], values));
		}
		return query(conn, String.join(" UNION ALL ", selects) + " ORDER BY date_time", values.toArray());
	}

	/**
	 * A SELECT of one series' rows, adding its values to the list: the window widens to the nearest
	 * values outside when asked, then narrows to its non-missing ends when trimmed.
	 */
	private static String rows(Connection conn, String officeId, String[] ids, String[] units, Timestamp startTime,
			Timestamp endTime, String timeZone, boolean trim, boolean startTimeInclusive, boolean endTimeInclusive,
			boolean getPreviousValue, boolean getNextValue, Timestamp versionDate, boolean maxVersion,
			List<Object> values) throws SQLException {
		Object[] series = series(conn, officeId, ids[0]);
		ids[0] = (String) series[2];
		double[] toUnit = conversion(conn, (String) series[1], units[0]);
		units[0] = units[0] == null ? (String) series[1] : units[0];
		String from = " FROM ts_value v WHERE " + values(maxVersion ? "MAX" : "MIN");
		Object[] window = {startTimeInclusive ? ">=" : ">", startTime, endTimeInclusive ? "<=" : "<", endTime};
		if (getPreviousValue) {
			Object before = row(conn, "", "SELECT CAST(MAX(date_time) AS TIMESTAMP)" + from
					+ " AND date_time " + (startTimeInclusive ? "<" : "<=") + " ?", series[0], versionDate, startTime)[0];
			window = before == null ? window : new Object[] {">=", before, window[2], window[3]};
		}
		if (getNextValue) {
			Object after = row(conn, "", "SELECT CAST(MIN(date_time) AS TIMESTAMP)" + from
					+ " AND date_time " + (endTimeInclusive ? ">" : ">=") + " ?", series[0], versionDate, endTime)[0];
			window = after == null ? window : new Object[] {window[0], window[1], "<=", after};
		}
		String within = " AND date_time " + window[0] + " ? AND date_time " + window[2] + " ?";
		if (trim) {
			Object[] ends = row(conn, "", "SELECT CAST(MIN(date_time) AS TIMESTAMP), CAST(MAX(date_time) AS TIMESTAMP)"
					+ from + within + " AND value IS NOT NULL", series[0], versionDate, window[1], window[3]);
			window = new Object[] {">=", ends[0], "<=", ends[1]};
			within = " AND date_time >= ? AND date_time <= ?";
		}
		if (timeZone != null) {
			values.add(timeZone);
		}
		values.addAll(Arrays.asList(toUnit[0], toUnit[1], ids[0], series[0], versionDate, window[1], window[3]));
		return "SELECT date_time" + (timeZone == null ? "" : " AT TIME ZONE ?") + " AS date_time, value * ? + ?"
				+ " AS value, quality_code, CAST(? AS VARCHAR) AS cwms_ts_id" + from + within;
	}

	public void rename(Connection conn, String officeId, String oldTimeseriesId, String newTimeseriesId)
			throws SQLException {
		update(conn, "UPDATE ts_id SET cwms_ts_id = ? WHERE ts_code = ?", newTimeseriesId,
				series(conn, officeId, oldTimeseriesId)[0]);
	}

	public void deleteKey(Connection conn, String officeId, String timeseriesId) throws SQLException {
		update(conn, "DELETE FROM ts_id WHERE ts_code = ?", series(conn, officeId, timeseriesId)[0]);
	}

	public void deleteData(Connection conn, String officeId, String timeseriesId) throws SQLException {
		update(conn, "DELETE FROM ts_value WHERE ts_code = ?", series(conn, officeId, timeseriesId)[0]);
	}

	public void deleteAll(Connection conn, String officeId, String timeseriesId) throws SQLException {
		deleteData(conn, officeId, timeseriesId);
		deleteKey(conn, officeId, timeseriesId);
	}

	public void updateTsId(Connection conn, String officeId, String timeseriesId, Number utcOffsetMinutes,
			Number intervalForward, Number intervalBackward, boolean activeFlag) throws SQLException {
		update(conn, "UPDATE ts_id SET utc_offset = ?, interval_forward = ?, interval_backward = ?, active = ?"
				+ " WHERE ts_code = ?",
				utcOffsetMinutes, intervalForward, intervalBackward, activeFlag, series(conn, officeId, timeseriesId)[0]);
	}

	public String getTsidTimeZone(Connection conn, String officeId, String timeseriesId) throws SQLException {
		return (String) series(conn, officeId, timeseriesId)[3];
	}

	public void setTsidTimeZone(Connection conn, String officeId, String timeseriesId, String timezoneId)
			throws SQLException {
		update(conn, "UPDATE ts_id SET time_zone_id = ? WHERE ts_code = ?", timezoneId,
				series(conn, officeId, timeseriesId)[0]);
	}

	public List<TimeValueQuality> parseTimeSeriesResultSet(Object rs, String column) throws SQLException {
		ResultSet result = (ResultSet) rs;
		List<TimeValueQuality> list = new ArrayList<>();
		while (result.next()) {
			TimeValueQuality tvq = new TimeValueQuality();
			tvq.setTime(result.getTimestamp("DATE_TIME"));
			double value = result.getDouble(column);
			tvq.setValue(result.wasNull() ? Double.NaN : value);
			tvq.setQuality(result.getInt("QUALITY_CODE"));
			list.add(tvq);
		}
		return list;
	}

	public List<TimeValueQuality> parseTimeSeriesResultSet(Object rs) throws SQLException {
		return parseTimeSeriesResultSet(rs, "VALUE");
	}

	public String getCwmsTimeSeriesId(Connection conn, String officeId, String caseInsensitiveTsId)
			throws SQLException {
		return (String) series(conn, officeId, caseInsensitiveTsId)[2];
	}

	public void deleteTs(Connection conn, String officeId, NavigableMap<String, List<TimeWindow>> tsIdTimeWindowMap,
			boolean startTimeInclusive, boolean endTimeInclusive, Date versionDate, Boolean maxVersion,
			Integer tsItemMask, String overrideProtection) throws SQLException {
		for (Map.Entry<String, List<TimeWindow>> entry : tsIdTimeWindowMap.entrySet()) {
			for (TimeWindow window : entry.getValue()) {
				deleteTs(conn, officeId, entry.getKey(), window.getStartDate(), window.getEndDate(), startTimeInclusive,
						endTimeInclusive, versionDate, null, maxVersion, tsItemMask, overrideProtection);
			}
		}
	}

	public void deleteTs(Connection conn, String officeId, String cwmsTsId, Date startTime, Date endTime,
			boolean startTimeInclusive, boolean endTimeInclusive, Date versionDate, NavigableSet<Date> dateTimesSet,
			Boolean maxVersion, Integer tsItemMask, String overrideProtection) throws SQLException {
		Object code = series(conn, officeId, cwmsTsId)[0];
		String action = tsItemMask == null || (tsItemMask & 3) == 3 ? "DELETE FROM ts_value v WHERE "
				: "UPDATE ts_value v SET " + ((tsItemMask & 1) != 0 ? "value = NULL" : "quality_code = 0") + " WHERE ";
		String where = action + values(Boolean.TRUE.equals(maxVersion) ? "MAX" : "") + UNPROTECTED;
		if (dateTimesSet == null) {
			update(conn, where + " AND date_time " + (startTimeInclusive ? ">=" : ">") + " ? AND date_time "
					+ (endTimeInclusive ? "<=" : "<") + " ?", code, versionDate,
					parseBool(overrideProtection), startTime, endTime);
		} else {
			for (Date time : dateTimesSet) {
				update(conn, where + " AND date_time = ?", code, versionDate, parseBool(overrideProtection),
						time);
			}
		}
	}

	public Timestamp[] getTsExtents(Connection conn, String officeId, String timeSeriesDesc, String timezoneName,
			Timestamp versionDate, Boolean ignoreNulls) throws SQLException {
		Object[] ends = row(conn, "", "SELECT CAST(MIN(date_time) AS TIMESTAMP), CAST(MAX(date_time) AS TIMESTAMP)"
				+ " FROM ts_value v WHERE " + values("") + (Boolean.TRUE.equals(ignoreNulls) ? " AND value IS NOT NULL" : ""),
				series(conn, officeId, timeSeriesDesc)[0], versionDate);
		return new Timestamp[] {(Timestamp) ends[0], (Timestamp) ends[1]};
	}
}
