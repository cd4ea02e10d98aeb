package belvolix;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Gauge;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import whl.LocalScoreList;
import whl.Score;
import whl.ScoreList;
import whl.ScoreListListener;

/** Global Scores and Sync Score against the score server stand-in in stubs/scoreserver */
public class ScoresTest {

	/**
	 * The ScoreServer process and the fixed-answer server; each stays null unless the test starts
	 * it.
	 */
	Process server;
	HttpServer answering;
	/**
	 * The body sent for every request; a test sets it before the request is made.
	 */
	String answer;

	/** a server at the score server's address that gives every request the answer set in answer */
	void startAnswering() throws Exception {
		// Binds the same address and port as ScoreServer, so requests from the game reach this
		// server instead.
		answering = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
		answering.createContext("/", new HttpHandler() {
			public void handle(HttpExchange x) throws IOException {
				// An empty answer is sent with a length of -1, which HttpServer treats as no body.
				// A length of 0 would mean a chunked body instead.
				x.sendResponseHeaders(200, answer.length() == 0 ? -1 : answer.length());
				x.getResponseBody().write(answer.getBytes());
				x.close();
			}
		});
		answering.start();
	}

	/** syncs a list of its own that holds just one score, and returns the message it ends with */
	String syncOneScore() throws Exception {
		// A one-element array lets the anonymous listener hand its message back. The test then
		// polls for up to 5 seconds, and the result stays null if the listener is never called.
		final String[] msg = new String[1];
		LocalScoreList list = new LocalScoreList();
		list.getList().addElement(new Score(100, "Cleo", "Wels"));
		list.setGauge(new Gauge("", false, 100, 0));
		list.setListener(new ScoreListListener() {
			public void listFinished(ScoreList l, int code, String m) {
				msg[0] = m;
			}
		});
		// The list gets its address and game name from the started MIDlet's global list.
		list.sync(Phone.start().globalList, true);
		for (int i = 0; i < 50 && msg[0] == null; i++)
			Thread.sleep(100);
		return msg[0];
	}

	void startServer() throws Exception {
		// Runs ScoreServer.java as a single source file with the launcher of the running JVM,
		// writing its output to target/scoreserver.log.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/scoreserver/ScoreServer.java")
				.redirectErrorStream(true).redirectOutput(new File("target/scoreserver.log")).start();
		// Tries to connect up to 100 times, 100 ms apart, until the server accepts, so requests do
		// not run ahead of its start.
		for (int i = 0; i < 100; i++)
			try {
				new Socket("127.0.0.1", 8080).close();
				return;
			} catch (IOException e) {
				Thread.sleep(100);
			}
	}

	@After
	public void stopServer() throws Exception {
		if (answering != null)
			answering.stop(0);
		if (server != null) {
			server.destroy();
			// Waits for the process to exit, so port 8080 is released before the next test starts
			// its own server.
			server.waitFor();
		}
	}

	@Test
	public void syncSendsUnsyncedScoresOnceAndMarksThemSynced() throws Exception {
		startServer();
		HotShot h = Phone.start();
		// On an empty server this high score takes place 0, which the alert shows 1-based.
		h.localList.add(new Score(900000, "Anna", "Graz"));
		assertEquals("Best ranking is 1!", Phone.alertAfter(h.displayable, "sync").getString());
		// After the sync, every score in the record store must be marked synced. A second sync
		// then ends with "No Ranking!".
		Vector stored = Phone.readLocalList().getList();
		assertTrue(stored.size() > 0);
		for (int i = 0; i < stored.size(); i++)
			assertTrue(((Score) stored.elementAt(i)).isSynch());
		assertEquals("No Ranking!", Phone.alertAfter(h.displayable, "sync").getString());
	}

	@Test
	public void globalScoresShowsEveryScoreOnTheServerBestFirst() throws Exception {
		startServer();
		HotShot h = Phone.start();
		for (int v = 10; v <= 60; v += 10)
			assertEquals("0\n", h.globalList.add(new Score(v, "Bert", "Linz"), true));
		// Clearing ds lets the wait below recognise the score screen that this command creates.
		HotShot.ds = null;
		Phone.command(h.displayable, "getg");
		for (int i = 0; i < 100 && (HotShot.ds == null || HotShot.ds != HotShot.display.getCurrent()); i++)
			Thread.sleep(100);
		assertSame(HotShot.ds, HotShot.display.getCurrent());
		Vector shown = h.globalList.getList();
		assertEquals(6, shown.size());
		for (int i = 0; i < 6; i++)
			assertEquals(60 - 10 * i, ((Score) shown.elementAt(i)).getValue());
	}

	@Test
	public void aGameWithoutAListIsAnError() throws Exception {
		startServer();
		HotShot h = Phone.start();
		// The server answers "-2" for a game it has no scores for, which the alert reports as not
		// found. The name is restored afterwards because later tests share the same MIDlet.
		h.globalList.setName("nosuchgame");
		try {
			Alert alert = Phone.alertAfter(h.displayable, "getg");
			assertEquals("error", alert.getTitle());
			assertTrue(alert.getString(), alert.getString().indexOf("Score List <nosuchgame> not found") >= 0);
		} finally {
			h.globalList.setName(HotShot.GAMENAME);
		}
	}

	@Test
	public void withoutAServerGlobalScoresAndSyncAreErrors() throws Exception {
		// No server is started in this test, so nothing listens on the port and both commands end
		// in error alerts.
		HotShot h = Phone.start();
		assertEquals("error", Phone.alertAfter(h.displayable, "getg").getTitle());
		h.localList.add(new Score(800000, "Anna", "Graz"));
		assertEquals("Score Server not found !", Phone.alertAfter(h.displayable, "sync").getString());
	}

	@Test
	public void theServersAnswerIsReadAsItsRankAndAnEmptyOneEndsTheLoad() throws Exception {
		startAnswering();
		answer = "10\n";
		// The answer "10\n" is shown as rank 11 (0-based plus one), "-3" gives "No Ranking!" and
		// an empty body gives an empty message.
		assertEquals("Best ranking is 11!", syncOneScore());
		answer = "-3\n";
		assertEquals("No Ranking!", syncOneScore());
		answer = "";
		assertEquals("", syncOneScore());
		HotShot h = Phone.start();
		HotShot.ds = null;
		Phone.command(h.displayable, "getg");
		for (int i = 0; i < 100 && (HotShot.ds == null || HotShot.ds != HotShot.display.getCurrent()); i++)
			Thread.sleep(100);
		assertSame(HotShot.ds, HotShot.display.getCurrent());
		// Loading the global list against an empty answer still shows the score screen, with no
		// scores in it.
		assertEquals(0, h.globalList.getList().size());
	}
}
