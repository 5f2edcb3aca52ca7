/*
 * Declares the data exchange operations: looking up status and realtime queue names, replaying or
 * batch-requesting data over a time range, managing exchange set configurations, and logging batch
 * and engine lifecycle messages. Several methods return void and take String or int arrays among
 * their arguments. The string constants name the engine states startup, pause, resume and two
 * kinds of shutdown, whose names match the engine log methods. The log methods return a long and
 * declare MessageException beside SQLException.
 */
package mineren;

import java.io.IOException;
import java.io.Reader;
import java.sql.SQLException;

public interface CwmsXchgDao extends CwmsDao
{

	String STATE_STARTUP= "startup";
	String STATE_PAUSE= "pause";
	String STATE_RESUME= "resume";
	String STATE_SHUTDOWN_NORMAL= "shutdown normal";
	String STATE_SHUTDOWN_IMMEDIATE= "shutdown immediate";

	void getQueueNames(String[] statusQueueName, String[] realtimeQueueName, String officeId) throws SQLException;

	/**
	 * Overload without officeId; the one above takes the office explicitly.
	 */
	void getQueueNames(String[] statusQueueName, String[] realtimeQueueName) throws SQLException;

	/**
	 * Start and end times are given as long values.
	 */
	String replayDataMessages(String officeId, String setId, long startTime,
		long endTime, String callingComponent, String callingHost, String requestId)
		throws SQLException;

	String restartRealtime(String engineUrl) throws SQLException;

	/**
	 * updateTime is a long, the same form as the start and end times of the replay and batch
	 * requests.
	 */
	void updateLastProcessedTime(String engineUrl, String setId, long updateTime) throws SQLException;

	String requestBatchExchange(String officeId, String setId,
		String dstDatastoreId, long startTime, long endTime,
		String component, String host) throws SQLException;

	void renameDataExchangeSet(String officeId, String oldId,
		String newId) throws SQLException;

	void copyDataExchangeSet(String officeId, String oldId,
		String newId) throws SQLException;

	void deleteDataExchangeSet(String officeId, String setId) throws SQLException;

	Reader retrieveDataExchangeConfiguration(String officeId, String setId)
		throws SQLException;

	/**
	 * Overload that adds engineUrl between officeId and setId.
	 */
	Reader retrieveDataExchangeConfiguration(String officeId, String engineUrl,
		String setId) throws SQLException;

	/**
	 * The five int arrays receive the counts of sets and mappings changed. Declares IOException
	 * beside SQLException.
	 */
	void storeDataExchangeConfiguration(String officeId, String xmlContent,
		int[] setsInserted, int[] setsUpdated, int[] mappingsInserted,
		int[] mappingsUpdated, int[] mappingsDeleted) throws SQLException, IOException;

	long logBatchCompleteMessage(String officeId, String setId,
		String engineUrl, String jobId, String dstDatastoreId, String info)
		throws SQLException, MessageException;

	long logBatchStartMessage(String officeId, String setId,
		String engineUrl, String jobId, String dstDatastoreId)
		throws SQLException, MessageException;

	long logEnginePauseMessage(String engineUrl) throws SQLException, MessageException;

	long logEngineResumeMessage(String engineUrl) throws SQLException, MessageException;

	/**
	 * The boolean selects immediate or normal shutdown, the same split the two shutdown constants
	 * make.
	 */
	long logEngineShutdownMessage(String engineUrl, boolean isImmediate)
		throws SQLException, MessageException;

	long logEngineStartupMessage(String engineUrl, String info)
		throws SQLException, MessageException;

	String getDatabaseDataStoreId() throws SQLException;

	
}
