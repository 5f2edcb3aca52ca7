/*
 * Gives code in this package one entry point to the shared MineRenConnectionPool, which is
 * captured once when the class loads. Callers fetch the single instance with getInstance and use
 * it for data sources, connections, pool sizing, listener registration and the schema version.
 * Closing a connection and starting a trace are static calls that need no instance. The
 * OracleTransactionControl enum lets callers choose how a connection is closed without referring
 * to the library enum.
 */
package mineren;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

import usace.cwms.db.dao.util.connection.MineRenConnectionPool;

/**
 * Static facade over the shared MineRenConnectionPool singleton. Every instance method here
 * delegates to it.
 */
public final class ConnectionPool {

    public static final String V_UNKNOWN = "Unknown";
    public static final String V_DEV = "Dev";
    public static final String V_2_1 = "2.1";

    private static final MineRenConnectionPool CONNECTION_POOL =
        MineRenConnectionPool.getInstance();

    private static final ConnectionPool INSTANCE = new ConnectionPool();

    private ConnectionPool() {

    }

    public static void startTrace(Connection connection) {
        MineRenConnectionPool.startTrace(connection);
    }

    /**
     * The synchronized methods all lock this one instance, so calls through the facade to
     * getDataSource, getNormalConnection, setMaxConnections, closeDataSource and closeAll run one
     * at a time, while getConnection, getSchemaVersion and the listener methods take no lock here.
     */
    public static synchronized ConnectionPool getInstance() {
        return INSTANCE;
    }

    public synchronized DataSource getDataSource(ConnectionLoginInfo ci)
    throws SQLException {
        return CONNECTION_POOL.getDataSource(ci);
    }

    public synchronized Connection getNormalConnection(ConnectionLoginInfo ci) throws SQLException {
        return CONNECTION_POOL.getNormalConnection(ci);
    }

    /**
     * A failure to read the version is logged as SEVERE under the pool class's logger name and
     * turned into an empty string, so callers get an empty result instead of an exception.
     */
    public String getSchemaVersion(Connection conn) {
        String schemaVersion = "";
        try {
            schemaVersion = CONNECTION_POOL.getSchemaVersion(conn);
        } catch (SQLException e) {
            Logger.getLogger(
                    MineRenConnectionPool.class.getName()).log(
                            Level.SEVERE, "Unable to retrieve schema version", e);

        }
        return schemaVersion;
    }

    public Connection getConnection(ConnectionLoginInfo ci)
    throws SQLException {
        return CONNECTION_POOL.getConnection(ci);
    }

    public static void close(Connection connection) throws SQLException {
        MineRenConnectionPool.close(connection);
    }

    /**
     * Mirrors the pool's own transaction-control values, so callers of close can choose commit, no
     * commit or rollback without importing the library enum.
     */
    public enum OracleTransactionControl {
        Commit(MineRenConnectionPool.OracleTransactionControl.COMMIT),
        NoCommit(MineRenConnectionPool.OracleTransactionControl.NO_COMMIT),
        Rollback(MineRenConnectionPool.OracleTransactionControl.ROLLBACK);

        private final MineRenConnectionPool.OracleTransactionControl _transactionControl;

        private OracleTransactionControl(MineRenConnectionPool.OracleTransactionControl transactionControl) {
            _transactionControl = transactionControl;
        }

        private MineRenConnectionPool.OracleTransactionControl getTransactionControl() {
            return _transactionControl;
        }
    }

    /**
     * A null transactionControl fails here with a NullPointerException before the pool is reached,
     * because its mapping method is called on it first.
     */
    public static void close(Connection connection,
            OracleTransactionControl transactionControl, Savepoint savePoint)
                    throws SQLException {
        MineRenConnectionPool.close(connection,
                transactionControl.getTransactionControl(),
                savePoint);
    }

    public synchronized void setMaxConnections(ConnectionLoginInfo ci, int maxConnections)
    throws SQLException {
        CONNECTION_POOL.setMaxConnections(ci, maxConnections);
    }

    public synchronized void closeDataSource(ConnectionLoginInfo connectionLoginInfo) throws SQLException {
        CONNECTION_POOL.closeDataSource(connectionLoginInfo);
    }

    public synchronized void closeAll() {
        CONNECTION_POOL.closeAll();
    }


    public void addJdbcConnectionListener(JdbcConnectionListener listener) {
        CONNECTION_POOL.addJdbcConnectionListener(listener);
    }

    public void removeJdbcConnectionListener(JdbcConnectionListener listener) {
        CONNECTION_POOL.removeJdbcConnectionListener(listener);
    }
}
