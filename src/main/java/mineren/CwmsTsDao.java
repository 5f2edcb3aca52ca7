/*
 * Declares the time series operations a DAO offers: creating ids and their codes, storing values
 * as parallel time, value and quality arrays, and reading values back as a JDBC ResultSet.
 * parseTimeSeriesResultSet turns such a result set into TimeValueQuality lists. Several retrieve
 * forms report extra outputs by filling caller-supplied arrays. Ids can also be renamed, retuned
 * or given a time zone, and deletion can remove data only, the key only, both, or selected times.
 */
package mineren;

import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.NavigableMap;
import java.util.NavigableSet;

/**
 * DAO for time series ids and their values.
 */
public interface CwmsTsDao extends CwmsDao
{

	/**
	 * CwmsTsJdbc returns the value of the connection's DatabaseMetaData.getMaxStatements.
	 */
	int getMaxOpenCursors() throws SQLException;

	/**
	 * The deprecated int forms return the same code narrowed to int; the tests compare codes
	 * through intValue and expect creating an existing id to throw SQLException.
	 */
	BigInteger createTsCodeBigInteger(String officeId, String timeseriesId, int utcOffsetMinutes,
		Number intervalForward, Number intervalBackward, boolean versionedFlag, boolean activeFlag)
		throws SQLException;

	@Deprecated
	int createTsCode(String officeId, String timeseriesId, int utcOffsetMinutes, Number intervalForward,
		Number intervalBackward, boolean versionedFlag, boolean activeFlag) throws SQLException;

	BigInteger createTsCodeTzBigInteger(String officeId, String timeseriesId, String timezoneName,
		int utcOffsetMinutes, Number intervalForward, Number intervalBackward, boolean versionedFlag,
		boolean activeFlag) throws SQLException;

	@Deprecated
	int createTsCodeTz(String officeId, String timeseriesId, String timezoneName, int utcOffsetMinutes,
		Number intervalForward, Number intervalBackward, boolean versionedFlag, boolean activeFlag)
		throws SQLException;

	/**
	 * Times are epoch milliseconds, and count says how many entries of the three parallel arrays
	 * are stored.
	 */
	long store(String officeId, String timeSeriesDesc, String units, long[] timeArray, double[] valueArray,
		int[] qualityArray, int count, String storeRule, boolean overrideProtection, Timestamp versionDate)
		throws SQLException;

	long storeMulti(String officeId, List<String> timeseriesDescList, List<String> unitsList,
		List<long[]> timeArrayList, List<double[]> valueArrayList, List<int[]> qualityArrayList, int[] count,
		String storeRule, boolean overrideProtection, Timestamp versionDate) throws SQLException;

	/**
	 * transactionTime[0] is filled, and timeseriesDesc and units are written back with the stored
	 * case of the id and the stored unit when null was given. With values at hours 1 to 4 and a
	 * window from 1 to 4, inclusive null returns 4 rows, 0 leaves out hours 1 and 4, and trim
	 * drops leading and trailing missing values.
	 */
	ResultSet retrieve(String officeId, String[] timeseriesDesc, String[] units, Timestamp versionDate,
		boolean maxVersion, Timestamp startTime, Timestamp endTime, Number inclusive, boolean trim,
		Timestamp[] transactionTime) throws SQLException;

	/**
	 * getPreviousValue and getNextValue add one row before and after the window, so a 2 to 3
	 * window yields hours 1 to 4. timeZone sets the offset of DATE_TIME.
	 */
	ResultSet retrieve(String officeId, String[] timeseriesDesc, String[] units, Timestamp startTime,
		Timestamp endTime, String timeZone, boolean trim, boolean startTimeInclusive, boolean endTimeInclusive,
		boolean getPreviousValue, boolean getNextValue, Timestamp versionDate, boolean maxVersion)
		throws SQLException;

	/**
	 * The lists are parallel, one entry per series, and all rows come back in one ResultSet in
	 * list order, each series in its own unit.
	 */
	ResultSet retrieveMulti(String officeId, List<String> timeseriesDescList, List<String> unitList,
		List<Timestamp> startTimeList, List<Timestamp> endTimeList, String timeZone, boolean trim,
		boolean startTimeInclusive, boolean endTimeInclusive, boolean getPreviousValue, boolean getNextValue,
		Timestamp versionDate, boolean maxVersion) throws SQLException;

	/**
	 * Each index of the time, version and inclusive arrays describes one window on the same
	 * series.
	 */
	ResultSet retrieveChanged(String officeId, String timeseriesDesc, String[] units, Timestamp[] versionDates,
		boolean[] maxVersions, Timestamp[] startTimes, Timestamp[] endTimes, boolean[] inclusives)
		throws SQLException;

	void rename(String officeId, String oldTimeseriesId, String newTimeseriesId) throws SQLException;

	/**
	 * Fails while the series still holds values, so call deleteData first or use deleteAll.
	 */
	void deleteKey(String officeId, String timeseriesId) throws SQLException;

	void deleteData(String officeId, String timeseriesId) throws SQLException;

	void deleteAll(String officeId, String timeseriesId) throws SQLException;

	void updateTsId(String officeId, String timeseriesId, Number utcOffsetMinutes, Number intervalForward,
		Number intervalBackward, boolean activeFlag) throws SQLException;

	String getTsidTimeZone(String officeId, String timeseriesId) throws SQLException;

	void setTsidTimeZone(String officeId, String timeseriesId, String timezoneId) throws SQLException;

	@Deprecated
	void refreshTsCatalog();

	/**
	 * column names the value column to read, for example "VALUE".
	 */
	List<TimeValueQuality> parseTimeSeriesResultSet(Object rs, String column) throws SQLException;

	List<TimeValueQuality> parseTimeSeriesResultSet(Object rs) throws SQLException;

	/**
	 * Returns the id in its stored case; an unknown id throws SQLException.
	 */
	String getCwmsTimeSeriesId(String officeId, String caseInsensitiveTsId) throws SQLException;

	void deleteTs(String officeId, NavigableMap<String, List<TimeWindow>> tsIdTimeWindowMap,
		boolean startTimeInclusive, boolean endTimeInclusive, Date versionDate, Boolean maxVersion,
		Integer tsItemMask, String overrideProtection) throws SQLException;

	/**
	 * With dateTimesSet given, only those times inside the window are affected.
	 */
	void deleteTs(String officeId, String cwmsTsId, Date startTime, Date endTime, boolean startTimeInclusive,
		boolean endTimeInclusive, Date versionDate, NavigableSet<Date> dateTimesSet, Boolean maxVersion,
		Integer tsItemMask, String overrideProtection) throws SQLException;

	/**
	 * Gives the first and last times; with ignoreNulls true, missing values at either end are
	 * skipped, so values at hours 1 to 5 with both ends missing give hours 2 and 4.
	 */
	Timestamp[] getTsExtents(String officeId, String timeSeriesDesc, String timezoneName, Timestamp versionDate,
		Boolean ignoreNulls) throws SQLException;
}
