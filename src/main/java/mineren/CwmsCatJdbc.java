/*
 * Runs catalog queries by resolving a MineRenCat implementation from its own type argument and
 * forwarding each call to it, together with the connection held since construction. Results are
 * neither cached nor transformed: every method returns the ResultSet that MineRenCat produces, and
 * an SQLException from the lookup or the query reaches the caller. Because the connection is fixed
 * in the constructor, all queries from one instance share its transaction and lifetime. The
 * inherited close passes that connection to ConnectionPool.close.
 */
package mineren;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import usace.cwms.db.dao.ifc.cat.MineRenCat;

/**
 * Each method builds a fresh MineRenCat and passes the DAO's own connection to it.
 */
public class CwmsCatJdbc extends AbstractCwmsDao<MineRenCat> implements CwmsCatDao {

    /**
     * Each of these public String constants holds its own name as its value; no method in this
     * class reads them.
     */
    public static final String OFFICE_ID="OFFICE_ID";
    public static final String LOCATION_KIND_CODE="LOCATION_KIND_CODE";
    public static final String LOCATION_KIND_ID="LOCATION_KIND_ID";
    public static final String PARENT_LOCATION_KIND="PARENT_LOCATION_KIND";
    public static final String REPRESENTATIVE_POINT="REPRESENTATIVE_POINT";
    public static final String DESCRIPTION="DESCRIPTION";
    
    /**
     * The base constructor rejects a null connection with a NullPointerException, so every later
     * use of _conn has a connection to work with.
     */
    public CwmsCatJdbc(Connection conn) throws SQLException {
        super(conn);
    }
    
    public ResultSet catTsId(String officeId, String locCategoryId, String locGroupId, String tsCategoryId, 
            String tsGroupId, String tsSubselectString) throws SQLException {
        // buildMineRen runs on every call: it reads the type argument reflectively and asks
        // MineRenServiceLookup for a MineRenCat, and this class keeps no such object between
        // queries. _conn is passed once for the lookup and again as the query's connection.
        return buildMineRen(_conn).catTsId(
                _conn, officeId, locCategoryId, locGroupId, tsCategoryId, tsGroupId, tsSubselectString);
    }
    public ResultSet catLocation(String officeId, boolean baseLocOnly, String categoryId, String groupId, String elevationUnit) 
            throws SQLException {
        return buildMineRen(_conn).catLocation(
                _conn, officeId, baseLocOnly, categoryId, groupId, elevationUnit);
    }
    public ResultSet catLocation2(String officeId, boolean baseLocOnly, String categoryId, String groupId, String elevationUnit) 
            throws SQLException {
        return buildMineRen(_conn).catLocation2(
                _conn, officeId, baseLocOnly, categoryId, groupId, elevationUnit);
    }
    public ResultSet catLocationKind(String officeIdMask, String locationKindIdMask) 
            throws SQLException {
        return buildMineRen(_conn).catLocationKind(
                _conn, locationKindIdMask);
    }
    public ResultSet catLocGroup(String officeId) 
            throws SQLException {
        return buildMineRen(_conn).catLocGroup(
                _conn, officeId);
    }
    public ResultSet catLocAlias(String officeId, String cwmsId) 
            throws SQLException {
        return buildMineRen(_conn).catLocAlias(
                _conn, officeId, cwmsId);
    }
    public ResultSet catParameter(String officeId) 
            throws SQLException {
        return buildMineRen(_conn).catParameter(
                _conn, officeId);
    }
    public ResultSet catState() 
            throws SQLException {
        return buildMineRen(_conn).catState(
                _conn);
    }
    public ResultSet catCounty(String stateId) 
            throws SQLException {
        return buildMineRen(_conn).catCounty(
                _conn, stateId);
    }
    public ResultSet catTimezone() 
            throws SQLException {
        return buildMineRen(_conn).catTimezone(
                _conn);
    }
    public ResultSet catDssXchgSet(String officeId, String fileMgrUrl, String fileName) 
            throws SQLException {
        return buildMineRen(_conn).catDssXchgSet(
                _conn, officeId, fileMgrUrl, fileName);
    }
    public ResultSet catDssXchgTsMap(String officeId, String xchgSetName) 
            throws SQLException {
        return buildMineRen(_conn).catDssXchgTsMap(
                _conn, officeId, xchgSetName);
    }
    public ResultSet catProperties(String officeId, String category) 
            throws SQLException {
        return buildMineRen(_conn).catProperties(
                _conn, officeId, category);
    }
    /**
     * Declared only on this class and not on CwmsCatDao, so callers that hold the interface type
     * can reach it only through a cast.
     */
    public ResultSet catLocAliases(String locationId, String locationCategoryId, String locationGroupId, 
        boolean abbreviated, String officeId) throws SQLException {
        return buildMineRen(_conn).catLocAliases(
                _conn, locationId, locationCategoryId, locationGroupId, abbreviated, officeId);
    }
    public ResultSet catTsGroup(String officeId) 
            throws SQLException {
        return buildMineRen(_conn).catTsGroup(
                _conn, officeId);
    }

}
