/*
 * Gives subclasses login and conn before their own @BeforeEach methods run, plus helpers for
 * updates and for reading one column as strings.
 */
package mineren;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Gives each test a pooled connection to a new stand-in database, opened as the README shows.
 */
abstract class StandInDb {

	ConnectionLoginInfo login;
	Connection conn;

	@BeforeEach
	void open() throws SQLException {
		// A random UUID names a fresh in-memory H2 database; DB_CLOSE_DELAY=-1 keeps it between
		// connections, and INIT loads the schema on connect.
		login = new ConnectionLoginInfoImpl("jdbc:h2:mem:" + UUID.randomUUID()
				+ ";DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:stand-in-schema.sql'", "sa", "", "S");
		conn = ConnectionPool.getInstance().getConnection(login);
	}

	@AfterEach
	void closeConnection() throws SQLException {
		conn.close();
	}

	void sql(String sql, Object... values) throws SQLException {
		OracleTypeMap.update(conn, sql, values);
	}

	static List<String> column(ResultSet rs, String column) throws SQLException {
		List<String> values = new ArrayList<>();
		try (rs) {
			while (rs.next()) {
				values.add(rs.getString(column));
			}
		}
		return values;
	}
}
