// Stand-in for usace.cwms.db.dao: translates a value to another Java type.
package usace.cwms.db.dao.ifc;

import java.lang.reflect.InvocationTargetException;

public interface IOracleTypeMap {

	Object getTranslatedType(Object value, Class<? extends Object> valueType, Class<?> returnType)
			throws IllegalAccessException, InvocationTargetException;
}
