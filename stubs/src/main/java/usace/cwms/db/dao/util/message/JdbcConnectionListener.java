// Stand-in for the missing database library: told when the pool closes a connection.
package usace.cwms.db.dao.util.message;

import java.sql.Connection;

public interface JdbcConnectionListener {
	void connectionClosed(Connection conn);
}
