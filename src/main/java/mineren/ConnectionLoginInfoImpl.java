/*
 * Holds login details built from a database URL, user, password and office id, with an optional
 * session key, or copied from another ConnectionLoginInfo; each constructor only forwards to the
 * library class.
 */
package mineren;

public class ConnectionLoginInfoImpl extends usace.cwms.db.dao.util.connection.ConnectionLoginInfoImpl
    implements ConnectionLoginInfo {

    private static final long serialVersionUID = -2877976335979381376L;
    public ConnectionLoginInfoImpl(String dburl, String user, String password, String officeId) {
        super(dburl, user, password, officeId);
    }

    public ConnectionLoginInfoImpl(String dburl, String user, String password, String officeId, String sessionKey) {
        super(dburl, user, password, officeId, sessionKey);
    }

    public ConnectionLoginInfoImpl(ConnectionLoginInfo connectionLoginInfo) {
        super(connectionLoginInfo);
    }
}
