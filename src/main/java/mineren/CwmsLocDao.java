/*
 * Declares the location operations a data-access class must supply: storing, retrieving, renaming
 * and deleting locations, managing location groups and categories, reading and setting vertical
 * datum information, and storing alternatives. Every method throws SQLException. The only methods
 * that return a value are the two String getters. retrieve and retrieve2 return void and take
 * arrays for the location fields, plus a ResultSet array named cursor.
 */
package mineren;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface CwmsLocDao extends CwmsDao {

	/**
	 * This store overload ends with the active flag, while the next one replaces it with map
	 * fields and an overwrite flag; both share the same first sixteen parameters.
	 */
	void store(String officeId, String locationId, String locationType, String locationKindId,
			String publicName, String longName, Number latitude, Number longitude, Number elevation,
			String elevationUnit, String horizontalDatum, String verticalDatum, String timeZoneId,
			String countyName, String stateInitial, boolean publishedFlag, boolean activeFlag)
			throws SQLException;

	void store(String officeId, String locationId, String locationType, String locationKindId,
			String publicName, String longName, Number latitude, Number longitude, Number elevation,
			String elevationUnit, String horizontalDatum, String verticalDatum, String timeZoneId,
			String countyName, String stateInitial, boolean publishedFlag, String mapName,
			String mapDescription, Number mapLatitude, Number mapLongitude, String mapDatum,
			String mapUnit, String mapNote, boolean overwriteFlag) throws SQLException;

	void retrieve(String officeIdMask, String[] locationIds, String locationTypeMask,
			String[] locationKindIds, Number[] latitudes, String[] publicNames, Number[] longitudes,
			Number[] elevations, String[] elevationUnits, String[] horizontalDatums,
			String[] verticalDatums, String[] timeZoneIds, String[] countyNames, String[] stateInitials,
			String[] publishedFlags, Boolean[] activeFlags, ResultSet[] cursor) throws SQLException;

	/**
	 * Takes every array of retrieve in the same order, then seven arrays of map fields before the
	 * cursor array.
	 */
	void retrieve2(String officeIdMask, String[] locationIds, String locationTypeMask,
			String[] locationKindIds, Number[] latitudes, String[] publicNames, Number[] longitudes,
			Number[] elevations, String[] elevationUnits, String[] horizontalDatums,
			String[] verticalDatums, String[] timeZoneIds, String[] countyNames, String[] stateInitials,
			String[] publishedFlags, Boolean[] activeFlags, String[] mapNames, String[] mapDescriptions,
			Number[] mapLatitudes, Number[] mapLongitudes, String[] mapDatums, String[] mapUnits,
			String[] mapNotes, ResultSet[] cursor) throws SQLException;

	void delete(String officeId, String locationId) throws SQLException;

	void deleteCascade(String officeId, String locationId) throws SQLException;

	/**
	 * Takes the old and new ids, followed by the same attribute parameters as the first store
	 * overload, in the same order.
	 */
	void rename(String officeId, String oldLocationId, String newLocationId, String locationType,
			String locationKindId, String publicName, String longName, Number latitude, Number longitude,
			Number elevation, String elevationUnit, String horizontalDatum, String verticalDatum,
			String timeZoneId, String countyName, String stateInitial, boolean publishedFlag,
			boolean activeFlag) throws SQLException;

	void createLocationGroup(String officeId, String locationCategoryId, String locationGroupId,
			String sharedAliasId, String sharedRefLocationId, String description) throws SQLException;

	void createLocationCategory(String officeId, String locationCategoryId, String description)
			throws SQLException;

	void assignLocationGroup(String officeId, String locationCategoryId, String locationGroupId,
			String locationId, String aliasId, Number attribute, String attributeValue) throws SQLException;

	/**
	 * Bulk form of assignLocationGroup, in which four arrays take the place of the single
	 * location, alias, attribute and attribute value.
	 */
	void assignLocationGroupAliases(String officeId, String locationCategoryId, String locationGroupId,
			String[] locationIds, String[] aliasIds, Number[] attributes, String[] attributeValues)
			throws SQLException;

	String getLocationType(String officeId, String locationId) throws SQLException;

	String getVerticalDatumInfo(String officeId, String locationId, String unit) throws SQLException;

	void setVerticalDatumInfo(String officeId, String locationId, String verticalDatumInfo, boolean overwrite)
			throws SQLException;

	/**
	 * Unlike the overload above, this one takes no location id and no datum text.
	 */
	void setVerticalDatumInfo(String officeId, boolean overwrite) throws SQLException;

	void storeAlternatives(String officeId, String locationId, String[] alternativeIds,
			String[] alternativeTypes, String[] alternativeNames, Number[] alternativeValues) throws SQLException;
}
