/*
 * Declares one data-access call for a data stream's process criteria, whose criteria and OTF
 * settings are array parameters.
 */
package mineren;

import java.io.IOException;
import java.sql.SQLException;

public interface CwmsVtDao extends CwmsDao
{

	void getProcessCriteria(String officeId, 
		String dataStreamName, boolean[] useCriteria, 
		String[] criteriaContent, boolean[] useOtf, 
		String[] otfContent) 
		throws SQLException, IOException;

	
	}
