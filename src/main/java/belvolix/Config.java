package belvolix;

import com.siemens.mp.game.Sound;

import javax.microedition.lcdui.Canvas;

/**
 * Device specific configuration
 *
 */
public class Config extends Config_generic {

	/*
	if u got more than the SGold & SXPlorer ...
	u can insert ur config here
	*/

	public static final int LEFT = Canvas.LEFT;
	/**
	 * Mirror the Canvas game-action constants.
	 */
	public static final int RIGHT = Canvas.RIGHT;

	public static String RESOURCE = "/resourcess55/";

	// display size
	public static int SCREENWIDTH = 101;
	public static int SCREENHEIGHT = 80;

	public static boolean SPLASHSCREEN = true;

	// canvas size
	public static int WIDTH = 101;
	/**
	 * The canvas equals the display here. Level keeps the rightmost PANELWIDTH pixels for the
	 * score panel.
	 */
	public static int HEIGHT = 80;

	public static int PLAYERWIDTH = 15;
	public static int PLAYERHIGHT = 5;

	public static int BRICKWIDTH = 11;
	public static int BRICKHEIGHT = 5;

	public static int PANELWIDTH = 35;
	/**
	 * The ball is painted in an r by r box, so it is 5 pixels across.
	 */
	public static int RADIUS = 5; // external radius for ball
	public static int BALLSPEED = 2; // ball speed
	public static int DEFAULTSPEED = 50;

	public static boolean EXITBUTTON = true;

	public static int PLAYERSPEED = 5;

	public static void ping() {

		Sound s = new Sound();
		s.playTone(500, 50);

	}

	public static void pong() {

		Sound s = new Sound();
		s.playTone(2000, 100);

	}

	public static int FONTHEIGHT = 11;

	public static int LEVELYOFFSET = 0;
	public static int LIVESYOFFSET = 0;
	public static int SCOREYOFFSET = -1;

	public static int SCOREPANELOFFSET = 0;

	/**
	 * Indexed by levelCounter - 1, so it needs at least one entry per level. There are 8 levels
	 * and 12 entries.
	 */
	public static String[] backgrounds =
		{
			"bg1.png",
			"bg2.png",
			"bg3.png",
			"bg4.png",
			"bg1.png",
			"bg2.png",
			"bg3.png",
			"bg4.png",
			"bg1.png",
			"bg2.png",
			"bg3.png",
			"bg4.png" };

	/**
	 * Creates the config instance.
	 */
	public Config(Canvas c) {

	}

}
