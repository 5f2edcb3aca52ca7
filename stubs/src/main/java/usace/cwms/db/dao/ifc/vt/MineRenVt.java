// Stand-in for the missing database library: the processing criteria of data streams.
package usace.cwms.db.dao.ifc.vt;

import static usace.cwms.db.dao.util.OracleTypeMap.query;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import usace.cwms.db.dao.ifc.MineRenSchemaCompatible;

public class MineRenVt implements MineRenSchemaCompatible {

	/**
	 * Fills slot 0 of each array from the data stream's row.
	 */
	public void getProcessCriteria(Connection conn, String officeId, String dataStreamName, boolean[] useCriteria,
			String[] criteriaContent, boolean[] useOtf, String[] otfContent) throws SQLException {
		try (ResultSet rs = query(conn, "SELECT use_criteria, criteria, use_otf, otf FROM data_stream"
				+ " WHERE office_id = COALESCE(?, @OFFICE_ID) AND data_stream_id = ?", officeId, dataStreamName)) {
			if (!rs.next()) {
				throw new SQLException("No data stream " + dataStreamName);
			}
			useCriteria[0] = rs.getBoolean(1);
			criteriaContent[0] = rs.getString(2);
			useOtf[0] = rs.getBoolean(3);
			otfContent[0] = rs.getString(4);
		}
	}
}
