// Stand-in for the missing database library: translates a value to another Java type.
package usace.cwms.db.dao.ifc;

import java.lang.reflect.InvocationTargetException;

public interface IOracleTypeMap {

	Object getTranslatedType(Object value, Class<? extends Object> valueType, Class<?> returnType)
			throws IllegalAccessException, InvocationTargetException;
}
