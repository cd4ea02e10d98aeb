/*
 * Holds the game's shared constants, which are the menu and message labels and the game name.
 * Config inherits them, so callers can reach them through Config.
 */
package belvolix;

/**
 * Contains global configuration data
 * this is the generic configdata
 *
 */
public class Config_generic {

	public static final boolean GENERIC = false;

	/**
	 * This field is not final, so it can be changed at run time.
	 */
	public static boolean REGISTERED = true;

	//dont change this
	public static final String START = "Start";
	public static final String OPTIONS = "Options";

	public static final String LOCAL_SCORES = "Local Scores";
	public static final String GLOBAL_SCORES = "Global Scores";

	public static final String SYNC_SCORE = "Sync Score";

	public static final String SPEED = "Speed";

	public static final String NAME = "Name";

	public static final String LOCATION = "Location";

	public static final String LOST_LIVE = "Lost Live";
	public static final String NEXT_LEVEL = "Next Level";

	public static final String GAME_OVER = "Game Over";

	public static final String ABORT = "Abort";

	public static final String YOU_TAKE_PLACE = "You take place";

	public static final String RANK = "Rank";

	public static final String LIVES = "Lives";

	public static final String EXIT = "Exit";

	/**
	 * HotShot passes this name to its global score list.
	 */
	public static String GAMENAME = "hotshot";

}
