// Stand-in for usace.cwms.db.dao: the catalog queries, one SELECT each.
package usace.cwms.db.dao.ifc.cat;

import static usace.cwms.db.dao.util.OracleTypeMap.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.TimeZone;

import usace.cwms.db.dao.ifc.MineRenSchemaCompatible;

public class MineRenCat implements MineRenSchemaCompatible {

	private static final String OFFICE = "office_id = COALESCE(?, @OFFICE_ID)";

	private static String inLocGroup(String location) {
		return "(CAST(? AS VARCHAR) IS NULL OR EXISTS(SELECT 1 FROM loc_group_assignment g WHERE g.group_id = ?"
				+ " AND g.category_id = COALESCE(?, g.category_id) AND g.office_id = x.office_id"
				+ " AND g.location_id = " + location + "))";
	}

	public ResultSet catTsId(Connection conn, String officeId, String locCategoryId, String locGroupId,
			String tsCategoryId, String tsGroupId, String tsSubselectString) throws SQLException {
		return query(conn, "SELECT * FROM ts_id x WHERE " + OFFICE + " AND cwms_ts_id LIKE ? AND "
				+ inLocGroup("LEFT(x.cwms_ts_id, LOCATE('.', x.cwms_ts_id) - 1)")
				+ " AND (CAST(? AS VARCHAR) IS NULL OR ts_code IN (SELECT ts_code FROM ts_group_assignment"
				+ " WHERE group_id = ? AND category_id = COALESCE(?, category_id))) ORDER BY cwms_ts_id",
				officeId, mask(tsSubselectString), locGroupId, locGroupId, locCategoryId, tsGroupId, tsGroupId,
				tsCategoryId);
	}

	public ResultSet catLocation(Connection conn, String officeId, boolean baseLocOnly, String categoryId,
			String groupId, String elevationUnit) throws SQLException {
		return catLocation(conn, "", officeId, baseLocOnly, categoryId, groupId, elevationUnit);
	}

	public ResultSet catLocation2(Connection conn, String officeId, boolean baseLocOnly, String categoryId,
			String groupId, String elevationUnit) throws SQLException {
		return catLocation(conn, ", map_name, map_description, map_latitude, map_longitude, map_datum, map_unit,"
				+ " map_note", officeId, baseLocOnly, categoryId, groupId, elevationUnit);
	}

	private ResultSet catLocation(Connection conn, String more, String officeId, boolean baseLocOnly,
			String categoryId, String groupId, String elevationUnit) throws SQLException {
		double[] toUnit = conversion(conn, "m", elevationUnit);
		return query(conn, "SELECT office_id, location_id, location_type, location_kind_id, public_name,"
				+ " long_name, latitude, longitude, elevation * ? + ? AS elevation, ? AS elevation_unit,"
				+ " horizontal_datum, vertical_datum, time_zone_name, county_name, state_initial, published_flag,"
				+ " active_flag" + more + " FROM location x WHERE " + OFFICE
				+ " AND (? = FALSE OR location_id NOT LIKE '%-%') AND " + inLocGroup("x.location_id")
				+ " ORDER BY location_id", toUnit[0], toUnit[1], elevationUnit == null ? "m" : elevationUnit,
				officeId, baseLocOnly, groupId, groupId, categoryId);
	}

	public ResultSet catLocationKind(Connection conn, String locationKindIdMask) throws SQLException {
		return query(conn, "SELECT * FROM location_kind WHERE location_kind_id LIKE ? ORDER BY location_kind_code",
				mask(locationKindIdMask));
	}

	public ResultSet catLocGroup(Connection conn, String officeId) throws SQLException {
		return query(conn, "SELECT * FROM loc_group WHERE " + OFFICE + " ORDER BY category_id, group_id", officeId);
	}

	public ResultSet catTsGroup(Connection conn, String officeId) throws SQLException {
		return query(conn, "SELECT * FROM ts_group WHERE " + OFFICE + " ORDER BY category_id, group_id", officeId);
	}

	public ResultSet catLocAlias(Connection conn, String officeId, String cwmsId) throws SQLException {
		return query(conn, "SELECT * FROM loc_group_assignment WHERE " + OFFICE
				+ " AND location_id = ? AND alias_id IS NOT NULL ORDER BY category_id, group_id", officeId, cwmsId);
	}

	public ResultSet catLocAliases(Connection conn, String locationId, String locationCategoryId,
			String locationGroupId, boolean abbreviated, String officeId) throws SQLException {
		return query(conn, "SELECT " + (abbreviated ? "location_id, alias_id" : "*")
				+ " FROM loc_group_assignment WHERE " + OFFICE + " AND location_id LIKE ? AND category_id LIKE ?"
				+ " AND group_id LIKE ? AND alias_id IS NOT NULL ORDER BY location_id, category_id, group_id",
				officeId, mask(locationId), mask(locationCategoryId), mask(locationGroupId));
	}

	public ResultSet catParameter(Connection conn, String officeId) throws SQLException {
		return query(conn, "SELECT * FROM parameter WHERE office_id IS NULL OR " + OFFICE
				+ " ORDER BY parameter_id", officeId);
	}

	public ResultSet catState(Connection conn) throws SQLException {
		return query(conn, "SELECT * FROM state ORDER BY state_initial");
	}

	public ResultSet catCounty(Connection conn, String stateId) throws SQLException {
		return query(conn, "SELECT * FROM county WHERE state_initial = ? ORDER BY county_name", stateId);
	}

	public ResultSet catTimezone(Connection conn) throws SQLException {
		return query(conn, "SELECT * FROM UNNEST(?) AS t(time_zone_name) ORDER BY time_zone_name",
				(Object) TimeZone.getAvailableIDs());
	}

	public ResultSet catDssXchgSet(Connection conn, String officeId, String fileMgrUrl, String fileName)
			throws SQLException {
		return query(conn, "SELECT * FROM xchg_set WHERE " + OFFICE + " AND COALESCE(filemgr_url, '') LIKE ?"
				+ " AND COALESCE(dss_filename, '') LIKE ? ORDER BY xchg_set_id", officeId, mask(fileMgrUrl),
				mask(fileName));
	}

	public ResultSet catDssXchgTsMap(Connection conn, String officeId, String xchgSetName) throws SQLException {
		return query(conn, "SELECT * FROM xchg_mapping WHERE " + OFFICE + " AND xchg_set_id = ?"
				+ " ORDER BY cwms_ts_id", officeId, xchgSetName);
	}

	public ResultSet catProperties(Connection conn, String officeId, String category) throws SQLException {
		return query(conn, "SELECT * FROM property WHERE " + OFFICE + " AND prop_category LIKE ?"
				+ " ORDER BY prop_category, prop_id", officeId, mask(category));
	}
}
