// Stand-in for the missing database library: hands the messages of a queue to a listener.
package usace.cwms.db.dao.util.message;

import java.sql.Connection;
import java.sql.SQLException;

import javax.jms.JMSException;
import javax.jms.MessageListener;

import usace.cwms.db.dao.util.connection.ConnectionLoginInfo;

public class AQMessageSubscriberDao implements JdbcConnectionListener {

	private static final String TODO = "Queue subscriber: filled by issue 5";

	public AQMessageSubscriberDao(Connection dbConn) throws SQLException, JMSException {
		this(dbConn, null, null, true);
	}

	public AQMessageSubscriberDao(Connection dbConn, String queueName) throws SQLException, JMSException {
		this(dbConn, queueName, null, true);
	}

	public AQMessageSubscriberDao(Connection dbConn, String queueName, MessageListener client)
			throws SQLException, JMSException {
		this(dbConn, queueName, client, true);
	}

	public AQMessageSubscriberDao(Connection dbConn, String queueName, MessageListener client, boolean start)
			throws SQLException, JMSException {
		throw new UnsupportedOperationException(TODO);
	}

	public AQMessageSubscriberDao(ConnectionLoginInfo cli) throws SQLException, JMSException {
		this(cli, null, null, true);
	}

	public AQMessageSubscriberDao(ConnectionLoginInfo cli, String queueName) throws SQLException, JMSException {
		this(cli, queueName, null, true);
	}

	public AQMessageSubscriberDao(ConnectionLoginInfo cli, String queueName, MessageListener client)
			throws SQLException, JMSException {
		this(cli, queueName, client, true);
	}

	public AQMessageSubscriberDao(ConnectionLoginInfo cli, String queueName, MessageListener client, boolean start)
			throws SQLException, JMSException {
		throw new UnsupportedOperationException(TODO);
	}

	@Override
	public void connectionClosed(Connection conn) {
		throw new UnsupportedOperationException(TODO);
	}
}
