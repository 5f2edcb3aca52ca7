/*
 * Exercises CwmsXchgJdbc against the per-test H2 database from StandInDb. The tests cover status
 * message text, storing and editing exchange sets, queue names, and requests and log messages sent
 * through queues. Listeners made by subscribe record each message as its JMS id and text in the
 * heard queue, and next() reads them in arrival order. StandInDb's @BeforeEach runs before dao(),
 * so dao() can wrap the connection it opened.
 */
package mineren;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.Reader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.jms.TextMessage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CwmsXchgJdbcTest extends StandInDb {

	/**
	 * Set A holds mappings T1 and T2 under //fm, and set B holds T3 under //b; the tests derive
	 * edited versions of it by string replacement.
	 */
	private static final String SETS = "<data-exchange-configuration><exchange-set id=\"A\" filemgr-url=\"//fm\""
			+ " dss-file=\"a.dss\"><description>Set A</description><ts-mapping ts-id=\"T1\" dss-pathname=\"/1/\"/>"
			+ "<ts-mapping ts-id=\"T2\" dss-pathname=\"/2/\"/></exchange-set><exchange-set id=\"B\" filemgr-url=\"//b\""
			+ " dss-file=\"b.dss\"><ts-mapping ts-id=\"T3\" dss-pathname=\"/3/\"/></exchange-set>"
			+ "</data-exchange-configuration>";
	private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
	private CwmsXchgJdbc xchg;

	@BeforeEach
	void dao() throws SQLException {
		xchg = new CwmsXchgJdbc(conn);
	}

	private AQMessageSubscriber subscribe(Connection connection, String queue, boolean start) throws Exception {
		return new AQMessageSubscriber(connection, queue, message -> {
			try {
				heard.add(message.getJMSMessageID() + " " + ((TextMessage) message).getText());
			} catch (Exception e) {
				// A listener error is queued as text rather than thrown, so it fails the
				// startsWith checks that follow.
				heard.add(e.toString());
			}
		}, start);
	}

	private String next() throws InterruptedException {
		// Gives null after five seconds with nothing queued, and callers then fail on startsWith.
		return heard.poll(5, TimeUnit.SECONDS);
	}

	private static String text(Reader reader) {
		return new BufferedReader(reader).lines().collect(Collectors.joining());
	}

	private List<Integer> store(String xml) throws Exception {
		// Five one-element arrays serve as out parameters, and the counts come back in argument
		// order.
		int[][] counts = new int[5][1];
		xchg.storeDataExchangeConfiguration("S", xml, counts[0], counts[1], counts[2], counts[3], counts[4]);
		return List.of(counts[0][0], counts[1][0], counts[2][0], counts[3][0], counts[4][0]);
	}

	@Test
	void statusMessageText() throws MessageException {
		// The regex requires a true shutdown flag to read "shutdown immediate", and keeps only the
		// first three lines of the five-line batch detail inside the text element.
		assertTrue((CwmsXchgJdbc.createEngineStartupMessage("//e", "up") + CwmsXchgJdbc.createEngineShutdownMessage("//e", true)
				+ CwmsXchgJdbc.createBatchCompleteMessage("//e", "A", "1", "db", "1\n2\n3\n4\n5")).matches("(?s).*startup</property>"
						+ "\n\t<text>\nup\n.*>shutdown immediate<.*BatchCompleted.*<text>\n1\n2\n3\n\t</text>.*"));
		assertThrows(MessageException.class, () -> CwmsXchgJdbc.createStateChangeMessage("//e", "sleep"));
		assertThrows(MessageException.class, () -> CwmsXchgJdbc.createBatchStartMessage("//e", "", "1", "db"));
		assertThrows(MessageException.class, () -> CwmsXchgJdbc.createBatchCompleteMessage("//e", "A", "", "", ""));
	}

	@Test
	void exchangeConfiguration() throws Exception {
		// The first load counts 2 sets and 3 mappings. The second load moves T2 to /X/ and drops
		// T3, and counts 1 in each of the last two places.
		assertEquals(List.of(2, 0, 3, 0, 0), store(SETS));
		assertEquals(List.of(0, 0, 0, 1, 1), store(SETS.replace("/2/", "/X/").replaceAll("<ts-mapping ts-id=\"T3.*?>", "")));
		// text() joins lines without separators and tabs after each '>' are stripped, so set A
		// compares equal to the source minus set B.
		assertEquals(SETS.replace("/2/", "/X/").replaceAll("<exchange-set id=\"B.*/exchange-set>", ""),
				text(xchg.retrieveDataExchangeConfiguration("S", "A")).replaceAll(">\t*", ">"));
		// [^A]* allows no capital A anywhere, so looking up //b must return set B alone.
		assertTrue(text(xchg.retrieveDataExchangeConfiguration("S", "//b", null)).matches("[^A]*id=\"B\"[^A]*"));
		xchg.renameDataExchangeSet("S", "A", "C");
		xchg.copyDataExchangeSet("S", "C", "D");
		xchg.deleteDataExchangeSet("S", "C");
		// Time 0 is the epoch, which gives the 1970 prefix checked below for D, the only set left
		// under //fm.
		xchg.updateLastProcessedTime("//fm", "D", 0);
		CwmsCatJdbc cat = new CwmsCatJdbc(conn);
		assertEquals(List.of("B", "D"), column(cat.catDssXchgSet("S", null, null), "XCHG_SET_ID"));
		assertEquals(List.of("/1/", "/X/"), column(cat.catDssXchgTsMap("S", "D"), "DSS_PATHNAME"));
		assertTrue(column(cat.catDssXchgSet("S", "//fm", null), "LAST_PROCESSED_TIME").get(0).startsWith("1970"));
		assertEquals(conn.getCatalog(), xchg.getDatabaseDataStoreId());
	}

	@Test
	void queuesAndRequests() throws Exception {
		String[] status = new String[1];
		String[] realtime = new String[1];
		// With a prefix the names use that prefix in upper case; without one they use S, the last
		// argument of StandInDb's login.
		xchg.getQueueNames(status, realtime, "nwo");
		assertEquals(List.of("NWO_STATUS", "NWO_REALTIME_OPS"), List.of(status[0], realtime[0]));
		xchg.getQueueNames(status, realtime);
		assertEquals(List.of("S_STATUS", "S_REALTIME_OPS"), List.of(status[0], realtime[0]));
		store(SETS);
		AQMessageSubscriber subscriber = new AQMessageSubscriber(login, "S_REALTIME_OPS");
		subscriber.setMessageListener(message -> heard.add("replayed"));
		// Replay needs the sets stored above. A given request id is returned as is, and null
		// yields a generated 36-character id.
		assertEquals("r1", xchg.replayDataMessages("S", "A", 0, 1, "test", "host", "r1"));
		assertEquals(36, xchg.replayDataMessages("S", "B", 0, 1, "test", "host", null).length());
		assertEquals(List.of("replayed", "replayed", "replayed"), List.of(next(), next(), next()));
		// Both listeners feed the same heard queue, so this one is closed before its "replayed"
		// entries can mix with the request messages.
		subscriber.close();
		subscribe(conn, null, true);
		for (String id : List.of(xchg.requestBatchExchange("S", "A", "db", 0, 1, "test", "host"),
				xchg.restartRealtime("//e"))) {
			assertTrue(next().startsWith(id + " <cwms_message"));
		}
	}

	@Test
	void logsReachSubscribersUntilClosed() throws Exception {
		// Not started yet: it must still receive the messages logged meanwhile once start() is
		// called below.
		AQMessageSubscriber later = subscribe(conn, "S_STATUS", false);
		Connection other = ConnectionPool.getInstance().getConnection(login);
		subscribe(other, "S_STATUS", true);
		long[] ids = {xchg.logEngineStartupMessage("//e", "up"), xchg.logEnginePauseMessage("//e"),
				xchg.logEngineResumeMessage("//e"), xchg.logEngineShutdownMessage("//e", true),
				xchg.logBatchStartMessage("S", "A", "//e", "1", "db"),
				xchg.logBatchCompleteMessage("S", "A", "//e", "1", "db", "done")};
		for (long id : ids) {
			assertTrue(next().startsWith(id + " <cwms_message"));
		}
		// Any message from this rejected call would stay queued and fail the final assertNull.
		assertThrows(MessageException.class, () -> xchg.logBatchStartMessage("S", "A", "//e", "", "db"));
		ConnectionPool.close(other);
		later.start();
		for (long id : ids) {
			assertTrue(next().startsWith(id + " "));
		}
		later.close();
		xchg.logEnginePauseMessage("//e");
		assertNull(heard.poll(300, TimeUnit.MILLISECONDS));
	}
}
