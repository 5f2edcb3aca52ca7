/*
 * Builds XML status messages for data exchange engine state changes and for batch start and
 * completion, and forwards exchange operations such as queue lookup, replay, realtime restart,
 * batch requests, set rename, copy and delete, and configuration store and retrieve to
 * MineRenXchg. The static message builders need no connection; they only validate their inputs and
 * assemble strings. Instance methods depend on the connection given to the constructor and hand
 * it, unchanged, to every delegate call. The logging methods translate the library
 * MessageException into the package one, so callers see a single exception type.
 */
package mineren;

import java.io.IOException;
import java.io.Reader;
import java.sql.Connection;
import java.sql.SQLException;

import usace.cwms.db.dao.ifc.xchg.MineRenXchg;

/**
 * Data-exchange DAO for the mineren package. Every instance method builds a MineRenXchg from _conn
 * on each call and passes the same connection to it, so no per-call state is kept here.
 */
public class CwmsXchgJdbc extends AbstractCwmsDao<MineRenXchg> implements CwmsXchgDao {

	/**
	 * The connection goes to the superclass and comes back as _conn in every instance method, so
	 * it has to stay usable for as long as the DAO is used.
	 */
	public CwmsXchgJdbc(Connection conn) throws SQLException	{
		super(conn);
	}
	
	/**
	 * Only the five STATE_ values are accepted, compared ignoring case, but the state is then
	 * written exactly as given, so "pause" passes the check and appears in lowercase in the
	 * new_state property. A null newState throws NullPointerException at the first comparison
	 * rather than MessageException.
	 */
	public static String createStateChangeMessage(String engineUrl, String newState, String payload) throws MessageException
	{
		if (!newState.equalsIgnoreCase(STATE_STARTUP) 
		&& !newState.equalsIgnoreCase(STATE_PAUSE) 
		&& !newState.equalsIgnoreCase(STATE_RESUME) 
		&& !newState.equalsIgnoreCase(STATE_SHUTDOWN_NORMAL) 
		&& !newState.equalsIgnoreCase(STATE_SHUTDOWN_IMMEDIATE)) 
			throw new MessageException("Illegal data exchange engine state: " + newState);
		
		StringBuilder sb = new StringBuilder();
		sb.append("<cwms_message type=\"Status\">\n")
			.append("\t<property type=\"String\" name=\"subtype\">EngineState</property>\n")
			.append("\t<property type=\"String\" name=\"url\">").append(engineUrl).append("</property>\n")
			.append("\t<property type=\"String\" name=\"new_state\">").append(newState).append("</property>\n");
		// A null or empty payload leaves out the text element altogether instead of writing an
		// empty one.
		if (payload != null && payload.length() != 0)
		{
			sb.append("\t<text>\n").append(payload).append("\n\t</text>\n");
		}
		sb.append("</cwms_message>");
		return sb.toString();
	}
		
	/**
	 * Same message with no text element, since the payload is null.
	 */
	public static String createStateChangeMessage(String engineUrl, String newState) throws MessageException
	{
		return createStateChangeMessage(engineUrl, newState, null);
	}
	
	/**
	 * Startup is the only state helper here that carries free text; info becomes the text body
	 * when it is non-empty.
	 */
	public static String createEngineStartupMessage(String engineUrl, String info) throws MessageException
	{
		return createStateChangeMessage(engineUrl, STATE_STARTUP, info);
	}
	
	public static String createEnginePauseMessage(String engineUrl) throws MessageException
	{
		return createStateChangeMessage(engineUrl, STATE_PAUSE);
	}
	
	public static String createEngineResumeMessage(String engineUrl) throws MessageException
	{
		return createStateChangeMessage(engineUrl, STATE_RESUME);
	}
	
	/**
	 * isImmediate true selects STATE_SHUTDOWN_IMMEDIATE, and false selects STATE_SHUTDOWN_NORMAL.
	 */
	public static String createEngineShutdownMessage(String engineUrl, boolean isImmediate) throws MessageException
	{
		return createStateChangeMessage(engineUrl, isImmediate ? STATE_SHUTDOWN_IMMEDIATE : STATE_SHUTDOWN_NORMAL);
	}
	
