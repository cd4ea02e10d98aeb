/*
 * Checks the start sequence, the options and the local high-score list of HotShot, which Phone
 * starts once and all tests share. The options are entered through the option screen's private
 * fields and then read back by a new User from the record store. The local list must keep the ten
 * best scores, best first, both in memory and in the record store, and its screen must move its
 * index with the UP and DOWN keys.
 */
package belvolix;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import whl.LocalScoreList;
import whl.Score;
import whl.gui.DisplayScore;

public class HotShotTest {

	@Test
	public void startShowsSplashThenMenuWithLocalListRead() throws Exception {
		HotShot h = Phone.start();
		assertTrue(Phone.first instanceof SplashScreen);
		assertSame(h.displayable, Phone.started);
		// A null runner shows that the background read of the local list has ended by the time the
		// menu is current.
		assertNull(h.localList.runner);
	}

	void setOptions(HotShot h, String name, String location, int gauge) throws Exception {
		Phone.command(h.displayable, "opt");
		PongOptDisplay opt = (PongOptDisplay) Phone.field(h.displayable, "optDisplay");
		Phone.waitFor(opt);
		((TextField) Phone.field(opt, "nameField")).setString(name);
		((TextField) Phone.field(opt, "locationField")).setString(location);
		((Gauge) Phone.field(opt, "gauge")).setValue(gauge);
		Phone.command(opt, "ok");
		Phone.waitFor(h.displayable);
		assertSame(h.displayable, HotShot.display.getCurrent());
		// A new User reads the stored options back. The speed is stored as User.MAXSPEED minus the
		// gauge value, so a higher gauge gives a lower speed.
		User again = new User();
		assertEquals(name + " " + location + " " + (User.MAXSPEED - gauge), again.name + " " + again.location + " " + again.speed);
	}

	@Test
	public void optionsAreKeptInTheRecordStore() throws Exception {
		HotShot h = Phone.start();
		setOptions(h, "Anna", "Graz", 70);
		// A second save with other values shows that the stored options are replaced, not only
		// written the first time.
		setOptions(h, "Bert", "Linz", 60);
	}

	@Test
	public void localScoresShowsTheTenBestFromTheRecordStore() throws Exception {
		HotShot h = Phone.start();
		// Twelve scores from 2000000 to 2000110 in steps of 10. The values are large so they rank
		// above any scores that earlier tests left in the shared record store.
		for (int v = 2000000; v < 2000120; v += 10)
			h.localList.add(new Score(v, "p" + v, "here"));
		LocalScoreList read = Phone.readLocalList();
		assertEquals(10, read.getList().size());
		for (int i = 0; i < 10; i++) {
			// Best first: index 0 holds 2000110 and index 9 holds 2000020, both in memory and as
			// read back from the store.
			assertEquals(2000110 - 10 * i, ((Score) read.getList().elementAt(i)).getValue());
			assertEquals(2000110 - 10 * i, ((Score) h.localList.getList().elementAt(i)).getValue());
		}
		// a score that beats only the tenth takes its place
		assertEquals(10, h.localList.add(new Score(2000025, "p2000025", "here")));
		// The new tenth entry is also the one written to the record store.
		assertEquals(2000025, ((Score) Phone.readLocalList().getList().elementAt(9)).getValue());

		Phone.command(h.displayable, "getl");
		Phone.waitFor(DisplayScore.class);
		DisplayScore ds = (DisplayScore) HotShot.display.getCurrent();
		Phone.paint(ds, Phone.screen());
		// DOWN moves aktIndex from 0 to 1 and UP moves it back. The screen is painted before each
		// key, as a running phone would do.
		ds.keyPressed(ds.getKeyCode(Canvas.DOWN));
		assertEquals(1, Phone.field(ds, "aktIndex"));
		Phone.paint(ds, Phone.screen());
		ds.keyPressed(ds.getKeyCode(Canvas.UP));
		assertEquals(0, Phone.field(ds, "aktIndex"));
		Phone.command(ds, "ok");
		Phone.waitFor(h.displayable);
		assertSame(h.displayable, HotShot.display.getCurrent());
	}

	@Test
	public void aScoreBelowNineOthersTakesTheFreeTenthPlace() throws Exception {
		Phone.start();
		LocalScoreList nine = new LocalScoreList();
		// Nine scores from 90 down to 10. A score of 5 is below all of them, yet it still gets the
		// free tenth place.
		for (int v = 90; v > 0; v -= 10)
			nine.getList().addElement(new Score(v, "p" + v, "here"));
		int rank = nine.getRanking(new Score(5, "last", "here"));
		assertEquals(10, rank);
		assertTrue(rank != LocalScoreList.NORANKINGID);
	}
}
