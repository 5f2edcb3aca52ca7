// Stand-in for the missing database library: where a database is.
package usace.cwms.db.dao.util.connection;

public interface ConnectionInfo {

	String getUrl();
}
