package mineren;

import java.io.IOException;
import java.io.Reader;
import java.sql.SQLException;

/**
 * DAO for data exchange queues, exchange sets, replay and batch requests, and engine state
 * messages.
 */
public interface CwmsXchgDao extends CwmsDao
{

	/**
	 * State names as plain strings. The two shutdown states differ only in their second word.
	 */
	String STATE_STARTUP= "startup";
	String STATE_PAUSE= "pause";
	String STATE_RESUME= "resume";
	String STATE_SHUTDOWN_NORMAL= "shutdown normal";
	String STATE_SHUTDOWN_IMMEDIATE= "shutdown immediate";

	/**
	 * Fills the two caller-supplied arrays in place rather than returning a value.
	 */
	void getQueueNames(String[] queueNames, String[] queueDescriptions, String officeId) throws SQLException;

	/**
	 * Same as the three-argument form but without an office id.
	 */
	void getQueueNames(String[] queueNames, String[] queueDescriptions) throws SQLException;

	/**
	 * Start and end times are given as long values, with timeZone passed alongside them.
	 */
	String replayDataMessages(String officeId, String appId, long startTime,
		long endTime, String queueName, String dataStreamId, String timeZone)
		throws SQLException;

	String restartRealtime(String officeId) throws SQLException;

	void updateLastProcessedTime(String officeId, String appId, long lastProcessedTime) throws SQLException;

	String requestBatchExchange(String officeId, String appId,
		String dataStreamId, long startTime, long endTime,
		String queueName, String timeZone) throws SQLException;

	void renameDataExchangeSet(String officeId, String oldName,
		String newName) throws SQLException;

	void copyDataExchangeSet(String officeId, String oldName,
		String newName) throws SQLException;

	void deleteDataExchangeSet(String officeId, String name) throws SQLException;

	/**
	 * Returns the configuration as a Reader. The caller owns it and should close it.
	 */
	Reader retrieveDataExchangeConfiguration(String officeId, String name)
		throws SQLException;

	Reader retrieveDataExchangeConfiguration(String officeId, String name,
		String appId) throws SQLException;

	/**
	 * The five int arrays are parallel, one position per exchange entry. Declares IOException
	 * beside SQLException.
	 */
	void storeDataExchangeConfiguration(String officeId, String name,
		int[] sourceIds, int[] destIds, int[] sourceTypes,
		int[] destTypes, int[] flags) throws SQLException, IOException;

	long logBatchCompleteMessage(String officeId, String appId,
		String batchId, String status, String message, String timeZone)
		throws SQLException, MessageException;

	long logBatchStartMessage(String officeId, String appId,
		String batchId, String message, String timeZone)
		throws SQLException, MessageException;

	/**
	 * Pause, resume, shutdown and startup pair with the STATE_ constants above. The long each log
	 * method returns is the logged message's value.
	 */
	long logEnginePauseMessage(String officeId) throws SQLException, MessageException;

	long logEngineResumeMessage(String officeId) throws SQLException, MessageException;

	/**
	 * Chooses between the STATE_SHUTDOWN_IMMEDIATE and STATE_SHUTDOWN_NORMAL variants.
	 */
	long logEngineShutdownMessage(String officeId, boolean immediate)
		throws SQLException, MessageException;

	long logEngineStartupMessage(String officeId, String appId)
		throws SQLException, MessageException;

	String getDatabaseDataStoreId() throws SQLException;

	
}
