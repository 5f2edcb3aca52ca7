/*
 * Gives the library's connection description type a name in this package, adding no members.
 */
package mineren;

public interface ConnectionInfo extends usace.cwms.db.dao.util.connection.ConnectionInfo {
}
