// Example: the mineren DAOs over the stand-in database of stubs/.
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.Message;
import javax.jms.TextMessage;

import mineren.*;

public class Example {

	public static void main(String[] args) throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive after its last connection
		// closes. INIT runs the schema script whenever a connection is opened.
		String url = "jdbc:h2:mem:demo;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:stand-in-schema.sql'";
		ConnectionLoginInfo login = new ConnectionLoginInfoImpl(url, "sa", "", "SWT");
		Connection conn = ConnectionPool.getInstance().getConnection(login);

		CwmsLocJdbc loc = new CwmsLocJdbc(conn);
		loc.store("SWT", "Keystone", "Dam", "SITE", "Keystone", "Keystone Lake", 36.15, -96.25, 723, "ft", null,
				"NGVD-29", "US/Central", null, "OK", true, true);
		// ids and units are in-out arrays that retrieve may overwrite. All string outputs share
		// text because the example reads none of them.
		String[] ids = {"Keystone"}, units = {"ft"}, text = new String[1];
		Number[] latitude = new Number[1], longitude = new Number[1], elevation = new Number[1];
		ResultSet[] cursor = new ResultSet[1];
		loc.retrieve("SWT", ids, null, text, latitude, text, longitude, elevation, units, text, text, text, text,
				text, text, new Boolean[1], cursor);
		// retrieve hands back its cursor through the one-element array, so the caller must close
		// it.
		cursor[0].close();
		System.out.println("Location " + ids[0] + " at " + latitude[0] + ", " + longitude[0] + ", " + elevation[0]
				+ " " + units[0]);

		CwmsTsJdbc ts = new CwmsTsJdbc(conn);
		String id = "Keystone.Elev.Inst.1Hour.0.Rev";
		// Times are epoch milliseconds, so the second value is one hour after 1970-01-01T00:00Z.
		// The all-zero array gives both values quality 0, and count 2 matches the array lengths.
		ts.store("SWT", id, "ft", new long[] {0, 3_600_000}, new double[] {723.1, 723.4}, new int[2], 2,
				"REPLACE ALL", false, null);
		try (ResultSet rs = ts.retrieve("SWT", new String[] {id}, units, null, false, new Timestamp(0),
				new Timestamp(3_600_000), null, false, new Timestamp[1])) {
			for (TimeValueQuality value : ts.parseTimeSeriesResultSet(rs)) {
				System.out.println("Value " + value.getTime().toInstant() + " " + value.getValue() + " ft");
			}
		}
		try (ResultSet rs = new CwmsCatJdbc(conn).catTsId("SWT", null, null, null, null, "Keystone.*")) {
			while (rs.next()) {
				System.out.println("Ts id " + rs.getString("CWMS_TS_ID"));
			}
		}

		BlockingQueue<Message> heard = new LinkedBlockingQueue<>();
		// Subscribing before the startup message is logged gives that message a listener to reach.
		AQMessageSubscriber subscriber = new AQMessageSubscriber(login, "SWT_STATUS", heard::add);
		new CwmsXchgJdbc(conn).logEngineStartupMessage("//engine", "example");
		// poll waits at most five seconds and returns null if nothing has arrived by then.
		System.out.println("Received " + ((TextMessage) heard.poll(5, TimeUnit.SECONDS)).getText());
		subscriber.close();
		ConnectionPool.close(conn);
	}
}
