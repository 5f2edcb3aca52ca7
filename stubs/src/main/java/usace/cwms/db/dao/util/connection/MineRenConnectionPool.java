// Stand-in for usace.cwms.db.dao: one H2 connection pool per URL and user.
package usace.cwms.db.dao.util.connection;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sql.DataSource;

import org.h2.jdbcx.JdbcConnectionPool;

import usace.cwms.db.dao.util.OracleTypeMap;
import usace.cwms.db.dao.util.message.JdbcConnectionListener;

public final class MineRenConnectionPool {

	public enum OracleTransactionControl {
		COMMIT, NO_COMMIT, ROLLBACK
	}

	private static final MineRenConnectionPool INSTANCE = new MineRenConnectionPool();

	private final Map<String, JdbcConnectionPool> _pools = new ConcurrentHashMap<>();
	private final List<JdbcConnectionListener> _listeners = new CopyOnWriteArrayList<>();

	private MineRenConnectionPool() {
	}

	public static MineRenConnectionPool getInstance() {
		return INSTANCE;
	}

	private static String key(ConnectionLoginInfo cli) {
		return cli.getUrl() + '\n' + cli.getUser();
	}

	private JdbcConnectionPool pool(ConnectionLoginInfo cli) {
		return _pools.computeIfAbsent(key(cli),
				k -> JdbcConnectionPool.create(cli.getUrl(), cli.getUser(), cli.getPassword()));
	}

	public DataSource getDataSource(ConnectionLoginInfo cli) {
		JdbcConnectionPool pool = pool(cli);
		return (DataSource) Proxy.newProxyInstance(DataSource.class.getClassLoader(), new Class<?>[] {DataSource.class},
				(proxy, method, args) -> method.getName().equals("getConnection") && args == null
						? withOffice(pool.getConnection(), cli) : method.invoke(pool, args));
	}

	public Connection getConnection(ConnectionLoginInfo cli) throws SQLException {
		return withOffice(pool(cli).getConnection(), cli);
	}

	public Connection getNormalConnection(ConnectionLoginInfo cli) throws SQLException {
		return withOffice(DriverManager.getConnection(cli.getUrl(), cli.getUser(), cli.getPassword()), cli);
	}

	/**
	 * Tells the stand-in database the session office, which its SQL reads as @OFFICE_ID.
	 */
	private static Connection withOffice(Connection conn, ConnectionLoginInfo cli) throws SQLException {
		OracleTypeMap.update(conn, "SET @OFFICE_ID = ?", cli.getOfficeId());
		return conn;
	}

	public void setMaxConnections(ConnectionLoginInfo cli, int maxConnections) {
		pool(cli).setMaxConnections(maxConnections);
	}

	public void closeDataSource(ConnectionLoginInfo cli) {
		JdbcConnectionPool pool = _pools.remove(key(cli));
		if (pool != null) {
			pool.dispose();
		}
	}

	public void closeAll() {
		_pools.values().forEach(JdbcConnectionPool::dispose);
		_pools.clear();
	}

	public String getSchemaVersion(Connection conn) throws SQLException {
		return (String) OracleTypeMap.row(conn, "No schema version", "SELECT version FROM schema_version")[0];
	}

	public static void startTrace(Connection conn) {
		try {
			OracleTypeMap.update(conn, "SET TRACE_LEVEL_SYSTEM_OUT 2");
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void close(Connection conn) throws SQLException {
		close(conn, OracleTransactionControl.NO_COMMIT, null);
	}

	public static void close(Connection conn, OracleTransactionControl control, Savepoint savepoint)
			throws SQLException {
		if (control == OracleTransactionControl.COMMIT) {
			conn.commit();
		} else if (control == OracleTransactionControl.ROLLBACK && savepoint != null) {
			conn.rollback(savepoint);
		} else if (control == OracleTransactionControl.ROLLBACK) {
			conn.rollback();
		}
		INSTANCE._listeners.forEach(listener -> listener.connectionClosed(conn));
		conn.close();
	}

	public void addJdbcConnectionListener(JdbcConnectionListener listener) {
		_listeners.add(listener);
	}

	public void removeJdbcConnectionListener(JdbcConnectionListener listener) {
		_listeners.remove(listener);
	}
}
