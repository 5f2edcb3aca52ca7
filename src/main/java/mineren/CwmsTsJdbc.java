/*
 * Serves time series work (creating time series codes, storing, retrieving, renaming, deleting,
 * extents and time zone lookups) by calling buildMineRen with the _conn field and forwarding the
 * request to the object it returns. buildMineRen is called again on every request, and this class
 * keeps no reference to the result. Arguments pass through as given, except in the map-based
 * deleteTs, whose window map is first copied into the library's map and list types. Results also
 * come back as returned, except parsed time-value-quality lists, which are rebuilt element by
 * element as this package's TimeValueQuality. Only storeMulti is synchronized; no other method
 * takes a lock.
 */
package mineren;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.TreeMap;

import usace.cwms.db.dao.ifc.ts.MineRenTs;

/**
 * Time series DAO that hands each call to the database object built by buildMineRen for the held
 * connection. It adds no logic of its own beyond turning returned library value types into this
 * package's types.
 */
public class CwmsTsJdbc extends AbstractCwmsDao<MineRenTs> implements CwmsTsDao
{

	public CwmsTsJdbc(Connection conn) throws SQLException {
		super(conn);
	}

	/**
	 * Unlike the other forwarding methods, this one hands the library getConnection() rather than
	 * the _conn field, though buildMineRen itself is still given _conn.
	 */
	@Override
	public int getMaxOpenCursors() throws SQLException {
		return buildMineRen(_conn).getMaxOpenCursors(getConnection());
	}

	/**
	 * Returns the new time series code as a BigInteger; createTsCode below takes the same
	 * arguments but returns an int and is deprecated.
	 */
	@Override
	public BigInteger createTsCodeBigInteger(String officeId,
			String timeseriesId, int utcOffsetMinutes,
			Number intervalForward, Number intervalBackward,
			boolean versionedFlag, boolean activeFlag) throws SQLException 
	{
		return buildMineRen(_conn).createTsCodeBigInteger(_conn, officeId, 
			timeseriesId, utcOffsetMinutes, intervalForward, intervalBackward,
			versionedFlag, activeFlag);
	}

	@Override
	@Deprecated
	public int createTsCode(String officeId, String timeseriesId,
			int utcOffsetMinutes, Number intervalForward,
			Number intervalBackward, boolean versionedFlag, boolean activeFlag)
			throws SQLException {

		return buildMineRen(_conn).createTsCode(_conn, officeId, 
			timeseriesId, utcOffsetMinutes, intervalForward, intervalBackward,
			versionedFlag, activeFlag);
	}

	/**
	 * Same as createTsCodeBigInteger plus timezoneName, which is forwarded between timeseriesId
	 * and utcOffsetMinutes; createTsCodeTz below is its deprecated int-returning twin.
	 */
	@Override
	public BigInteger createTsCodeTzBigInteger(
			String officeId, String timeseriesId, String timezoneName,
			int utcOffsetMinutes, Number intervalForward,
			Number intervalBackward, boolean versionedFlag, boolean activeFlag)
			throws SQLException {
		return buildMineRen(_conn).createTsCodeTzBigInteger(
			_conn, officeId, timeseriesId, timezoneName,
			utcOffsetMinutes, intervalForward, intervalBackward,
			versionedFlag, activeFlag);
	}

	@Override
	@Deprecated
	public int createTsCodeTz(String officeId, String timeseriesId,
			String timezoneName, int utcOffsetMinutes, Number intervalForward,
			Number intervalBackward, boolean versionedFlag, boolean activeFlag)
			throws SQLException {
		return buildMineRen(_conn).createTsCodeTz(
			_conn, officeId, timeseriesId, timezoneName,
			utcOffsetMinutes, intervalForward, intervalBackward,
			versionedFlag, activeFlag);

		
	}

	/**
	 * Nothing here checks that count agrees with the lengths of timeArray, valueArray and
	 * qualityArray; all four are forwarded as given for the library to interpret.
	 */
	@Override
	public long store(String officeId, String timeSeriesDesc, String units,
			long[] timeArray, double[] valueArray, int[] qualityArray,
			int count, String storeRule, boolean overrideProtection,
			Timestamp versionDate) throws SQLException {
		return buildMineRen(_conn).store(_conn, officeId, timeSeriesDesc, units,
			timeArray, valueArray, qualityArray, count, storeRule,
			overrideProtection, versionDate);
	}

	/**
	 * Synchronized on this instance, so two threads calling storeMulti on the same object run one
	 * after the other; the parallel lists and the count array are forwarded without checking that
	 * their sizes agree.
	 */
	@Override
	public synchronized long storeMulti(String officeId,
			List<String> timeseriesDescList, List<String> unitsList,
			List<long[]> timeArrayList, List<double[]> valueArrayList,
			List<int[]> qualityArrayList, int[] count, String storeRule,
			boolean overrideProtection, Timestamp versionDate)
			throws SQLException
	{
		return buildMineRen(_conn).storeMulti(_conn, officeId, 
			timeseriesDescList, unitsList,
			timeArrayList, valueArrayList, qualityArrayList,
			count, storeRule, overrideProtection, versionDate);
	}