	public static String createBatchStartMessage(String engineUrl, String setId, String jobId, String dstDatastoreId) throws MessageException
	{
		// Set and job IDs must be non-empty, but engineUrl and dstDatastoreId are not checked; a
		// null one is written as the text null by StringBuilder.append.
		if (setId == null || setId.length() == 0) throw new MessageException("Set ID is null or empty.");
		if (jobId == null || jobId.length() == 0) throw new MessageException("Job ID is null or empty.");
		StringBuilder sb = new StringBuilder();
		sb.append("<cwms_message type=\"Status\">\n")
			.append("\t<property type=\"String\" name=\"subtype\">BatchStarting</property>\n")
			.append("\t<property type=\"String\" name=\"url\">").append(engineUrl).append("</property>\n")
			.append("\t<property type=\"String\" name=\"set_id\">").append(setId).append("</property>\n")
			.append("\t<property type=\"String\" name=\"job_id\">").append(jobId).append("</property>\n")
			.append("\t<property type=\"String\" name=\"destination_datastore_id\">").append(dstDatastoreId).append("</property>\n")
			.append("</cwms_message>");
		return sb.toString();
	}
	
	public static String createBatchCompleteMessage(String engineUrl, String setId, String jobId, String dstDatastoreId, String info) throws MessageException
	{
		if (setId == null || setId.length() == 0) throw new MessageException("Set ID is null or empty.");
		if (jobId == null || jobId.length() == 0) throw new MessageException("Job ID is null or empty.");
		// Keep at most the first three lines of the info, capped at 1024 characters
		String[] parts = info == null ? new String[0] : info.split("\\n");
		String shortInfo = "";
		if (parts.length > 3)
		{
			shortInfo = parts[0].concat("\n").concat(parts[1]).concat("\n").concat(parts[2]);
		}
		else
		{
			// Three lines or fewer keep the original text, which is null when info is null.
			shortInfo = info;
		}
		// The length cap applies after the line cut: three 500-character lines plus two newlines
		// make 1502 characters, which are truncated to the first 1024.
		if (shortInfo != null && shortInfo.length() > 1024)
		{
			shortInfo = shortInfo.substring(0, 1024);
		}
		StringBuilder sb = new StringBuilder();
		sb.append("<cwms_message type=\"Status\">\n")
			.append("\t<property type=\"String\" name=\"subtype\">BatchCompleted</property>\n")
			.append("\t<property type=\"String\" name=\"url\">").append(engineUrl).append("</property>\n")
			.append("\t<property type=\"String\" name=\"set_id\">").append(setId).append("</property>\n")
			.append("\t<property type=\"String\" name=\"job_id\">").append(jobId).append("</property>\n")
			.append("\t<property type=\"String\" name=\"destination_datastore_id\">").append(dstDatastoreId).append("</property>\n");
		// The check uses the original info rather than shortInfo, so a null or empty info omits
		// the text element.
		if (info != null && info.length() != 0)
		{
			sb.append("\t<text>\n").append(shortInfo).append("\n\t</text>\n");
		}
		sb.append("</cwms_message>");
		return sb.toString();
	}

	/**
	 * Office-specific overload; the two name arrays are passed through to MineRenXchg as they are.
	 */
	@Override
	public void getQueueNames(String[] statusQueueName, String[] realtimeQueueName, String officeId) throws SQLException {
		buildMineRen(_conn).getQueueNames(_conn, statusQueueName, realtimeQueueName, officeId);
	}

	/**
	 * Same lookup without an office ID argument.
	 */
	@Override
	public void getQueueNames(String[] statusQueueName, String[] realtimeQueueName) throws SQLException {
		buildMineRen(_conn).getQueueNames(_conn, statusQueueName, realtimeQueueName);
	}

	/**
	 * Start and end times and the caller's component, host and request IDs are forwarded
	 * unchanged, and the returned string is whatever MineRenXchg produces.
	 */
	@Override
	public String replayDataMessages(String officeId, String setId, long startTime, long endTime, String callingComponent,
			String callingHost, String requestId) throws SQLException {
		return buildMineRen(_conn).replayDataMessages(_conn, officeId, setId, startTime, endTime, callingComponent, 
				callingHost, requestId);
	}

	@Override
	public String restartRealtime(String engineUrl) throws SQLException {
		return buildMineRen(_conn).restartRealtime(_conn, engineUrl);
	}

	@Override
	public void updateLastProcessedTime(String engineUrl, String setId, long updateTime) throws SQLException {
		buildMineRen(_conn).updateLastProcessedTime(_conn, engineUrl, setId, updateTime);
	}

	/**
	 * The time bounds and caller identity are forwarded unchanged, and the delegate's string
	 * result is returned.
	 */
	@Override
	public String requestBatchExchange(String officeId, String setId, String dstDatastoreId, long startTime, long endTime,
			String component, String host) throws SQLException {
		return buildMineRen(_conn).requestBatchExchange(_conn, officeId, setId, dstDatastoreId, startTime, endTime, component, host);
	}

