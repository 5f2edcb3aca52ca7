// Stand-in for the missing database library: data exchange sets, requests and status messages.
package usace.cwms.db.dao.ifc.xchg;

import java.io.IOException;
import java.io.Reader;
import java.sql.Connection;
import java.sql.SQLException;

import usace.cwms.db.dao.ifc.MineRenSchemaCompatible;
import usace.cwms.db.dao.util.message.MessageException;

public class MineRenXchg implements MineRenSchemaCompatible {

	private static final String TODO = "Data exchange: filled by issue 5";

	public void getQueueNames(Connection conn, String[] statusQueueName, String[] realtimeQueueName, String officeId)
			throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public void getQueueNames(Connection conn, String[] statusQueueName, String[] realtimeQueueName)
			throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public String replayDataMessages(Connection conn, String officeId, String setId, long startTime, long endTime,
			String callingComponent, String callingHost, String requestId) throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public String restartRealtime(Connection conn, String engineUrl) throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public void updateLastProcessedTime(Connection conn, String engineUrl, String setId, long updateTime)
			throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public String requestBatchExchange(Connection conn, String officeId, String setId, String dstDatastoreId,
			long startTime, long endTime, String component, String host) throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public long logEngineStartupMessage(Connection conn, String engineUrl, String info)
			throws SQLException, MessageException {
		throw new UnsupportedOperationException(TODO);
	}

	public long logEnginePauseMessage(Connection conn, String engineUrl) throws SQLException, MessageException {
		throw new UnsupportedOperationException(TODO);
	}

	public long logEngineResumeMessage(Connection conn, String engineUrl) throws SQLException, MessageException {
		throw new UnsupportedOperationException(TODO);
	}

	public long logEngineShutdownMessage(Connection conn, String engineUrl, boolean isImmediate)
			throws SQLException, MessageException {
		throw new UnsupportedOperationException(TODO);
	}

	public long logBatchStartMessage(Connection conn, String officeId, String setId, String engineUrl, String jobId,
			String dstDatastoreId) throws SQLException, MessageException {
		throw new UnsupportedOperationException(TODO);
	}

	public long logBatchCompleteMessage(Connection conn, String officeId, String setId, String engineUrl,
			String jobId, String dstDatastoreId, String info) throws SQLException, MessageException {
		throw new UnsupportedOperationException(TODO);
	}

	public void renameDataExchangeSet(Connection conn, String officeId, String oldId, String newId)
			throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public void copyDataExchangeSet(Connection conn, String officeId, String oldId, String newId)
			throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public void deleteDataExchangeSet(Connection conn, String officeId, String setId) throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public Reader retrieveDataExchangeConfiguration(Connection conn, String officeId, String setId)
			throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public Reader retrieveDataExchangeConfiguration(Connection conn, String officeId, String engineUrl, String setId)
			throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}

	public void storeDataExchangeConfiguration(Connection conn, String officeId, String xmlContent,
			int[] setsInserted, int[] setsUpdated, int[] mappingsInserted, int[] mappingsUpdated,
			int[] mappingsDeleted) throws SQLException, IOException {
		throw new UnsupportedOperationException(TODO);
	}

	public String getDatabaseDataStoreId(Connection conn) throws SQLException {
		throw new UnsupportedOperationException(TODO);
	}
}
