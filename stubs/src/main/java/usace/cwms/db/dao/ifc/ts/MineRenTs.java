// Stand-in for the missing database library: time series ids and values.
package usace.cwms.db.dao.ifc.ts;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.NavigableMap;
import java.util.NavigableSet;

import usace.cwms.db.dao.ifc.MineRenSchemaCompatible;
import usace.cwms.db.dao.util.TimeValueQuality;
import usace.cwms.db.dao.util.TimeWindow;

public class MineRenTs implements MineRenSchemaCompatible {

	private static final String TODO = "Time series: filled by issue 3";

	public int getMaxOpenCursors(Connection conn) throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public BigInteger createTsCodeBigInteger(Connection conn, String officeId, String timeseriesId,
			int utcOffsetMinutes, Number intervalForward, Number intervalBackward, boolean versionedFlag,
			boolean activeFlag) throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public int createTsCode(Connection conn, String officeId, String timeseriesId, int utcOffsetMinutes,
			Number intervalForward, Number intervalBackward, boolean versionedFlag, boolean activeFlag)
			throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public BigInteger createTsCodeTzBigInteger(Connection conn, String officeId, String timeseriesId,
			String timezoneName, int utcOffsetMinutes, Number intervalForward, Number intervalBackward,
			boolean versionedFlag, boolean activeFlag) throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public int createTsCodeTz(Connection conn, String officeId, String timeseriesId, String timezoneName,
			int utcOffsetMinutes, Number intervalForward, Number intervalBackward, boolean versionedFlag,
			boolean activeFlag) throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public long store(Connection conn, String officeId, String timeSeriesDesc, String units, long[] timeArray,
			double[] valueArray, int[] qualityArray, int count, String storeRule, boolean overrideProtection,
			Timestamp versionDate) throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public long storeMulti(Connection conn, String officeId, List<String> timeseriesDescList, List<String> unitsList,
			List<long[]> timeArrayList, List<double[]> valueArrayList, List<int[]> qualityArrayList, int[] count,
			String storeRule, boolean overrideProtection, Timestamp versionDate) throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public ResultSet retrieve(Connection conn, String officeId, String[] timeseriesDesc, String[] units,
			Timestamp versionDate, boolean maxVersion, Timestamp startTime, Timestamp endTime, Number inclusive,
			boolean trim, Timestamp[] transactionTime) throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public ResultSet retrieve(Connection conn, String officeId, String[] timeseriesDesc, String[] units,
			Timestamp startTime, Timestamp endTime, String timeZone, boolean trim, boolean startTimeInclusive,
			boolean endTimeInclusive, boolean getPreviousValue, boolean getNextValue, Timestamp versionDate,
			boolean maxVersion) throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public ResultSet retrieveMulti(Connection conn, String officeId, List<String> timeseriesDescList,
			List<String> unitList, List<Timestamp> startTimeList, List<Timestamp> endTimeList, String timeZone,
			boolean trim, boolean startTimeInclusive, boolean endTimeInclusive, boolean getPreviousValue,
			boolean getNextValue, Timestamp versionDate, boolean maxVersion) throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public ResultSet retrieveChanged(Connection conn, String officeId, String timeseriesDesc, String[] units,
			Timestamp[] versionDates, boolean[] maxVersions, Timestamp[] startTimes, Timestamp[] endTimes,
			boolean[] inclusives) throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public void rename(Connection conn, String officeId, String oldTimeseriesId, String newTimeseriesId)
			throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public void deleteKey(Connection conn, String officeId, String timeseriesId) throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public void deleteData(Connection conn, String officeId, String timeseriesId) throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public void deleteAll(Connection conn, String officeId, String timeseriesId) throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public void updateTsId(Connection conn, String officeId, String timeseriesId, Number utcOffsetMinutes,
			Number intervalForward, Number intervalBackward, boolean activeFlag) throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public String getTsidTimeZone(Connection conn, String officeId, String timeseriesId) throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public void setTsidTimeZone(Connection conn, String officeId, String timeseriesId, String timezoneId)
			throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public List<TimeValueQuality> parseTimeSeriesResultSet(Object rs, String column) throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public List<TimeValueQuality> parseTimeSeriesResultSet(Object rs) throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public String getCwmsTimeSeriesId(Connection conn, String officeId, String caseInsensitiveTsId)
			throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public void deleteTs(Connection conn, String officeId, NavigableMap<String, List<TimeWindow>> tsIdTimeWindowMap,
			boolean startTimeInclusive, boolean endTimeInclusive, Date versionDate, Boolean maxVersion,
			Integer tsItemMask, String overrideProtection) throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public void deleteTs(Connection conn, String officeId, String cwmsTsId, Date startTime, Date endTime,
			boolean startTimeInclusive, boolean endTimeInclusive, Date versionDate, NavigableSet<Date> dateTimesSet,
			Boolean maxVersion, Integer tsItemMask, String overrideProtection) throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public Timestamp[] getTsExtents(Connection conn, String officeId, String timeSeriesDesc, String timezoneName,
			Timestamp versionDate, Boolean ignoreNulls) throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}
}
