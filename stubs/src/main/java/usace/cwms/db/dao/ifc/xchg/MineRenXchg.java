// Stand-in for usace.cwms.db.dao: data exchange sets, requests and status messages.
package usace.cwms.db.dao.ifc.xchg;

import static usace.cwms.db.dao.util.OracleTypeMap.*;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import usace.cwms.db.dao.ifc.MineRenSchemaCompatible;
import usace.cwms.db.dao.util.message.MessageException;

public class MineRenXchg implements MineRenSchemaCompatible {

	private static final String SET = " WHERE office_id = COALESCE(?, @OFFICE_ID) AND xchg_set_id = ?";

	private static String queue(Connection conn, String officeId, String kind) throws SQLException {
		return (String) row(conn, "", "SELECT UPPER(COALESCE(?, @OFFICE_ID)) || ?", officeId, "_" + kind)[0];
	}

	private static long enqueue(Connection conn, String queue, String text) throws SQLException {
		return (Long) row(conn, "", "SELECT msg_id FROM FINAL TABLE (INSERT INTO queue_message(queue_name, msg_text)"
				+ " VALUES(?, ?))", queue, text)[0];
	}

	private static String message(String subtype, String text, Object... properties) {
		StringBuilder sb = new StringBuilder("<cwms_message type=\"Status\">\n");
		for (int i = -2; i < properties.length; i += 2) {
			sb.append("\t<property type=\"String\" name=\"").append(i < 0 ? "subtype" : properties[i]).append("\">")
					.append(i < 0 ? subtype : properties[i + 1]).append("</property>\n");
		}
		if (text != null && !text.isEmpty()) {
			sb.append("\t<text>\n").append(text).append("\n\t</text>\n");
		}
		return sb.append("</cwms_message>").toString();
	}

	public void getQueueNames(Connection conn, String[] statusQueueName, String[] realtimeQueueName, String officeId)
			throws SQLException {
		statusQueueName[0] = queue(conn, officeId, "STATUS");
		realtimeQueueName[0] = queue(conn, officeId, "REALTIME_OPS");
	}

	public void getQueueNames(Connection conn, String[] statusQueueName, String[] realtimeQueueName)
			throws SQLException {
		getQueueNames(conn, statusQueueName, realtimeQueueName, null);
	}

	public String replayDataMessages(Connection conn, String officeId, String setId, long startTime, long endTime,
			String callingComponent, String callingHost, String requestId) throws SQLException {
		String id = requestId == null ? UUID.randomUUID().toString() : requestId;
		String queue = queue(conn, officeId, "REALTIME_OPS");
		try (ResultSet rs = query(conn, "SELECT cwms_ts_id FROM xchg_mapping" + SET, officeId, setId)) {
			while (rs.next()) {
				enqueue(conn, queue, message("ReplayData", null, "ts_id", rs.getString(1),
						"start_time", startTime, "end_time", endTime, "request_id", id));
			}
		}
		return id;
	}

	public String restartRealtime(Connection conn, String engineUrl) throws SQLException {
		return String.valueOf(enqueue(conn, queue(conn, null, "STATUS"), message("RestartRealtime", null, "url",
				engineUrl)));
	}

	public void updateLastProcessedTime(Connection conn, String engineUrl, String setId, long updateTime)
			throws SQLException {
		update(conn, "UPDATE xchg_set SET last_processed_time = ?" + SET, new Timestamp(updateTime), null, setId);
	}

	public String requestBatchExchange(Connection conn, String officeId, String setId, String dstDatastoreId,
			long startTime, long endTime, String component, String host) throws SQLException {
		return String.valueOf(enqueue(conn, queue(conn, officeId, "STATUS"), message("BatchRequest", null, "set_id",
				setId, "destination_datastore_id", dstDatastoreId, "start_time", startTime, "end_time", endTime,
				"component", component, "host", host)));
	}

