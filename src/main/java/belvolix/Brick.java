package belvolix;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Creates a Brick and knows if there are any collisionions with the ball
 *
 * @see Brick#collision(Ball, int, int)
 */
public class Brick {

	/** checks collision within point 1 */
	private static final int P1 = 1;
	/** checks collision within point 2 */
	private static final int P2 = 2;
	/** checks collision within point 3 */
	private static final int P3 = 3;
	/** checks collision within point 4 */
	private static final int P4 = 4;

	/** height and width of the brick  */
	public static int width;
	/**
	 * Static and overwritten by every constructor, so all bricks share one size.
	 */
	public static int height;

	/** x and y pos of the brick */
	private int xPos;
	private int yPos;

	/**
	 * Column and row in Level's bricks array. Level.removeBricks uses them to clear the cell.
	 */
	public int xi;
	public int yi;

	/** position of each point */
	private int p1x;
	private int p2x;
	private int p3x;
	private int p4x;
	private int p1y;
	private int p2y;
	private int p3y;
	private int p4y;

	private int liveCounter;

	/**
	 * Defines the brick with a xPos, yPos and the brick type(How many times
	 * the brick needs to be hit before it is destroyed)
	 *
	 * xPos and yPos has to be the Left-Top corner of the brick
	 *
	 * @param pc The Canvas
	 * @param x The xPos of the brick
	 * @param y The yPos of the brick
	 * @param live The brick type / how many times it needs to be hit until it disappears
	 * @param xindex column of the brick in the field
	 * @param yindex row of the brick in the field
	 */
	public Brick(PongCanvas pc, int x, int y, int live, int xindex, int yindex) {

		width = Config.BRICKWIDTH;
		height = Config.BRICKHEIGHT;

		xPos = x;
		yPos = y;

		liveCounter = live;

		xi = xindex;
		yi = yindex;

	}

	/**
	 * decrements the amount of lives of this brick
	 */
	public void decLive() {
		liveCounter--;
	}

	/**
	 * return the current amount of lives of this brick
	 *
	 * @return how many lives the brick still have
	 */
	public int getLives() {
		return liveCounter;
	}

	public void paint(Graphics g, int xo, int yo) {

		// Level.getImage returns null for lives outside 1..3, so a brick with 0 lives is not
		// drawn.
		Image im = Level.getImage(liveCounter);

		if (im != null) {

			g.drawImage(im, xPos + xo, yPos + yo, Graphics.TOP
					| Graphics.LEFT);
		}

	}

	/**
	 * Check if the given point is within the brick
	 *
	 * @param x x coordinate of the point
	 * @param y y coordinate of the point
	 * @return true if the point is within the brick. false otherwise
	 */
	public boolean collision(int x, int y) {
		// A brick with zero lives never collides.
		if (liveCounter == 0)
			return false; // Es gibt nur collision wenn der Brick mindestens 1 Leben hat

		// The bounds are strict, so a point exactly on an edge is no hit. The corners are all 0
		// until collision(Ball, ...) sets them, so this is false before that call.
		if (p1x < x && p4x > x && p1y < y && p4y > y) {
			return true;
		} else {
			return false;
		}
	}

	/**
		 * Checks if the Ball has a collision with the brick
		 *
		 * @param b The Ball to check
		 * @param xo the xoffset to the 0 point of coordinates
		 * @param yo the yoffset to the 0 point of coordinates
		 */
	public boolean collision(Ball b, int xo, int yo) {

		//setting real points
		p1x = xPos + xo;
		// The corners are recomputed on each call because the offsets are passed in each time.
		p1y = yPos + yo;

		p2x = xPos + xo + Config.BRICKWIDTH;
		p2y = yPos + yo;

		p3x = xPos + xo;
		p3y = yPos + yo + Config.BRICKHEIGHT;

		p4x = xPos + xo + Config.BRICKWIDTH;
		p4y = yPos + yo + Config.BRICKHEIGHT;

		//für die  ball seite die raus schaut

		//Collision with the bottom of the ball
		if (collision(b.getX() + Config.RADIUS / 2, b.getY()
				+ (Config.RADIUS))) {

			// The first matching probe wins, so the check order (bottom, top, left, right) decides
			// which direction is flipped.
			b.setDy(-Ball.step);
			return true;

		}

		//Collision with the top of the ball
		else if (collision(b.getX() + Config.RADIUS / 2, b.getY())) {
			b.setDy(+Ball.step);
			return true;
		}

		//Collision with the left side of the ball
		else if (collision(b.getX(), b.getY() + Config.RADIUS / 2)) {
			b.setDx(Ball.step);
			return true;

		}

		//Collision with the right side of the ball
		else if (collision(b.getX() + (Config.RADIUS) + Config.RADIUS / 2,
				b.getY())) {

			// With RADIUS 5 this probes x + 7 at the ball's top y.
			b.setDx(-Ball.step);
			return true;
		}

		return false;
	}

}
