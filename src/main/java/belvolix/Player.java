/*
 * Keeps the paddle on the bottom row of the play area, left of the side panel. It starts at a
 * random column, moves one fixed step per call and is clamped to the play area. A ball counts as
 * hitting it when the ball's x plus half its r is within the paddle span and the ball's bottom has
 * reached the paddle's top.
 */
package belvolix;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Player {
	static Random random = new Random();

	private static int width;
	private Image pImage;

	private static int step = Config.PLAYERSPEED;

	private int x;
	private int y;
	private PongCanvas pCanvas;

	public Player(PongCanvas canvas) {
		pCanvas = canvas;
		// Shifting right by one makes the random value non-negative, so the modulo gives 0 up to
		// range minus 1; a range of 100 gives 0..99.
		x = (random.nextInt() >>> 1) % (Config.WIDTH - Config.PANELWIDTH - Config.PLAYERWIDTH);
		y = Config.HEIGHT - Config.PLAYERHIGHT - 1;
		// The width is static, so each new Player overwrites the value that all instances share.
		width = canvas.playerWidth;
		pImage = Image.createImage(canvas.playerWidth, canvas.playerHeight);
		Level.create3DImage(pImage, 0, 0, 255, 1, Config.PLAYERWIDTH, Config.PLAYERHIGHT);
	}

	public int getY() {
		return y;
	}

	protected void paint(Graphics g) {
		g.drawImage(pImage, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public void moveLeft() {
		x -= step;
		if (x < 0) x = 0;		
	}

	public int getX() {
		return x;
	}

	public void moveRight() {
		x += step;
		if (x > Config.WIDTH - Config.PANELWIDTH - pImage.getWidth())
			x = Config.WIDTH - Config.PANELWIDTH - pImage.getWidth();
	}

	/**
	 * A paddle at x=20 with width 30 and a ball at x=45 with r=6 gives 45+3=48, which is below 50,
	 * so it hits; the ball must also have countdown 0.
	 */
	public boolean checkCollision(Ball ball) {
		if ((ball.countdown == 0) && (ball.getX() + ball.getR() / 2 >= x)
				&& (ball.getX() + ball.getR() / 2 < x + width) && (ball.getY() + ball.getR() >= y))
			return true;
		else
			return false;
	}

}