	private static long engineState(Connection conn, String engineUrl, String state, String info) throws SQLException {
		return enqueue(conn, queue(conn, null, "STATUS"), message("EngineState", info, "url", engineUrl, "new_state",
				state));
	}

	public long logEngineStartupMessage(Connection conn, String engineUrl, String info)
			throws SQLException, MessageException {
		return engineState(conn, engineUrl, "startup", info);
	}

	public long logEnginePauseMessage(Connection conn, String engineUrl) throws SQLException, MessageException {
		return engineState(conn, engineUrl, "pause", null);
	}

	public long logEngineResumeMessage(Connection conn, String engineUrl) throws SQLException, MessageException {
		return engineState(conn, engineUrl, "resume", null);
	}

	public long logEngineShutdownMessage(Connection conn, String engineUrl, boolean isImmediate)
			throws SQLException, MessageException {
		return engineState(conn, engineUrl, isImmediate ? "shutdown immediate" : "shutdown normal", null);
	}

	private static long batch(Connection conn, String officeId, String subtype, String setId, String engineUrl,
			String jobId, String dstDatastoreId, String info) throws SQLException, MessageException {
		if (setId == null || setId.isEmpty() || jobId == null || jobId.isEmpty()) {
			throw new MessageException("Set ID or job ID is null or empty.");
		}
		return enqueue(conn, queue(conn, officeId, "STATUS"), message(subtype, info, "url", engineUrl, "set_id", setId,
				"job_id", jobId, "destination_datastore_id", dstDatastoreId));
	}

	public long logBatchStartMessage(Connection conn, String officeId, String setId, String engineUrl, String jobId,
			String dstDatastoreId) throws SQLException, MessageException {
		return batch(conn, officeId, "BatchStarting", setId, engineUrl, jobId, dstDatastoreId, null);
	}

	public long logBatchCompleteMessage(Connection conn, String officeId, String setId, String engineUrl,
			String jobId, String dstDatastoreId, String info) throws SQLException, MessageException {
		return batch(conn, officeId, "BatchCompleted", setId, engineUrl, jobId, dstDatastoreId, info);
	}

	public void renameDataExchangeSet(Connection conn, String officeId, String oldId, String newId)
			throws SQLException {
		update(conn, "UPDATE xchg_set SET xchg_set_id = ?" + SET, newId, officeId, oldId);
	}

	public void copyDataExchangeSet(Connection conn, String officeId, String oldId, String newId)
			throws SQLException {
		update(conn, "INSERT INTO xchg_set SELECT office_id, ?, description, filemgr_url, dss_filename,"
				+ " last_processed_time FROM xchg_set" + SET, newId, officeId, oldId);
		update(conn, "INSERT INTO xchg_mapping SELECT office_id, ?, cwms_ts_id, dss_pathname FROM xchg_mapping" + SET,
				newId, officeId, oldId);
	}

	public void deleteDataExchangeSet(Connection conn, String officeId, String setId) throws SQLException {
		update(conn, "DELETE FROM xchg_set" + SET, officeId, setId);
	}

	public Reader retrieveDataExchangeConfiguration(Connection conn, String officeId, String setId)
			throws SQLException {
		return retrieveDataExchangeConfiguration(conn, officeId, null, setId);
	}

