package mineren;

/**
 * Thin subclass whose behavior is entirely the library class.
 */
public class ConnectionInfoImpl extends usace.cwms.db.dao.util.connection.ConnectionInfoImpl implements ConnectionInfo {

  /**
   * Fixed serial id keeps serialized forms compatible while the fields come from the parent.
   */
  private static final long serialVersionUID = -2664104664240913508L;

  public ConnectionInfoImpl(String dburl) {
    super(dburl);
  }

  /**
   * Copy constructor, delegated to the parent.
   */
  public ConnectionInfoImpl(ConnectionInfo connectionInfo) {
    super(connectionInfo);
  }

  /**
   * Get a string identifying the database instance of the given url.
   *
   * @param dburl - The url for the server instance.
   * @return A string representing this server instance.
   */
  public static String getDatabaseInstance(String dburl) {
    // Static passthrough so callers need not reference the library class.
    return usace.cwms.db.dao.util.connection.ConnectionInfoImpl.getDatabaseInstance(dburl);
  }
}
