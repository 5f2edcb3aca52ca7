/*
 * Gives the library type map a mineren name; type translation goes through the instance found by
 * MineRenServiceLookup instead of the inherited code.
 */
package mineren;

import java.lang.reflect.InvocationTargetException;

import usace.cwms.db.dao.util.services.MineRenServiceLookup;

/**
 * Static helpers forward to the library class so callers need only the mineren name.
 */
public class OracleTypeMap extends usace.cwms.db.dao.util.OracleTypeMap {
	
	/**
	 * Returns a new object on every call, so instances are not shared.
	 */
	public static OracleTypeMap getInstance() {
		return new OracleTypeMap();
	}
	
	public static boolean isValidValue(double v) {
		return usace.cwms.db.dao.util.OracleTypeMap.isValidValue(v);
	}
	
	public static boolean isValidValue(int v) {
		return usace.cwms.db.dao.util.OracleTypeMap.isValidValue(v);
	}
	
	public static boolean parseBool(String str) {
		return usace.cwms.db.dao.util.OracleTypeMap.parseBool(str);
	}

	/**
	 * Each call looks up the type map afresh and delegates to it, bypassing this instance's
	 * inherited translation.
	 */
	public Object getTranslatedType(Object value, Class<? extends Object> valueType, Class<?> returnType)
			throws IllegalAccessException, InvocationTargetException
	{
		return MineRenServiceLookup.lookupOracleTypeMap().getTranslatedType(value, valueType, returnType);
	}
}
