// Stand-in for the missing database library: a database URL.
package usace.cwms.db.dao.util.connection;

import java.io.Serializable;

public class ConnectionInfoImpl implements ConnectionInfo, Serializable {

	private static final long serialVersionUID = 1L;
	private final String _url;

	public ConnectionInfoImpl(String dburl) {
		_url = dburl;
	}

	public ConnectionInfoImpl(ConnectionInfo connectionInfo) {
		this(connectionInfo.getUrl());
	}

	@Override
	public String getUrl() {
		return _url;
	}

	/**
	 * The URL without its ';' settings, after the '@' if it has one, else after its last ':'.
	 */
	public static String getDatabaseInstance(String dburl) {
		String url = dburl.split(";")[0];
		int at = url.indexOf('@');
		return url.substring(at >= 0 ? at + 1 : url.lastIndexOf(':') + 1);
	}
}
