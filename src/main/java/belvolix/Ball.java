/*
 * Moves and draws the game ball on the canvas. While countdown is nonzero, the ball rides on the
 * paddle (pCanvas.player) and shows a countdown digit. Once countdown reaches zero, either through
 * fire() or by counting down, each paint() call also calls move(). move() steps the ball by dx/dy
 * and bounces it off the left, top and right edges. Other code changes direction through
 * setDx/setDy and checks isOutOfRange() for a ball that has dropped below the paddle.
 */
package belvolix;

import javax.microedition.lcdui.Graphics;

/**
 * Contains the ball logic.
 */public class Ball {

	// Position der Kugel
	private int x;
	private int y;
	private int oldx;
	private int oldy;

	// Bewegungsrichtung
	private int dx = step;
	private int dy = -step;

	private static int r = Config.RADIUS;

	public static int step = Config.BALLSPEED;

	private int width;
	private int height;

	private PongCanvas pCanvas;

	public int countdown;

	private int xCenter;
	private int yCenter;

	/**
	 *Ballkonstruktor
	 *
	 **/
	public Ball(PongCanvas pc, int wait) {

		pCanvas = pc;

		countdown = wait;

		//get Config data
		r = Config.RADIUS;
		// Right limit for x, leaving room for the side panel and the ball's own width.
		width = Config.WIDTH - Config.PANELWIDTH - r;
		height = Config.HEIGHT - r;

		xCenter = pc.centerX;
		yCenter = pc.centerY;

		x = pc.player.getX() + (pc.playerWidth / 2);
		oldx = x;
		y = pc.player.getY() - (r);
		oldy = y;

	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getR() {
		return r;
	}

	public void fire() {
		countdown = 0;
	}

	public void setDy(int theDy) {
		dy = theDy;
	}

	public void setDx(int theDx) {
		dx = theDx;
	}

	protected void paint(Graphics g) {

		// Kugel male

		if (countdown != 0) { // Ball liegt noch auf dem Spieler, Countdown bis zum Start
			x = pCanvas.player.getX() + (pCanvas.playerWidth / 2) - (r / 2);
			// The digit shown is countdown / 10, so 89 shows 8 and 45 shows 4; nothing is drawn
			// from 90 upward.
			if (countdown < 90) {
				g.setColor(255, 255, 255);
				g.fillRect(x, y - r - 10, 10, 10);
				g.setColor(0, 0, 0);
				g.drawString(Integer.toString(countdown / 10), x + 5, y - r - 1,
						Graphics.BASELINE | Graphics.HCENTER);
			}
			countdown--;

		}

		g.setColor(255, 0, 0);
		g.fillRoundRect(x, y, r, r, 2 * r, 2 * r);
		g.setColor(64, 64, 64);
		g.drawRoundRect(x, y, r, r, 2 * r, 2 * r);
		if (countdown == 0)
			move();

	}

	public boolean isOutOfRange() {

		return y + 2 * r > pCanvas.player.getY() + Config.PLAYERHIGHT + r;
	}

	/**
	 * Bewegt die Kugel automatisch, basierend auf der aktuellen Bewegungsrichtung.
	 * Kollisionserkennung mit den Raendern ist drin.
	 */
	public void move() {
		oldx = x;
		oldy = y;
		x += dx;
		y += dy;

		if (x < 0) {
			x = 0;
			dx = step;
		}
		if (y < 0) {
			y = 0;
			dy = step;

		}
		if (x > width) {
			x = width;
			dx = -step;
		}
	}

}