	/**
	 * Library MessageException is rewrapped as the mineren type, so callers catch only this
	 * package's exception. SQLException passes through unchanged. The other log methods below
	 * follow the same pattern.
	 */
	@Override
	public long logEngineStartupMessage(String engineUrl, String info) throws SQLException, MessageException {
		try {
			return buildMineRen(_conn).logEngineStartupMessage(_conn, engineUrl, info);
		} catch (usace.cwms.db.dao.util.message.MessageException ex) {
			throw new MessageException(ex);
		}
	}

	@Override
	public long logEnginePauseMessage(String engineUrl) throws SQLException, MessageException {
		try {
			return buildMineRen(_conn).logEnginePauseMessage(_conn, engineUrl);
		} catch (usace.cwms.db.dao.util.message.MessageException ex) {
			throw new MessageException(ex);
		}
	}

	@Override
	public long logEngineResumeMessage(String engineUrl) throws SQLException, MessageException {
		try {
			return buildMineRen(_conn).logEngineResumeMessage(_conn, engineUrl);
		} catch (usace.cwms.db.dao.util.message.MessageException ex) {
			throw new MessageException(ex);
		}
	}

	@Override
	public long logEngineShutdownMessage(String engineUrl, boolean isImmediate) throws SQLException, MessageException {
		try {
			return buildMineRen(_conn).logEngineShutdownMessage(_conn, engineUrl, isImmediate);
		} catch (usace.cwms.db.dao.util.message.MessageException ex) {
			throw new MessageException(ex);
		}
	}

	@Override
	public long logBatchStartMessage(String officeId, String setId, String engineUrl, String jobId, String dstDatastoreId)
			throws SQLException, MessageException {
		try {
		return buildMineRen(_conn).logBatchStartMessage(_conn, officeId, setId, engineUrl, jobId, dstDatastoreId);
		} catch (usace.cwms.db.dao.util.message.MessageException ex) {
			throw new MessageException(ex);
		}

	}

	@Override
	public long logBatchCompleteMessage(String officeId, String setId, String engineUrl, String jobId, String dstDatastoreId,
			String info) throws SQLException, MessageException {
		try {
		return buildMineRen(_conn).logBatchCompleteMessage(_conn, officeId, setId, engineUrl, jobId, dstDatastoreId, info);
		} catch (usace.cwms.db.dao.util.message.MessageException ex) {
			throw new MessageException(ex);
		}

	}

	/**
	 * Set rename, copy and delete are each a single delegate call with no argument checks here.
	 */
	@Override
	public void renameDataExchangeSet(String officeId, String oldId, String newId) throws SQLException {
		buildMineRen(_conn).renameDataExchangeSet(_conn, officeId, oldId, newId);
	}

	@Override
	public void copyDataExchangeSet(String officeId, String oldId, String newId) throws SQLException {
		buildMineRen(_conn).copyDataExchangeSet(_conn, officeId, oldId, newId);
	}

	@Override
	public void deleteDataExchangeSet(String officeId, String setId) throws SQLException {
		buildMineRen(_conn).deleteDataExchangeSet(_conn, officeId, setId);
	}

	@Override
	public Reader retrieveDataExchangeConfiguration(String officeId, String setId) throws SQLException {
		return buildMineRen(_conn).retrieveDataExchangeConfiguration(_conn, officeId, setId);

	}

	/**
	 * Same retrieval with an engine URL forwarded as well; both overloads return the delegate's
	 * Reader directly.
	 */
	@Override
	public Reader retrieveDataExchangeConfiguration(String officeId, String engineUrl, String setId) throws SQLException {
		return buildMineRen(_conn).retrieveDataExchangeConfiguration(_conn, officeId, engineUrl, setId);
	}

	/**
	 * The five int arrays and the IOException both come straight from the delegate signature;
	 * nothing here reads or fills the arrays.
	 */
	@Override
	public void storeDataExchangeConfiguration(String officeId, String xmlContent, int[] setsInserted, int[] setsUpdated,
			int[] mappingsInserted, int[] mappingsUpdated, int[] mappingsDeleted)
			throws SQLException, IOException {
		buildMineRen(_conn).storeDataExchangeConfiguration(_conn, officeId, xmlContent, setsInserted, setsUpdated, mappingsInserted,
				mappingsUpdated, mappingsDeleted);

	}

	@Override
	public String getDatabaseDataStoreId() throws SQLException {
		return buildMineRen(_conn).getDatabaseDataStoreId(_conn);
	}
	
}
