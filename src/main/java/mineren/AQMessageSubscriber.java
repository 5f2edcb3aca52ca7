/*
 * Subscribes to a database message queue by passing each constructor's arguments straight to
 * AQMessageSubscriberDao, while also typing the object as a JdbcConnectionListener. Callers pick a
 * connection source, either an open Connection or a ConnectionLoginInfo, and can then add a queue
 * name, a MessageListener client and a start flag.
 */
package mineren;

import java.sql.Connection;
import java.sql.SQLException;

import javax.jms.JMSException;
import javax.jms.MessageListener;

import usace.cwms.db.dao.util.message.AQMessageSubscriberDao;

public class AQMessageSubscriber extends AQMessageSubscriberDao implements JdbcConnectionListener
{

	public AQMessageSubscriber(Connection dbConn) throws SQLException, JMSException
	{
		super(dbConn);
		
	}

	public AQMessageSubscriber(Connection dbConn, String queueName) throws SQLException, JMSException
	{
		super(dbConn, queueName);
		
	}

	public AQMessageSubscriber(Connection dbConn, String queueName, MessageListener client) throws SQLException, JMSException
	{
		super(dbConn, queueName, client);
		
	}

	/**
	 * The start flag is passed through unchanged; the shorter constructors leave its value to the
	 * parent class.
	 */
	public AQMessageSubscriber(Connection dbConn, String queueName, MessageListener client, boolean start)
			throws SQLException, JMSException
	{
		super(dbConn, queueName, client, start);
		
	}

	public AQMessageSubscriber(ConnectionLoginInfo cli) throws SQLException, JMSException
	{
		super(cli);
	}

	public AQMessageSubscriber(ConnectionLoginInfo cli, String queueName) throws SQLException, JMSException
	{
		super(cli, queueName);
		
	}

	public AQMessageSubscriber(ConnectionLoginInfo cli, String queueName, MessageListener client) throws SQLException, JMSException
	{
		super(cli, queueName, client);
	}

	public AQMessageSubscriber(ConnectionLoginInfo cli, String queueName, MessageListener client, boolean start)
			throws SQLException, JMSException
	{
		super(cli, queueName, client, start);
	}
}
