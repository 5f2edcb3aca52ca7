// Stand-in for usace.cwms.db.dao: value checks, type translation and the stand-in's shared helpers.
package usace.cwms.db.dao.util;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import usace.cwms.db.dao.ifc.IOracleTypeMap;

public class OracleTypeMap implements IOracleTypeMap {

	public static boolean isValidValue(double v) {
		return !Double.isNaN(v) && !Double.isInfinite(v);
	}

	public static boolean isValidValue(int v) {
		return v != Integer.MIN_VALUE;
	}

	public static boolean parseBool(String str) {
		return str != null && str.toUpperCase().matches("T|TRUE|Y|YES");
	}

	@Override
	public Object getTranslatedType(Object value, Class<? extends Object> valueType, Class<?> returnType)
			throws IllegalAccessException, InvocationTargetException {
		if (value == null || returnType.isInstance(value)) {
			return value;
		}
		try {
			return returnType == String.class ? value.toString()
					: returnType.getMethod("valueOf", String.class).invoke(null, value.toString());
		} catch (NoSuchMethodException e) {
			throw new InvocationTargetException(e, "No valueOf(String) on " + returnType.getName());
		}
	}

	/**
	 * A mask as a LIKE pattern: '*' and '?' become '%' and '_', and null matches all.
	 */
	public static String mask(String mask) {
		return mask == null ? "%" : mask.replace('*', '%').replace('?', '_');
	}

	public static double[] conversion(Connection conn, String fromUnit, String toUnit) throws SQLException {
		if (fromUnit == null || toUnit == null || toUnit.equals(fromUnit)) {
			return new double[] {1, 0};
		}
		Object[] row = row(conn, "No conversion from " + fromUnit + " to " + toUnit,
				"SELECT factor, addend FROM unit_conversion WHERE from_unit = ? AND to_unit = ?", fromUnit, toUnit);
		return new double[] {(Double) row[0], (Double) row[1]};
	}

	public static Object[] row(Connection conn, String none, String sql, Object... values) throws SQLException {
		try (ResultSet rs = query(conn, sql, values)) {
			if (!rs.next()) {
				throw new SQLException(none);
			}
			Object[] row = new Object[rs.getMetaData().getColumnCount()];
			for (int i = 0; i < row.length; i++) {
				row[i] = rs.getObject(i + 1);
			}
			return row;
		}
	}

	public static ResultSet query(Connection conn, String sql, Object... values) throws SQLException {
		PreparedStatement ps = prepare(conn, sql, values);
		ps.closeOnCompletion();
		return ps.executeQuery();
	}

	public static boolean exists(Connection conn, String from, Object... values) throws SQLException {
		return (Long) row(conn, "", "SELECT COUNT(*)" + from, values)[0] > 0;
	}

	public static int update(Connection conn, String sql, Object... values) throws SQLException {
		try (PreparedStatement ps = prepare(conn, sql, values)) {
			return ps.executeUpdate();
		}
	}

	private static PreparedStatement prepare(Connection conn, String sql, Object... values) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			ps.setObject(i + 1, values[i]);
		}
		return ps;
	}
}
