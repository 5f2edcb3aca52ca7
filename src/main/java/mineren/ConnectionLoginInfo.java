/*
 * Package-local name for the library's login description type; it adds no members.
 */
package mineren;

public interface ConnectionLoginInfo extends usace.cwms.db.dao.util.connection.ConnectionLoginInfo{

}
