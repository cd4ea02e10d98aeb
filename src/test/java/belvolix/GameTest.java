/*
 * Plays HotShot games in MicroEmulator's headless host through the Phone helpers, painting each
 * frame from the test instead of the game's own thread. newGame fills the shared fields h, c and
 * g, and every other helper reads them, so each test calls it first. Private state such as the
 * ball, the bricks and the running interruption is read by reflection. The tests check that bricks
 * score, that lives are lost, that the game-over rank matches the local list, that clearing every
 * brick leads to level two, and that an abort stores the score.
 */
package belvolix;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.junit.Test;

import whl.Score;

public class GameTest {

	/**
	 * The started MIDlet, its game canvas and an offscreen screen; a later newGame replaces all
	 * three.
	 */
	HotShot h;
	PongCanvas c;
	Graphics g;

	/** starts a game from the menu as the player does, then drives its frames from here */
	void newGame() throws Exception {
		h = Phone.start();
		g = Phone.screen();
		Phone.command(h.displayable, "start");
		c = h.pCanvas;
		Phone.waitFor(c);
		assertSame(c, HotShot.display.getCurrent());
		// Once the thread is stopped, frames come only from the test's own paint calls. The sleep
		// of three times h.user.speed milliseconds lets a frame the thread was still in settle
		// before the test paints.
		c.stopThread();
		Thread.sleep(3 * h.user.speed);
	}

	Ball ball() throws Exception {
		// Takes the first ball in the canvas's private ballVector, so at least one ball must be in
		// play.
		return (Ball) ((Vector) Phone.field(c, "ballVector")).elementAt(0);
	}

	void press(int gameAction) {
		// Turns the game action into the canvas's key code, so the canvas gets the same event as a
		// keypad press.
		c.keyPressed(c.getKeyCode(gameAction));
	}

	/** moves the paddle to the side away from the ball */
	void dodge() throws Exception {
		// Compares the ball's x plus half of Config.RADIUS with centerX. For example, with x 40, a
		// radius of 8 and centerX 60, 44 < 60 gives RIGHT, so the paddle is pressed twelve times
		// away from the ball.
		int away = ball().getX() + Config.RADIUS / 2 < c.centerX ? Canvas.RIGHT : Canvas.LEFT;
		for (int i = 0; i < 12; i++)
			press(away);
	}

	/** plays frames, the paddle dodging, until an interruption shows; returns its title and message */
	String untilInterrupt() throws Exception {
		// Paints at most 2000 frames, dodging before each one, and stops as soon as the canvas
		// holds an interruption animation.
		for (int i = 0; i < 2000 && Phone.field(c, "iAnimation") == null; i++) {
			dodge();
			c.paint(g);
		}
		Object a = Phone.field(c, "iAnimation");
		// Keeps painting until the animation reports it is finished, and only then reads its title
		// and text.
		while (!((InterrupAnimation) a).isFinished())
			c.paint(g);
		// The title and the message are joined with a space, for example "Lost Live" and "Lives
		// #2".
		String shown = Phone.field(a, "titel") + " " + Phone.field(a, "msg");
		press(Canvas.UP);
		return shown;
	}

	int brickLives() throws Exception {
		// Adds up the lives left over the whole brick grid; null cells hold no brick and count 0.
		int n = 0;
		Brick[][] bricks = (Brick[][]) Phone.field(c.level, "bricks");
		for (int i = 0; i < bricks.length; i++)
			for (int j = 0; j < bricks[i].length; j++)
				n += bricks[i][j] == null ? 0 : bricks[i][j].getLives();
		return n;
	}

	void hitABrick() throws Exception {
		int lives = brickLives();
		// Paints up to 500 frames without dodging, until the score leaves 0. The first hit must be
		// worth 10 and take exactly one life from the grid.
		for (int i = 0; i < 500 && c.level.score == 0; i++)
			c.paint(g);
		assertEquals(10, c.level.score);
		assertEquals(lives - 1, brickLives());
	}

	@Test
	public void gameRunsHitsBricksLosesLivesAndRanksTheScore() throws Exception {
		newGame();
		int y = ball().getY();
		c.startThread();
		Thread.sleep(20 * h.user.speed);
		c.stopThread();
		assertTrue("the game's own thread moves the ball", ball().getY() != y);
		// A fresh game is needed because the thread run has already moved the ball.
		newGame();
		hitABrick();
		assertEquals("Lost Live Lives #2", untilInterrupt());
		assertEquals("Lost Live Lives #1", untilInterrupt());
		// The place is 1 plus the number of local scores at or above the final score, so a tie
		// ranks below the older score. With a list of 50, 10, 10 and a score of 10, place is 4,
		// and the score must then sit at index 3.
		int place = 1;
		for (int i = 0; i < h.localList.getList().size(); i++)
			if (((Score) h.localList.getList().elementAt(i)).getValue() >= c.level.score)
				place++;
		assertEquals("Game Over Rank #" + place, untilInterrupt());
		assertEquals(c.level.score, ((Score) h.localList.getList().elementAt(place - 1)).getValue());
		// After game over, the menu comes back.
		Phone.waitFor(h.displayable);
		assertSame(h.displayable, HotShot.display.getCurrent());
	}

	@Test
	public void gameOverWithoutScoreGetsNoRank() throws Exception {
		newGame();
		int size = h.localList.getList().size();
		String shown = null;
		for (int live = 0; live < 3; live++) {
			// Before each of the three lives the ball gets the vertical step Ball.step, so no
			// brick is hit and the game ends with a score of 0.
			ball().setDy(Ball.step);
			shown = untilInterrupt();
		}
		assertEquals("Game Over No Rank", shown);
		// A game over with no rank leaves the number of local scores unchanged.
		assertEquals(size, h.localList.getList().size());
	}

	@Test
	public void clearingEveryBrickGoesOnToLevelTwo() throws Exception {
		newGame();
		Brick[][] bricks = (Brick[][]) Phone.field(c.level, "bricks");
		for (int i = 0; i < bricks.length; i++)
			for (int j = 0; j < bricks[i].length; j++)
				if (bricks[i][j] != null) {
					// Each brick's lives are counted down to 0 and the brick is then removed from
					// the level, so the next interruption is the move to the next level.
					while (bricks[i][j].getLives() > 0)
						bricks[i][j].decLive();
					c.level.removeBricks(bricks[i][j]);
				}
		assertEquals("Next Level 2", untilInterrupt());
		assertEquals(2, c.level.getLevel());
		// The new level has bricks with lives again.
		assertTrue(brickLives() > 0);
	}

	@Test
	public void abortPutsTheScoreInTheLocalList() throws Exception {
		newGame();
		// Aborting with a score of 0 goes straight back to the menu, with no alert.
		Phone.command(c, "abort");
		Phone.waitFor(h.displayable);
		assertSame("no place for no score", h.displayable, HotShot.display.getCurrent());
		newGame();
		hitABrick();
		// After one hit, the abort ends in an alert that names the place. The number after '#' is
		// a 1-based index into the local list.
		Alert alert = Phone.alertAfter(c, "abort");
		assertSame(alert, HotShot.display.getCurrent());
		String shown = alert.getString();
		assertTrue(shown, shown.startsWith("You take place: #"));
		int place = Integer.parseInt(shown.substring(shown.indexOf('#') + 1));
		assertEquals(10, ((Score) h.localList.getList().elementAt(place - 1)).getValue());
	}
}
