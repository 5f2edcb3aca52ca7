package mineren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;

import org.junit.jupiter.api.Test;

class ConnectionTest extends StandInDb {

	private static String office(Connection connection) throws SQLException {
		try (connection; ResultSet rs = connection.createStatement().executeQuery("SELECT @OFFICE_ID")) {
			rs.next();
			return rs.getString(1);
		}
	}

	private int properties() throws SQLException {
		return column(new CwmsCatJdbc(conn).catProperties("SWT", null), "PROP_ID").size();
	}

	@Test
	void databaseInstanceIsTheTextAfterTheAtOrLastColon() {
		assertEquals("dbhost:1521/db", ConnectionInfoImpl.getDatabaseInstance("jdbc:oracle:thin:@dbhost:1521/db"));
		assertEquals("demo", ConnectionInfoImpl.getDatabaseInstance("jdbc:h2:mem:demo;DB_CLOSE_DELAY=-1"));
	}

	@Test
	void encryptedLoginDecryptsWithThePrivateKey() throws Exception {
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		ConnectionLoginInfo plain = new ConnectionLoginInfoImpl("jdbc:h2:mem:x", "user", "secret", "SWT");
		EncryptedConnectionLoginInfoImpl encrypted = new EncryptedConnectionLoginInfoImpl(keys.getPublic(), plain);
		Cipher cipher = Cipher.getInstance("RSA");
		cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
		byte[] password = cipher.doFinal(Base64.getDecoder().decode(encrypted.getPassword()));
		assertEquals("secret", new String(password, StandardCharsets.UTF_8));
		assertEquals("user", encrypted.getUser());
	}

	@Test
	void everyKindOfConnectionCarriesTheOffice() throws SQLException {
		ConnectionPool pool = ConnectionPool.getInstance();
		assertEquals("SWT", office(pool.getConnection(login)));
		assertEquals("SWT", office(pool.getDataSource(login).getConnection()));
		assertEquals("SWT", office(pool.getNormalConnection(login)));
		assertEquals(ConnectionPool.V_DEV, pool.getSchemaVersion(conn));
	}

	@Test
	void maxConnectionsHoldsUntilTheDataSourceIsClosed() throws SQLException {
		ConnectionPool pool = ConnectionPool.getInstance();
		pool.getDataSource(login).setLoginTimeout(1);
		pool.setMaxConnections(login, 1);
		assertThrows(SQLException.class, () -> pool.getConnection(login));
		pool.closeDataSource(login);
		pool.getConnection(login).close();
		pool.setMaxConnections(login, 1);
		pool.closeAll();
		pool.getConnection(login).close();
	}

	@Test
	void closeRollsBackOrCommits() throws SQLException {
		conn.setAutoCommit(false);
		sql("INSERT INTO property VALUES('SWT', 'c', 'a', '1', NULL)");
		ConnectionPool.close(conn, ConnectionPool.OracleTransactionControl.Rollback, null);
		conn = ConnectionPool.getInstance().getConnection(login);
		assertEquals(0, properties());
		conn.setAutoCommit(false);
		sql("INSERT INTO property VALUES('SWT', 'c', 'a', '1', NULL)");
		ConnectionPool.close(conn, ConnectionPool.OracleTransactionControl.Commit, null);
		conn = ConnectionPool.getInstance().getConnection(login);
		assertEquals(1, properties());
	}

	@Test
	void listenersHearClosedConnectionsUntilRemoved() throws SQLException {
		List<Connection> closed = new ArrayList<>();
		JdbcConnectionListener listener = closed::add;
		ConnectionPool pool = ConnectionPool.getInstance();
		pool.addJdbcConnectionListener(listener);
		Connection first = pool.getConnection(login);
		ConnectionPool.close(first);
		pool.removeJdbcConnectionListener(listener);
		ConnectionPool.close(pool.getConnection(login));
		assertEquals(List.of(first), closed);
	}

	@Test
	void typeMapParsesChecksAndTranslates() throws Exception {
		assertTrue(OracleTypeMap.parseBool("t") && OracleTypeMap.parseBool("Yes") && OracleTypeMap.parseBool("y"));
		assertFalse(OracleTypeMap.parseBool("no") || OracleTypeMap.parseBool("F") || OracleTypeMap.parseBool(null));
		assertFalse(OracleTypeMap.isValidValue(Double.NaN) || OracleTypeMap.isValidValue(Double.NEGATIVE_INFINITY));
		assertTrue(OracleTypeMap.isValidValue(1.5) && OracleTypeMap.isValidValue(0));
		assertFalse(OracleTypeMap.isValidValue(Integer.MIN_VALUE));
		OracleTypeMap map = OracleTypeMap.getInstance();
		assertEquals(2.5, map.getTranslatedType("2.5", String.class, Double.class));
		assertEquals(7, map.getTranslatedType(7, Integer.class, Integer.class));
		assertNull(map.getTranslatedType(null, String.class, Double.class));
	}

	@Test
	void daoGivesUrlCommitsAndHandsTheConnectionBack() throws SQLException {
		CwmsCatJdbc dao = new CwmsCatJdbc(conn);
		assertTrue(dao.getUrl().startsWith("jdbc:h2:mem:"), dao.getUrl());
		conn.setAutoCommit(false);
		sql("INSERT INTO property VALUES('SWT', 'c', 'a', '1', NULL)");
		dao.commit();
		conn.rollback();
		assertEquals(1, properties());
		ConnectionPool.getInstance().setMaxConnections(login, 1);
		dao.close();
		conn = ConnectionPool.getInstance().getConnection(login);
		assertEquals(1, properties());
	}
}
