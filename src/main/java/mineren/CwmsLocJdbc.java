/*
 * Forwards every location operation unchanged to the object that buildMineRen returns: storing,
 * retrieving, deleting and renaming locations, managing location categories, groups and aliases,
 * vertical datum info and alternatives. Each call passes its arguments in the same order, with the
 * connection held in _conn as the first argument. The class adds no fields of its own, so the only
 * state a call depends on is that connection. Results come back either as return values or by
 * filling caller-supplied one-element arrays and a ResultSet slot.
 */
package mineren;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import usace.cwms.db.dao.ifc.loc.MineRenLoc;

/**
 * Each method builds a fresh MineRenLoc and passes the DAO's own connection to it.
 */
public class CwmsLocJdbc extends AbstractCwmsDao<MineRenLoc> implements CwmsLocDao {

	/**
	 * The base class keeps this connection as _conn, and every forwarded call below receives it.
	 */
	public CwmsLocJdbc(Connection conn) throws SQLException {
		super(conn);
	}

	/**
	 * Short form, ending in activeFlag and carrying no map fields; the tests store each location
	 * this way with horizontal datum, time zone and county left null.
	 */
	public void store(String officeId, String locationId, String locationType, String locationKindId,
			String publicName, String longName, Number latitude, Number longitude, Number elevation,
			String elevationUnit, String horizontalDatum, String verticalDatum, String timeZoneId,
			String countyName, String stateInitial, boolean publishedFlag, boolean activeFlag) throws SQLException {
		buildMineRen(_conn).store(_conn, officeId, locationId, locationType, locationKindId, publicName, longName,
				latitude, longitude, elevation, elevationUnit, horizontalDatum, verticalDatum, timeZoneId, countyName,
				stateInitial, publishedFlag, activeFlag);
	}

	/**
	 * Map form, with overwriteFlag in place of activeFlag. In the tests, storing the same map
	 * again with overwriteFlag false throws SQLException while true replaces it. Elevation 10 in
	 * "m" is later read back as 32.81 ft.
	 */
	public void store(String officeId, String locationId, String locationType, String locationKindId,
			String publicName, String longName, Number latitude, Number longitude, Number elevation,
			String elevationUnit, String horizontalDatum, String verticalDatum, String timeZoneId,
			String countyName, String stateInitial, boolean publishedFlag, String mapName,
			String mapDescription, Number mapLatitude, Number mapLongitude, String mapDatum,
			String mapUnit, String mapNote, boolean overwriteFlag) throws SQLException {
		buildMineRen(_conn).store(_conn, officeId, locationId, locationType, locationKindId, publicName, longName,
				latitude, longitude, elevation, elevationUnit, horizontalDatum, verticalDatum, timeZoneId, countyName,
				stateInitial, publishedFlag, mapName, mapDescription, mapLatitude, mapLongitude, mapDatum, mapUnit,
				mapNote, overwriteFlag);
	}

	/**
	 * Outputs arrive in element 0 of each array and in cursor[0], and locationIds and
	 * elevationUnits are read as well as written. In the tests, mask "key*" comes back as "Keys",
	 * a null unit comes back as "m" with 100 ft given as 30.48, and cursor[0] lists every match.
	 * An unknown id throws SQLException.
	 */
	public void retrieve(String officeIdMask, String[] locationIds, String locationTypeMask,
			String[] locationKindIds, Number[] latitudes, String[] publicNames, Number[] longitudes,
			Number[] elevations, String[] elevationUnits, String[] horizontalDatums,
			String[] verticalDatums, String[] timeZoneIds, String[] countyNames, String[] stateInitials,
			String[] publishedFlags, Boolean[] activeFlags, ResultSet[] cursor) throws SQLException {
		buildMineRen(_conn).retrieve(_conn, officeIdMask, locationIds, locationTypeMask, locationKindIds, latitudes,
				publicNames, longitudes, elevations, elevationUnits, horizontalDatums, verticalDatums, timeZoneIds,
				countyNames, stateInitials, publishedFlags, activeFlags, cursor);
	}

