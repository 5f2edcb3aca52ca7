// Stand-in for usace.cwms.db.dao: locations, their groups, aliases and alternatives.
package usace.cwms.db.dao.ifc.loc;

import static usace.cwms.db.dao.util.OracleTypeMap.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import usace.cwms.db.dao.ifc.MineRenSchemaCompatible;

public class MineRenLoc implements MineRenSchemaCompatible {

	private static final String LOCATION = " WHERE office_id = COALESCE(?, @OFFICE_ID) AND location_id = ?";

	/**
	 * The stored vertical datum information, else one built in the unit (converted by ? * ? + ?).
	 */
	private static final String DATUM_INFO = "COALESCE(vertical_datum_info, CONCAT('<vertical-datum-info office=\"',"
			+ " office_id, '\" unit=\"', ?, '\"><location>', location_id, '</location><native-datum>', vertical_datum,"
			+ " '</native-datum><elevation>', elevation * ? + ?, '</elevation></vertical-datum-info>'))";

	public void store(Connection conn, String officeId, String locationId, String locationType,
			String locationKindId, String publicName, String longName, Number latitude, Number longitude,
			Number elevation, String elevationUnit, String horizontalDatum, String verticalDatum, String timeZoneId,
			String countyName, String stateInitial, boolean publishedFlag, boolean activeFlag) throws SQLException {
		double[] toM = conversion(conn, elevationUnit, "m");
		update(conn, "MERGE INTO location(office_id, location_id, location_type, location_kind_id, public_name,"
				+ " long_name, latitude, longitude, elevation, horizontal_datum, vertical_datum, time_zone_name,"
				+ " county_name, state_initial, published_flag, active_flag) KEY(office_id, location_id)"
				+ " VALUES(COALESCE(?, @OFFICE_ID), ?, ?, ?, ?, ?, ?, ?, ? * ? + ?, ?, ?, ?, ?, ?, ?, ?)", officeId,
				locationId, locationType, locationKindId, publicName, longName, latitude, longitude, elevation, toM[0],
				toM[1], horizontalDatum, verticalDatum, timeZoneId, countyName, stateInitial, publishedFlag ? "T" : "F",
				activeFlag);
	}

	public void store(Connection conn, String officeId, String locationId, String locationType,
			String locationKindId, String publicName, String longName, Number latitude, Number longitude,
			Number elevation, String elevationUnit, String horizontalDatum, String verticalDatum, String timeZoneId,
			String countyName, String stateInitial, boolean publishedFlag, String mapName, String mapDescription,
			Number mapLatitude, Number mapLongitude, String mapDatum, String mapUnit, String mapNote,
			boolean overwriteFlag) throws SQLException {
		if (!overwriteFlag && exists(conn, " FROM location" + LOCATION, officeId, locationId)) {
			throw new SQLException("Location " + locationId + " exists");
		}
		store(conn, officeId, locationId, locationType, locationKindId, publicName, longName,
				latitude, longitude, elevation, elevationUnit, horizontalDatum, verticalDatum, timeZoneId, countyName,
				stateInitial, publishedFlag, true);
		update(conn, "UPDATE location SET map_name = ?, map_description = ?, map_latitude = ?, map_longitude = ?,"
				+ " map_datum = ?, map_unit = ?, map_note = ?" + LOCATION, mapName, mapDescription, mapLatitude,
				mapLongitude, mapDatum, mapUnit, mapNote, officeId, locationId);
	}

	public void retrieve(Connection conn, String officeIdMask, String[] locationIds, String locationTypeMask,
			String[] locationKindIds, Number[] latitudes, String[] publicNames, Number[] longitudes,
			Number[] elevations, String[] elevationUnits, String[] horizontalDatums, String[] verticalDatums,
			String[] timeZoneIds, String[] countyNames, String[] stateInitials, String[] publishedFlags,
			Boolean[] activeFlags, ResultSet[] cursor) throws SQLException {
		retrieve2(conn, officeIdMask, locationIds, locationTypeMask, locationKindIds, latitudes, publicNames,
				longitudes, elevations, elevationUnits, horizontalDatums, verticalDatums, timeZoneIds, countyNames,
				stateInitials, publishedFlags, activeFlags, new String[1], new String[1], new Number[1],
				new Number[1], new String[1], new String[1], new String[1], cursor);
	}

