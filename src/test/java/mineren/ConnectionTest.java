/*
 * Checks ConnectionPool and the login classes against the database set up by StandInDb. The tests
 * cover reading the database instance out of URLs, RSA password encryption, the office carried by
 * each connection, per-login connection limits, closing with rollback or commit and listener
 * calls, and OracleTypeMap conversions. Tests that close the inherited conn assign a new pooled
 * one, so later helpers still get an open connection.
 */
package mineren;

import static org.junit.jupiter.api.Assertions.*;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;

import org.junit.jupiter.api.Test;

class ConnectionTest extends StandInDb {

	private final ConnectionPool pool = ConnectionPool.getInstance();

	private static String office(Connection connection) throws SQLException {
		// The try block closes the passed connection once @OFFICE_ID has been read, returning it
		// to the pool.
		try (connection) {
			return column(connection.createStatement().executeQuery("SELECT @OFFICE_ID"), "@OFFICE_ID").get(0);
		}
	}

	private int properties() throws SQLException {
		return column(new CwmsCatJdbc(conn).catProperties("S", null), "PROP_ID").size();
	}

	@Test
	void loginInfo() throws Exception {
		// For "a:b:@db:1/x" the instance is the text after @; for "a:b:demo;c=1" it is the segment
		// before the semicolon.
		assertEquals("db:1/x", ConnectionInfoImpl.getDatabaseInstance("a:b:@db:1/x"));
		assertEquals("demo", ConnectionInfoImpl.getDatabaseInstance("a:b:demo;c=1"));
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		Cipher cipher = Cipher.getInstance("RSA");
		cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
		ConnectionLoginInfo plain = new ConnectionLoginInfoImpl("url", "user", "secret", "S");
		// The password comes back RSA-encrypted with the public key and Base64-encoded, so
		// decrypting with the private key restores "secret".
		String password = new EncryptedConnectionLoginInfoImpl(keys.getPublic(), plain).getPassword();
		assertEquals("secret", new String(cipher.doFinal(Base64.getDecoder().decode(password))));
	}

	@Test
	void connectionsCarryTheOfficeAndHoldTheirLimit() throws SQLException {
		assertEquals(List.of("S", "S", "S", ConnectionPool.V_DEV), List.of(office(pool.getConnection(login)),
				office(pool.getDataSource(login).getConnection()), office(pool.getNormalConnection(login)),
				pool.getSchemaVersion(conn)));
		// A one-second login timeout makes the refused request fail quickly instead of waiting for
		// a free connection.
		pool.getDataSource(login).setLoginTimeout(1);
		pool.setMaxConnections(login, 1);
		// With a limit of 1 and conn still open, a second connection is refused.
		assertThrows(SQLException.class, () -> pool.getConnection(login));
		// Closing the data source drops its limit, so the next request succeeds; closeAll has the
		// same effect on the limit set again just below.
		pool.closeDataSource(login);
		pool.getConnection(login).close();
		pool.setMaxConnections(login, 1);
		pool.closeAll();
		pool.getConnection(login).close();
	}

	@Test
	void closeRollsBackOrCommitsAndTellsListeners() throws SQLException {
		List<Connection> closed = new ArrayList<>();
		JdbcConnectionListener listener = closed::add;
		pool.addJdbcConnectionListener(listener);
		Connection first = conn;
		// The first pass rolls back and the second commits. The listener is removed after the
		// first close, so closed holds only the first connection, and a count of 1 shows only the
		// committed row remains.
		for (ConnectionPool.OracleTransactionControl control : List.of(ConnectionPool.OracleTransactionControl.Rollback,
				ConnectionPool.OracleTransactionControl.Commit)) {
			conn.setAutoCommit(false);
			sql("INSERT INTO property VALUES('S', 'c', 'a', '1', NULL)");
			ConnectionPool.close(conn, control, null);
			conn = pool.getConnection(login);
			pool.removeJdbcConnectionListener(listener);
		}
		assertEquals(List.of(first), closed);
		assertEquals(1, properties());
	}

	@Test
	void typeMap() throws Exception {
		assertEquals(List.of(true, false, false, true, false, 2.5, "3.5"), List.of(OracleTypeMap.parseBool("Yes"),
				OracleTypeMap.parseBool("no"), OracleTypeMap.isValidValue(Double.NaN), OracleTypeMap.isValidValue(1.5),
				OracleTypeMap.isValidValue(Integer.MIN_VALUE), OracleTypeMap.getInstance().getTranslatedType("2.5", String.class,
						Double.class), OracleTypeMap.getInstance().getTranslatedType(3.5, Double.class, String.class)));
	}

	@Test
	void daoGivesUrlCommitsAndHandsTheConnectionBack() throws SQLException {
		CwmsCatJdbc dao = new CwmsCatJdbc(conn);
		// getUrl gives the login URL up to its first semicolon.
		assertEquals(login.getUrl().split(";")[0], dao.getUrl());
		conn.setAutoCommit(false);
		sql("INSERT INTO property VALUES('S', 'c', 'a', '1', NULL)");
		// Committing through the DAO keeps the row even though conn is rolled back next.
		dao.commit();
		conn.rollback();
		pool.setMaxConnections(login, 1);
		// Closing the DAO hands its connection back, so a fresh one is allowed under the limit of
		// 1.
		dao.close();
		conn = pool.getConnection(login);
		assertEquals(1, properties());
	}
}