	public Reader retrieveDataExchangeConfiguration(Connection conn, String officeId, String engineUrl, String setId)
			throws SQLException {
		StringBuilder xml = new StringBuilder("<data-exchange-configuration>\n");
		try (ResultSet sets = query(conn, "SELECT xchg_set_id, filemgr_url, dss_filename, description FROM xchg_set"
				+ " WHERE office_id = COALESCE(?, @OFFICE_ID) AND xchg_set_id = COALESCE(?, xchg_set_id)"
				+ " AND COALESCE(filemgr_url, '') LIKE ? ORDER BY xchg_set_id", officeId, setId, mask(engineUrl))) {
			while (sets.next()) {
				xml.append(String.format("\t<exchange-set id=\"%s\" filemgr-url=\"%s\" dss-file=\"%s\">\n"
						+ "\t\t<description>%s</description>\n", sets.getString(1), sets.getString(2), sets.getString(3),
						sets.getString(4)));
				try (ResultSet maps = query(conn, "SELECT cwms_ts_id, dss_pathname FROM xchg_mapping" + SET
						+ " ORDER BY cwms_ts_id", officeId, sets.getString(1))) {
					while (maps.next()) {
						xml.append(String.format("\t\t<ts-mapping ts-id=\"%s\" dss-pathname=\"%s\"/>\n",
								maps.getString(1), maps.getString(2)));
					}
				}
				xml.append("\t</exchange-set>\n");
			}
		}
		return new StringReader(xml.append("</data-exchange-configuration>").toString());
	}

	public void storeDataExchangeConfiguration(Connection conn, String officeId, String xmlContent,
			int[] setsInserted, int[] setsUpdated, int[] mappingsInserted, int[] mappingsUpdated,
			int[] mappingsDeleted) throws SQLException, IOException {
		NodeList sets;
		try {
			sets = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xmlContent))).getElementsByTagName("exchange-set");
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException(e);
		}
		for (int i = 0; i < sets.getLength(); i++) {
			Element set = (Element) sets.item(i);
			String id = set.getAttribute("id");
			NodeList description = set.getElementsByTagName("description");
			Object[] values = {description.getLength() == 0 ? null : description.item(0).getTextContent(),
					set.getAttribute("filemgr-url"), set.getAttribute("dss-file"), officeId, id};
			if (exists(conn, " FROM xchg_set" + SET, officeId, id)) {
				setsUpdated[0] += update(conn, "UPDATE xchg_set SET description = ?1, filemgr_url = ?2, dss_filename = ?3"
						+ " WHERE office_id = COALESCE(?4, @OFFICE_ID) AND xchg_set_id = ?5"
						+ " AND (description, filemgr_url, dss_filename) IS DISTINCT FROM (?1, ?2, ?3)", values);
			} else {
				setsInserted[0] += update(conn, "INSERT INTO xchg_set(description, filemgr_url, dss_filename, office_id,"
						+ " xchg_set_id) VALUES(?, ?, ?, COALESCE(?, @OFFICE_ID), ?)", values);
			}
			NodeList maps = set.getElementsByTagName("ts-mapping");
			List<String> tsIds = new ArrayList<>();
			for (int j = 0; j < maps.getLength(); j++) {
				Element map = (Element) maps.item(j);
				tsIds.add(map.getAttribute("ts-id"));
				values = new Object[] {map.getAttribute("dss-pathname"), officeId, id, map.getAttribute("ts-id")};
				if (exists(conn, " FROM xchg_mapping" + SET + " AND cwms_ts_id = ?", officeId, id, tsIds.get(j))) {
					mappingsUpdated[0] += update(conn, "UPDATE xchg_mapping SET dss_pathname = ?1 WHERE office_id ="
							+ " COALESCE(?2, @OFFICE_ID) AND xchg_set_id = ?3 AND cwms_ts_id = ?4 AND dss_pathname IS DISTINCT FROM ?1",
							values);
				} else {
					mappingsInserted[0] += update(conn, "INSERT INTO xchg_mapping(dss_pathname, office_id, xchg_set_id,"
							+ " cwms_ts_id) VALUES(?, COALESCE(?, @OFFICE_ID), ?, ?)", values);
				}
			}
			mappingsDeleted[0] += update(conn, "DELETE FROM xchg_mapping" + SET + " AND NOT ARRAY_CONTAINS(?, cwms_ts_id)",
					officeId, id, tsIds.toArray(new String[0]));
		}
	}

	public String getDatabaseDataStoreId(Connection conn) throws SQLException {
		return (String) row(conn, "", "SELECT DATABASE()")[0];
	}
}