	public void retrieve2(Connection conn, String officeIdMask, String[] locationIds, String locationTypeMask,
			String[] locationKindIds, Number[] latitudes, String[] publicNames, Number[] longitudes,
			Number[] elevations, String[] elevationUnits, String[] horizontalDatums, String[] verticalDatums,
			String[] timeZoneIds, String[] countyNames, String[] stateInitials, String[] publishedFlags,
			Boolean[] activeFlags, String[] mapNames, String[] mapDescriptions, Number[] mapLatitudes,
			Number[] mapLongitudes, String[] mapDatums, String[] mapUnits, String[] mapNotes, ResultSet[] cursor)
			throws SQLException {
		elevationUnits[0] = elevationUnits[0] == null ? "m" : elevationUnits[0];
		double[] toUnit = conversion(conn, "m", elevationUnits[0]);
		String sql = "SELECT location_id, location_kind_id, latitude, public_name, longitude, elevation * ? + ?,"
				+ " horizontal_datum, vertical_datum, time_zone_name, county_name, state_initial, published_flag,"
				+ " active_flag, map_name, map_description, map_latitude, map_longitude, map_datum, map_unit, map_note,"
				+ " office_id, location_type, long_name FROM location WHERE office_id LIKE ? AND location_id LIKE ?"
				+ " AND COALESCE(location_type, '') LIKE ? ORDER BY location_id, office_id";
		Object[] values = {toUnit[0], toUnit[1], mask(officeIdMask), mask(locationIds[0]), mask(locationTypeMask)};
		Object[] first = row(conn, "No location matches " + locationIds[0], sql, values);
		Object[][] out = {locationIds, locationKindIds, latitudes, publicNames, longitudes, elevations,
				horizontalDatums, verticalDatums, timeZoneIds, countyNames, stateInitials, publishedFlags, activeFlags,
				mapNames, mapDescriptions, mapLatitudes, mapLongitudes, mapDatums, mapUnits, mapNotes};
		for (int i = 0; i < out.length; i++) {
			out[i][0] = first[i];
		}
		cursor[0] = query(conn, sql, values);
	}

	public void delete(Connection conn, String officeId, String locationId) throws SQLException {
		if (exists(conn, " FROM ts_id WHERE office_id = COALESCE(?, @OFFICE_ID) AND cwms_ts_id LIKE ?", officeId,
				locationId + ".%")) {
			throw new SQLException("Location " + locationId + " has time series");
		}
		update(conn, "DELETE FROM location" + LOCATION, officeId, locationId);
	}

	public void deleteCascade(Connection conn, String officeId, String locationId) throws SQLException {
		String tsIds = " FROM ts_id WHERE office_id = COALESCE(?, @OFFICE_ID) AND cwms_ts_id LIKE ?";
		update(conn, "DELETE FROM ts_value WHERE ts_code IN (SELECT ts_code" + tsIds + ")", officeId, locationId + ".%");
		update(conn, "DELETE" + tsIds, officeId, locationId + ".%");
		update(conn, "DELETE FROM loc_group_assignment" + LOCATION, officeId, locationId);
		delete(conn, officeId, locationId);
	}

	public void rename(Connection conn, String officeId, String oldLocationId, String newLocationId,
			String locationType, String locationKindId, String publicName, String longName, Number latitude,
			Number longitude, Number elevation, String elevationUnit, String horizontalDatum, String verticalDatum,
			String timeZoneId, String countyName, String stateInitial, boolean publishedFlag, boolean activeFlag)
			throws SQLException {
		if (update(conn, "UPDATE location SET location_id = ?" + LOCATION, newLocationId, officeId, oldLocationId) == 0) {
			throw new SQLException("No location " + oldLocationId);
		}
		update(conn, "UPDATE ts_id SET cwms_ts_id = CONCAT(?, SUBSTRING(cwms_ts_id, ?)) WHERE office_id ="
				+ " COALESCE(?, @OFFICE_ID) AND cwms_ts_id LIKE ?", newLocationId, oldLocationId.length() + 1, officeId,
				oldLocationId + ".%");
		store(conn, officeId, newLocationId, locationType, locationKindId, publicName, longName, latitude, longitude,
				elevation, elevationUnit, horizontalDatum, verticalDatum, timeZoneId, countyName, stateInitial,
				publishedFlag, activeFlag);
	}

