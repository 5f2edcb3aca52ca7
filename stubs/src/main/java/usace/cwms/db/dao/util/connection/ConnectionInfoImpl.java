// Stand-in for usace.cwms.db.dao: a database URL.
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

	public static String getDatabaseInstance(String dburl) {
		String url = dburl.split(";")[0];
		int at = url.indexOf('@');
		return url.substring(at >= 0 ? at + 1 : url.lastIndexOf(':') + 1);
	}
}
