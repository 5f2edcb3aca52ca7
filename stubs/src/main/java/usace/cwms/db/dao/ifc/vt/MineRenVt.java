// Stand-in for usace.cwms.db.dao: the processing criteria of data streams.
package usace.cwms.db.dao.ifc.vt;

import static usace.cwms.db.dao.util.OracleTypeMap.row;

import java.sql.Connection;
import java.sql.SQLException;

import usace.cwms.db.dao.ifc.MineRenSchemaCompatible;

public class MineRenVt implements MineRenSchemaCompatible {

	public void getProcessCriteria(Connection conn, String officeId, String dataStreamName, boolean[] useCriteria,
			String[] criteriaContent, boolean[] useOtf, String[] otfContent) throws SQLException {
		Object[] row = row(conn, "No data stream " + dataStreamName, "SELECT use_criteria, criteria, use_otf, otf"
				+ " FROM data_stream WHERE office_id = COALESCE(?, @OFFICE_ID) AND data_stream_id = ?", officeId,
				dataStreamName);
		useCriteria[0] = (Boolean) row[0];
		criteriaContent[0] = (String) row[1];
		useOtf[0] = (Boolean) row[2];
		otfContent[0] = (String) row[3];
	}
}