	/**
	 * This overload takes one Number for inclusiveness and a transactionTime array; the overload
	 * below instead takes separate start and end inclusive flags, a time zone and previous and
	 * next value flags.
	 */
	@Override
	public ResultSet retrieve(String officeId, String[] timeseriesDesc,
			String[] units, Timestamp versionDate, boolean maxVersion,
			Timestamp startTime, Timestamp endTime, Number inclusive,
			boolean trim, Timestamp[] transactionTime) throws SQLException
	{
		return buildMineRen(_conn).retrieve(_conn, officeId, timeseriesDesc,
			units, versionDate, maxVersion, startTime, endTime, 
			inclusive, trim, transactionTime);
	}

	@Override
	public ResultSet retrieve(String officeId, String[] timeseriesDesc,
			String[] units, Timestamp startTime, Timestamp endTime,
			String timeZone, boolean trim, boolean startTimeInclusive,
			boolean endTimeInclusive, boolean getPreviousValue,
			boolean getNextValue, Timestamp versionDate, boolean maxVersion)
			throws SQLException
	{
		return buildMineRen(_conn).retrieve(
			_conn, officeId, timeseriesDesc, units, startTime,
			endTime, timeZone, trim, startTimeInclusive, 
			endTimeInclusive,getPreviousValue, getNextValue, 
			versionDate, maxVersion);
	}

	/**
	 * Start and end times come as lists parallel to timeseriesDescList, while the time zone, flags
	 * and version settings are single values shared by the whole call.
	 */
	@Override
	public ResultSet retrieveMulti(String officeId,
			List<String> timeseriesDescList, List<String> unitList,
			List<Timestamp> startTimeList, List<Timestamp> endTimeList,
			String timeZone, boolean trim, boolean startTimeInclusive,
			boolean endTimeInclusive, boolean getPreviousValue,
			boolean getNextValue, Timestamp versionDate, boolean maxVersion)
			throws SQLException
	{
		return buildMineRen(_conn).retrieveMulti(_conn, officeId, 
			timeseriesDescList, unitList, startTimeList, endTimeList, 
			timeZone, trim, startTimeInclusive, endTimeInclusive, 
			getPreviousValue, getNextValue, versionDate, maxVersion);
		
	}

	@Override
	public ResultSet retrieveChanged(String officeId, String timeseriesDesc,
			String[] units, Timestamp[] versionDates, boolean[] maxVersions,
			Timestamp[] startTimes, Timestamp[] endTimes, boolean[] inclusives)
			throws SQLException
	{
		return buildMineRen(_conn).retrieveChanged(_conn, officeId, 
			timeseriesDesc, units, versionDates, 
			maxVersions, startTimes, endTimes, inclusives);		
	}

	@Override
	public void rename(String officeId, String oldTimeseriesId,
			String newTimeseriesId) throws SQLException {
		buildMineRen(_conn).rename(_conn, officeId, oldTimeseriesId, newTimeseriesId);
	}

	@Override
	public void deleteKey(String officeId, String timeseriesId)
			throws SQLException {
		buildMineRen(_conn).deleteKey(_conn, officeId, timeseriesId);
	}

	@Override
	public void deleteData(String officeId, String timeseriesId)
			throws SQLException {
		buildMineRen(_conn).deleteData(_conn, officeId, timeseriesId);
	}

	@Override
	public void deleteAll(String officeId, String timeseriesId)
			throws SQLException {
		buildMineRen(_conn).deleteAll(_conn, officeId, timeseriesId);
	}

	@Override
	public void updateTsId(String officeId, String timeseriesId,
			Number utcOffsetMinutes, Number intervalForward,
			Number intervalBackward, boolean activeFlag) throws SQLException {
		buildMineRen(_conn).updateTsId(_conn, officeId, timeseriesId,
			utcOffsetMinutes, intervalForward, intervalBackward, activeFlag);
	}

	@Override
	public String getTsidTimeZone(String officeId, String timeseriesId)
			throws SQLException {
		return buildMineRen(_conn).getTsidTimeZone(_conn, officeId, timeseriesId);
	}

	@Override
	public void setTsidTimeZone(String officeId, String timeseriesId,
			String timezoneId) throws SQLException {
		buildMineRen(_conn).setTsidTimeZone(_conn, officeId, timeseriesId, timezoneId);
	}

	@Override
	@Deprecated
	public void refreshTsCatalog() {
	}

	/**
	 * rs is typed Object and reaches the library without any type check here; the list the library
	 * parses is then rebuilt by convertTvqList.
	 */
	@Override
	public List<TimeValueQuality> parseTimeSeriesResultSet(Object rs,
			String column) throws SQLException 
	{
		return convertTvqList(buildMineRen(_conn).parseTimeSeriesResultSet(rs, column));
	}

