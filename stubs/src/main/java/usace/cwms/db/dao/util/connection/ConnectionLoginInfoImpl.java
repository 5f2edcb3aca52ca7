// Stand-in for usace.cwms.db.dao: a database URL with a login and an office.
package usace.cwms.db.dao.util.connection;

public class ConnectionLoginInfoImpl extends ConnectionInfoImpl implements ConnectionLoginInfo {

	private static final long serialVersionUID = 1L;
	private final String _user;
	private final String _password;
	private final String _officeId;
	private final String _sessionKey;

	public ConnectionLoginInfoImpl(String dburl, String user, String password, String officeId) {
		this(dburl, user, password, officeId, null);
	}

	public ConnectionLoginInfoImpl(String dburl, String user, String password, String officeId, String sessionKey) {
		super(dburl);
		_user = user;
		_password = password;
		_officeId = officeId;
		_sessionKey = sessionKey;
	}

	public ConnectionLoginInfoImpl(ConnectionLoginInfo cli) {
		this(cli.getUrl(), cli.getUser(), cli.getPassword(), cli.getOfficeId(), cli.getSessionKey());
	}

	@Override
	public String getUser() {
		return _user;
	}

	@Override
	public String getPassword() {
		return _password;
	}

	@Override
	public String getOfficeId() {
		return _officeId;
	}

	@Override
	public String getSessionKey() {
		return _sessionKey;
	}
}
