// Stand-in for usace.cwms.db.dao: told when the pool closes a connection.
package usace.cwms.db.dao.util.message;

import java.sql.Connection;

public interface JdbcConnectionListener {
	void connectionClosed(Connection conn);
}
