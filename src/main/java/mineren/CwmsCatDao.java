/*
 * Declares the catalog queries that a caller can run; each returns a JDBC ResultSet and throws
 * SQLException on database failure. Filters are plain strings such as office, category and group
 * ids, and a boolean limits the location listings to base locations only. catLocation2 takes
 * exactly the same arguments as catLocation.
 */
package mineren;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface CwmsCatDao extends CwmsDao {




    public ResultSet catTsId(String officeId, String locCategoryId, String locGroupId, String tsCategoryId, String tsGroupId, String tsSubselectString)
throws SQLException;

public ResultSet catLocation(String officeId, boolean baseLocOnly, String categoryId, String groupId, String elevationUnit)
throws SQLException;

public ResultSet catLocation2(String officeId, boolean baseLocOnly, String categoryId, String groupId, String elevationUnit)
throws SQLException;

/**
 * Takes masks instead of exact ids, unlike the other office-filtered queries here.
 */
public ResultSet catLocationKind(String officeIdMask, String locationKindIdMask)
throws SQLException;

public ResultSet catLocGroup(String officeId)
throws SQLException;

public ResultSet catTsGroup(String officeId)
throws SQLException;

public ResultSet catLocAlias(String officeId, String cwmsId)
throws SQLException;

public ResultSet catParameter(String officeId)
throws SQLException;

public ResultSet catState()
throws SQLException;

public ResultSet catCounty(String stateId)
throws SQLException;

public ResultSet catTimezone()
throws SQLException;

public ResultSet catDssXchgSet(String officeId, String fileMgrUrl, String fileName)
throws SQLException;

public ResultSet catDssXchgTsMap(String officeId, String xchgSetName)
throws SQLException;

public ResultSet catProperties(String officeId, String category)
throws SQLException;

}