	/**
	 * Builds a new list in the input's order with one converted entry per element; an empty input
	 * gives an empty list, and a null input throws NullPointerException in the loop.
	 */
	private List<TimeValueQuality> convertTvqList(List<usace.cwms.db.dao.util.TimeValueQuality> tvqDaoList) 
	{
		List<TimeValueQuality> tvqJdbcList = new ArrayList<TimeValueQuality>();
		for (usace.cwms.db.dao.util.TimeValueQuality tvqDao : tvqDaoList)
		{
			tvqJdbcList.add(convertTvq(tvqDao));
		}
		return tvqJdbcList;
	}

	/**
	 * Copies quality, time and value into a new package TimeValueQuality through its setters; the
	 * source object is only read.
	 */
	private TimeValueQuality convertTvq(usace.cwms.db.dao.util.TimeValueQuality tvqDao) 
	{
		TimeValueQuality tvqJdbc = new TimeValueQuality();
		tvqJdbc.setQuality(tvqDao.getQuality());
		tvqJdbc.setTime(tvqDao.getTime());
		tvqJdbc.setValue(tvqDao.getValue());
		return tvqJdbc;
	}

	@Override
	public List<TimeValueQuality> parseTimeSeriesResultSet(Object rs)
			throws SQLException {
		return convertTvqList(buildMineRen(_conn).parseTimeSeriesResultSet(rs));
	}

	@Override
	public String getCwmsTimeSeriesId(String officeId,
			String caseInsensitiveTsId) throws SQLException {
		return buildMineRen(_conn).getCwmsTimeSeriesId(_conn, officeId, caseInsensitiveTsId);
	}

	/**
	 * The library takes a map of its own TimeWindow lists, so the map is rebuilt by
	 * convertTsIdTimeWindowMap before forwarding; the other arguments pass unchanged.
	 */
	@Override
	public void deleteTs(String officeId,
			NavigableMap<String, List<TimeWindow>> tsIdTimeWindowMap,
			boolean startTimeInclusive, boolean endTimeInclusive,
			Date versionDate, Boolean maxVersion, Integer tsItemMask,
			String overrideProtection) throws SQLException 
	{
		buildMineRen(_conn).deleteTs(_conn, officeId, convertTsIdTimeWindowMap(tsIdTimeWindowMap), startTimeInclusive, 
			endTimeInclusive, versionDate, maxVersion, tsItemMask, overrideProtection);
	}

	private NavigableMap<String, List<usace.cwms.db.dao.util.TimeWindow>> convertTsIdTimeWindowMap(
			NavigableMap<String, List<TimeWindow>> tsIdTimeWindowMap) 
			{
		// A TreeMap built without a comparator orders keys by natural String order, not by the
		// input map's comparator. For example, if the input orders keys case-insensitively as "a",
		// "B", the copy holds them as "B", "a", since uppercase letters sort first.
		NavigableMap<String, List<usace.cwms.db.dao.util.TimeWindow>> tsIdTimeWindowDaoMap = new TreeMap<String, List<usace.cwms.db.dao.util.TimeWindow>>();

		for (String tsId : tsIdTimeWindowMap.keySet())
		{
			tsIdTimeWindowDaoMap.put(tsId, convertTimeWindowList(tsIdTimeWindowMap.get(tsId)));
		}
		return tsIdTimeWindowDaoMap;
	}

	private List<usace.cwms.db.dao.util.TimeWindow> convertTimeWindowList(
			List<TimeWindow> timeWindowJdbcList) 
		{
		// The copy is shallow: the ArrayList constructor accepts a collection of a subtype, so the
		// same TimeWindow objects are shared, not converted. A null list throws
		// NullPointerException.
		return new ArrayList<usace.cwms.db.dao.util.TimeWindow>(timeWindowJdbcList);
		}
	
	/**
	 * This overload names one series with start and end dates plus a set of individual date-times,
	 * and forwards all of it unchanged, unlike the map-based overload above.
	 */
	@Override
	public void deleteTs(String officeId, String cwmsTsId, Date startTime,
			Date endTime, boolean startTimeInclusive, boolean endTimeInclusive,
			Date versionDate, NavigableSet<Date> dateTimesSet,
			Boolean maxVersion, Integer tsItemMask, String overrideProtection)
			throws SQLException 
	{
		buildMineRen(_conn).deleteTs(_conn, officeId, cwmsTsId, startTime, 
			endTime, startTimeInclusive, endTimeInclusive, versionDate, dateTimesSet, maxVersion, 
			tsItemMask, overrideProtection);
	}

	/**
	 * Returns the library's Timestamp array as it comes; ignoreNulls is a Boolean object, so a
	 * null value is forwarded as well.
	 */
	@Override
	public Timestamp[] getTsExtents(String officeId, String timeSeriesDesc,
			String timezoneName, Timestamp versionDate, Boolean ignoreNulls)
			throws SQLException
	{
		return buildMineRen(_conn).getTsExtents(_conn, officeId, timeSeriesDesc, timezoneName, versionDate, ignoreNulls);
	}

	
}
