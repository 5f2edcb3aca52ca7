package mineren;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.SQLException;

import org.junit.jupiter.api.Test;

class CwmsVtJdbcTest extends StandInDb {

	@Test
	void processCriteriaFillTheArrays() throws Exception {
		sql("INSERT INTO data_stream VALUES('SWT', 'Stream1', TRUE, 'criteria', FALSE, 'otf')");
		boolean[] useCriteria = new boolean[1];
		boolean[] useOtf = {true};
		String[] criteria = new String[1];
		String[] otf = new String[1];
		CwmsVtJdbc vt = new CwmsVtJdbc(conn);
		vt.getProcessCriteria("SWT", "stream1", useCriteria, criteria, useOtf, otf);
		assertArrayEquals(new boolean[] {true, false}, new boolean[] {useCriteria[0], useOtf[0]});
		assertArrayEquals(new String[] {"criteria", "otf"}, new String[] {criteria[0], otf[0]});
		assertThrows(SQLException.class, () -> vt.getProcessCriteria("SWT", "none", useCriteria, criteria, useOtf, otf));
	}
}
