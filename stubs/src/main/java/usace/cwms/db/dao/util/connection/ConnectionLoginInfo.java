// Stand-in for usace.cwms.db.dao: a database with the login and office to use there.
package usace.cwms.db.dao.util.connection;

public interface ConnectionLoginInfo extends ConnectionInfo {

	String getUser();

	String getPassword();

	String getOfficeId();

	String getSessionKey();
}
