// Stand-in for usace.cwms.db.dao: hands the messages of a queue to a listener.
package usace.cwms.db.dao.util.message;

import static usace.cwms.db.dao.util.OracleTypeMap.*;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.MessageListener;
import javax.jms.TextMessage;

import usace.cwms.db.dao.util.connection.ConnectionLoginInfo;
import usace.cwms.db.dao.util.connection.MineRenConnectionPool;

public class AQMessageSubscriberDao implements JdbcConnectionListener {

	private final Connection _conn;
	private boolean _ownConnection;
	private final String _queueName;
	private long _lastId;
	private volatile MessageListener _listener;
	private volatile boolean _closed;
	private Thread _thread;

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

	/**
	 * Subscribes to the messages enqueued from now on; the queue is the office's status queue if null.
	 */
	public AQMessageSubscriberDao(Connection dbConn, String queueName, MessageListener client, boolean start)
			throws SQLException, JMSException {
		_conn = dbConn;
		_queueName = queueName != null ? queueName : (String) row(dbConn, "", "SELECT UPPER(@OFFICE_ID) || '_STATUS'")[0];
		_lastId = (Long) row(dbConn, "", "SELECT COALESCE(MAX(msg_id), 0) FROM queue_message")[0];
		_listener = client;
		MineRenConnectionPool.getInstance().addJdbcConnectionListener(this);
		if (start) {
			start();
		}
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
		this(MineRenConnectionPool.getInstance().getConnection(cli), queueName, client, start);
		_ownConnection = true;
	}

	public void setMessageListener(MessageListener listener) {
		_listener = listener;
	}

	public synchronized void start() {
		if (_thread == null) {
			_thread = new Thread(this::poll);
			_thread.setDaemon(true);
			_thread.start();
		}
	}

	private void poll() {
		try {
			while (!_closed) {
				MessageListener listener = _listener;
				try (ResultSet rs = query(_conn, "SELECT msg_id, enq_time, msg_text FROM queue_message"
						+ " WHERE queue_name = ? AND msg_id > ? ORDER BY msg_id", _queueName, _lastId)) {
					while (listener != null && !_closed && rs.next()) {
						_lastId = rs.getLong(1);
						listener.onMessage(message(_lastId, rs.getTimestamp(2).getTime(), rs.getString(3)));
					}
				}
				Thread.sleep(20);
			}
		} catch (SQLException | InterruptedException e) {
			_closed = true;
		}
	}

	private static TextMessage message(long id, long time, String text) {
		// Only getText, getJMSMessageID and getJMSTimestamp get an answer here; every other
		// TextMessage method returns null, which throws a NullPointerException for methods with a
		// primitive return type. The message ID is the bare msg_id as text, such as "42", and
		// lacks the "ID:" prefix that the JMS Message contract requires of every JMSMessageID.
		Map<String, Object> answers = Map.of("getText", text, "getJMSMessageID", String.valueOf(id), "getJMSTimestamp", time);
		return (TextMessage) Proxy.newProxyInstance(TextMessage.class.getClassLoader(), new Class<?>[] {TextMessage.class},
				(proxy, method, args) -> answers.get(method.getName()));
	}

	public void close() throws SQLException {
		_closed = true;
		MineRenConnectionPool.getInstance().removeJdbcConnectionListener(this);
		if (_ownConnection) {
			MineRenConnectionPool.close(_conn);
		}
	}

	@Override
	public void connectionClosed(Connection conn) {
		_closed |= conn == _conn;
	}
}
