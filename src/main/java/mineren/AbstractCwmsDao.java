package mineren;

import java.lang.reflect.ParameterizedType;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import usace.cwms.db.dao.ifc.MineRenSchemaCompatible;
import usace.cwms.db.dao.util.services.MineRenServiceLookup;

/**
 * Base for DAOs whose type argument names the CWMS interface to look up. Subclasses must bind T
 * directly, because buildMineRen reads it reflectively.
 */
public abstract class AbstractCwmsDao<T extends MineRenSchemaCompatible> extends usace.cwms.db.dao.util.OracleTypeMap implements CwmsDao {
  /**
   * Logger instance.
   */
  private static final Logger LOGGER = Logger.getLogger(AbstractCwmsDao.class.getName());

  /**
   * The database connection.
   */
  protected final Connection _conn;

  public AbstractCwmsDao(Connection conn) {
    super();
    // Fails at construction on a null connection, so every later use of _conn can assume it is
    // set.
    Objects.requireNonNull(conn, "Received a null database connection. Connection must not be null.");
    _conn = conn;
  }

  public Connection getConnection() {
    return _conn;
  }

  public void commit() throws SQLException {
    _conn.commit();
  }

  /**
   * Routes closing through the pool rather than closing the connection directly.
   */
  public void close() throws SQLException {
    ConnectionPool.close(_conn);
  }

  /**
   * Find the Url matching this connection.
   *
   * @return the connected url. If it can only find the portion after the @
   *      so it is not displaying connection information.
   */
  public String getUrl() {
    // Stays null when the metadata lookup fails, so callers must handle a null result.
    String retval = null;
    try {
      DatabaseMetaData metaData = _conn.getMetaData();
      String driverUrl = metaData.getURL();
      int idx = driverUrl.indexOf('@');
      if( idx == -1) {
        retval = driverUrl; // Could not find an @ so we will display it all.
      } else {
        // Drops everything up to and including the first '@'. For example,
        // "jdbc:oracle:thin:u@host:1521/db" becomes "//host:1521/db".
        retval = "//" + driverUrl.substring(idx+1); // Dispaly the string after the @.
      }
    } catch (RuntimeException | SQLException e) {
      LOGGER.log(Level.FINER, "Error getting database connection url.", e);
    }
    return retval;
  }

  /**
   * The cast is unchecked, and getGenericSuperclass must be a ParameterizedType. A subclass of a
   * concrete DAO such as CwmsCatJdbc would fail this cast.
   */
  @SuppressWarnings("unchecked")
    protected T buildMineRen(Connection conn) throws SQLException {
        // Resolve the concrete CWMS interface from the subclass's generic type argument.
        Class<T> cwmsClass = (Class<T>) ((ParameterizedType) getClass()
            .getGenericSuperclass()).getActualTypeArguments()[0];
        // A new CWMS instance is built on every call, and no instance is cached between calls.
        return MineRenServiceLookup.buildMineRen(cwmsClass, conn);
    }
}
