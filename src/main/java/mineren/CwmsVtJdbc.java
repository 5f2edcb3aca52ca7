/*
 * Supplies the process-criteria call by calling buildMineRen with _conn on each request and
 * passing _conn and every argument to the returned object unchanged, so the caller's arrays go
 * straight to the library.
 */
package mineren;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import usace.cwms.db.dao.ifc.vt.MineRenVt;

/**
 * Forwards to the database object built by buildMineRen for the held connection.
 */
public class CwmsVtJdbc extends AbstractCwmsDao<MineRenVt> implements CwmsVtDao 
{
	
	public CwmsVtJdbc(Connection conn) throws SQLException {
		super(conn);
	}

	

	@Override
	public void getProcessCriteria(String officeId, 
		String dataStreamName, boolean[] useCriteria, 
		String[] criteriaContent, boolean[] useOtf, 
		String[] otfContent) 
		throws SQLException, IOException
	{
		buildMineRen(_conn).getProcessCriteria(_conn, officeId, dataStreamName, 
			useCriteria, criteriaContent, useOtf, otfContent);
	}

	

}
