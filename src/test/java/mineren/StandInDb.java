package mineren;

import java.sql.Connection;
import java.sql.PreparedStatement;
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
		login = new ConnectionLoginInfoImpl("jdbc:h2:mem:" + UUID.randomUUID()
				+ ";DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:stand-in-schema.sql'", "sa", "", "SWT");
		conn = ConnectionPool.getInstance().getConnection(login);
	}

	@AfterEach
	void closeConnection() throws SQLException {
		conn.close();
	}

	/**
	 * Plain SQL for rows that the calls under test don't write.
	 */
	void sql(String sql, Object... values) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ps.execute();
		}
	}

	/**
	 * One column of every row, as text; closes the result.
	 */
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