	public void createLocationGroup(Connection conn, String officeId, String locationCategoryId,
			String locationGroupId, String sharedAliasId, String sharedRefLocationId, String description)
			throws SQLException {
		update(conn, "INSERT INTO loc_group VALUES(COALESCE(?, @OFFICE_ID), ?, ?, ?, ?, ?)", officeId,
				locationCategoryId, locationGroupId, sharedAliasId, sharedRefLocationId, description);
	}

	public void createLocationCategory(Connection conn, String officeId, String locationCategoryId,
			String description) throws SQLException {
		update(conn, "INSERT INTO loc_category VALUES(COALESCE(?, @OFFICE_ID), ?, ?)", officeId, locationCategoryId,
				description);
	}

	public void assignLocationGroup(Connection conn, String officeId, String locationCategoryId,
			String locationGroupId, String locationId, String aliasId, Number attribute, String attributeValue)
			throws SQLException {
		update(conn, "MERGE INTO loc_group_assignment VALUES(COALESCE(?, @OFFICE_ID), ?, ?, ?, ?, ?, ?)", officeId,
				locationCategoryId, locationGroupId, locationId, aliasId, attribute, attributeValue);
	}

	public void assignLocationGroupAliases(Connection conn, String officeId, String locationCategoryId,
			String locationGroupId, String[] locationIds, String[] aliasIds, Number[] attributes,
			String[] attributeValues) throws SQLException {
		for (int i = 0; i < locationIds.length; i++) {
			assignLocationGroup(conn, officeId, locationCategoryId, locationGroupId, locationIds[i], aliasIds[i],
					attributes[i], attributeValues[i]);
		}
	}

	public String getLocationType(Connection conn, String officeId, String locationId) throws SQLException {
		return (String) row(conn, "No location " + locationId, "SELECT location_type FROM location" + LOCATION,
				officeId, locationId)[0];
	}

	public String getVerticalDatumInfo(Connection conn, String officeId, String locationId, String unit)
			throws SQLException {
		double[] toUnit = conversion(conn, "m", unit);
		return (String) row(conn, "No location " + locationId, "SELECT " + DATUM_INFO + " FROM location" + LOCATION,
				unit, toUnit[0], toUnit[1], officeId, locationId)[0];
	}

	public void setVerticalDatumInfo(Connection conn, String officeId, String locationId, String verticalDatumInfo,
			boolean overwrite) throws SQLException {
		if (update(conn, "UPDATE location SET vertical_datum_info = ?" + LOCATION
				+ " AND (vertical_datum_info IS NULL OR ?)", verticalDatumInfo, officeId, locationId, overwrite) == 0) {
			throw new SQLException("No location " + locationId + " without vertical datum info");
		}
	}

	public void setVerticalDatumInfo(Connection conn, String officeId, boolean overwrite) throws SQLException {
		update(conn, "UPDATE location SET vertical_datum_info = " + DATUM_INFO.replace("vertical_datum_info,", "NULL,")
				+ " WHERE office_id = COALESCE(?, @OFFICE_ID) AND (vertical_datum_info IS NULL OR ?)", "m", 1, 0,
				officeId, overwrite);
	}

	public void storeAlternatives(Connection conn, String officeId, String locationId, String[] alternativeIds,
			String[] alternativeTypes, String[] alternativeNames, Number[] alternativeValues) throws SQLException {
		for (int i = 0; i < alternativeIds.length; i++) {
			update(conn, "INSERT INTO location_alternative VALUES(COALESCE(?, @OFFICE_ID), ?, ?, ?, ?, ?)", officeId,
					locationId, alternativeIds[i], alternativeTypes[i], alternativeNames[i], alternativeValues[i]);
		}
	}
}
