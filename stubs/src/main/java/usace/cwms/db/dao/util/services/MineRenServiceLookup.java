// Stand-in for usace.cwms.db.dao: builds the classes that do each DAO's work.
package usace.cwms.db.dao.util.services;

import java.sql.Connection;
import java.sql.SQLException;

import usace.cwms.db.dao.ifc.IOracleTypeMap;
import usace.cwms.db.dao.util.OracleTypeMap;

public final class MineRenServiceLookup {
	public static <T> T buildMineRen(Class<T> cwmsClass, Connection conn) throws SQLException {
		try {
			return cwmsClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new SQLException("Cannot build " + cwmsClass.getName(), e);
		}
	}

	public static IOracleTypeMap lookupOracleTypeMap() {
		return new OracleTypeMap();
	}
}