	/**
	 * Same in-and-out array contract as retrieve, with the map name, description, position, datum,
	 * unit and note added as further one-element outputs.
	 */
	public void retrieve2(String officeIdMask, String[] locationIds, String locationTypeMask,
			String[] locationKindIds, Number[] latitudes, String[] publicNames, Number[] longitudes,
			Number[] elevations, String[] elevationUnits, String[] horizontalDatums,
			String[] verticalDatums, String[] timeZoneIds, String[] countyNames, String[] stateInitials,
			String[] publishedFlags, Boolean[] activeFlags, String[] mapNames, String[] mapDescriptions,
			Number[] mapLatitudes, Number[] mapLongitudes, String[] mapDatums, String[] mapUnits,
			String[] mapNotes, ResultSet[] cursor) throws SQLException {
		buildMineRen(_conn).retrieve2(_conn, officeIdMask, locationIds, locationTypeMask, locationKindIds, latitudes,
				publicNames, longitudes, elevations, elevationUnits, horizontalDatums, verticalDatums, timeZoneIds,
				countyNames, stateInitials, publishedFlags, activeFlags, mapNames, mapDescriptions, mapLatitudes,
				mapLongitudes, mapDatums, mapUnits, mapNotes, cursor);
	}

	/**
	 * Refused with SQLException while the location still has stored time series data or a group
	 * assignment; deleteCascade removes those along with the location.
	 */
	public void delete(String officeId, String locationId) throws SQLException {
		buildMineRen(_conn).delete(_conn, officeId, locationId);
	}

	public void deleteCascade(String officeId, String locationId) throws SQLException {
		buildMineRen(_conn).deleteCascade(_conn, officeId, locationId);
	}

	/**
	 * The tests show that aliases and time series ids follow the new name, and that the
	 * locationType given here replaces the stored type.
	 */
	public void rename(String officeId, String oldLocationId, String newLocationId, String locationType,
			String locationKindId, String publicName, String longName, Number latitude, Number longitude,
			Number elevation, String elevationUnit, String horizontalDatum, String verticalDatum,
			String timeZoneId, String countyName, String stateInitial, boolean publishedFlag,
			boolean activeFlag) throws SQLException {
		buildMineRen(_conn).rename(_conn, officeId, oldLocationId, newLocationId, locationType, locationKindId,
				publicName, longName, latitude, longitude, elevation, elevationUnit, horizontalDatum, verticalDatum,
				timeZoneId, countyName, stateInitial, publishedFlag, activeFlag);
	}

	public void createLocationGroup(String officeId, String locationCategoryId, String locationGroupId,
			String sharedAliasId, String sharedRefLocationId, String description) throws SQLException {
		buildMineRen(_conn).createLocationGroup(_conn, officeId, locationCategoryId, locationGroupId, sharedAliasId,
				sharedRefLocationId, description);
	}

	public void createLocationCategory(String officeId, String locationCategoryId, String description)
			throws SQLException {
		buildMineRen(_conn).createLocationCategory(_conn, officeId, locationCategoryId, description);
	}

	/**
	 * Sets one location's alias and attribute in a group; assignLocationGroupAliases does the same
	 * for parallel arrays indexed alike.
	 */
	public void assignLocationGroup(String officeId, String locationCategoryId, String locationGroupId,
			String locationId, String aliasId, Number attribute, String attributeValue) throws SQLException {
		buildMineRen(_conn).assignLocationGroup(_conn, officeId, locationCategoryId, locationGroupId, locationId,
				aliasId, attribute, attributeValue);
	}

	public void assignLocationGroupAliases(String officeId, String locationCategoryId, String locationGroupId,
			String[] locationIds, String[] aliasIds, Number[] attributes, String[] attributeValues)
			throws SQLException {
		buildMineRen(_conn).assignLocationGroupAliases(_conn, officeId, locationCategoryId, locationGroupId,
				locationIds, aliasIds, attributes, attributeValues);
	}

	public String getLocationType(String officeId, String locationId) throws SQLException {
		return buildMineRen(_conn).getLocationType(_conn, officeId, locationId);
	}

	public String getVerticalDatumInfo(String officeId, String locationId, String unit) throws SQLException {
		return buildMineRen(_conn).getVerticalDatumInfo(_conn, officeId, locationId, unit);
	}

	public void setVerticalDatumInfo(String officeId, String locationId, String verticalDatumInfo, boolean overwrite)
			throws SQLException {
		buildMineRen(_conn).setVerticalDatumInfo(_conn, officeId, locationId, verticalDatumInfo, overwrite);
	}

	/**
	 * Takes only an office and the overwrite flag, with no location id or datum text.
	 */
	public void setVerticalDatumInfo(String officeId, boolean overwrite) throws SQLException {
		buildMineRen(_conn).setVerticalDatumInfo(_conn, officeId, overwrite);
	}

	public void storeAlternatives(String officeId, String locationId, String[] alternativeIds,
			String[] alternativeTypes, String[] alternativeNames, Number[] alternativeValues) throws SQLException {
		buildMineRen(_conn).storeAlternatives(_conn, officeId, locationId, alternativeIds, alternativeTypes,
				alternativeNames, alternativeValues);
	}
}
