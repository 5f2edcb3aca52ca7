// Stand-in for usace.cwms.db.dao: where a database is.
package usace.cwms.db.dao.util.connection;

public interface ConnectionInfo {

	String getUrl();
}
