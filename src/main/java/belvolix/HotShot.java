package belvolix;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import whl.GlobalScoreList;
import whl.LocalScoreList;
import whl.ScoreList;
import whl.ScoreListListener;
import whl.gui.Dialog;
import whl.gui.DialogListener;
import whl.gui.DisplayScore;
import whl.gui.WaitDialog;

/**
 * Contains the main game logic.
 * creates the localScoreList / globalScoreList
 * @see MIDlet
 * @see ScoreList
 */
public class HotShot extends MIDlet implements ScoreListListener, DialogListener, SplashListener {

	/** main display for the ingame screens */
	public static Display display;
	/**config object for the global game config*/
	public static Config config;
	/** ip address of the server where the localScores should be submitted to */
	public final static String IP = "203.0.113.25";


	/**
	 * Not a compile-time constant, so it is read from Config_generic when HotShot initializes.
	 */
	static final String GAMENAME = Config_generic.GAMENAME;

	/** Instance of the HotShot Class */
	static HotShot instance;
	public LocalScoreList localList;

	public GlobalScoreList globalList;

	public PongDisplayable displayable;

	public PongCanvas pCanvas;

	public User user = new User();

	/**an alert*/
	public static Alert alert;

	public static WaitDialog wd;
	public static DisplayScore ds;

	/**creates the local and the global score list*/
	public HotShot() {
		// quitApp() uses this and then sets it to null, so it can run only once per instance.
		instance = this;
		localList = new LocalScoreList(); // create the local scorelist
		// The system property overrides the built-in server address.
		String ip = System.getProperty("hotshot.ip"); // the score server's address, IP where unset
		globalList = new GlobalScoreList(ip != null ? ip : IP, GAMENAME);
	}

	public void startApp() {
		// Must be set before any Level is built, because Level.create3DImage reads
		// HotShot.display.
		display = Display.getDisplay(this);

		/*
		Check if splashscreen is enabled in config file
		and start the splashscreen
		*/

		if (Config.SPLASHSCREEN) {
			SplashScreen ss = new SplashScreen();
			ss.setListener(this);
			ss.display();
		} else {
			// Without a splash screen, the same setup path runs at once.
			splashFinished();
		}
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	public static void quitApp() {
		instance.destroyApp(true);
		instance.notifyDestroyed();
		instance = null;
	}

	/**
	 * Called when the score list is finished processing.
	 * Shows an error or sync alert, closes the wait dialog or
	 * shows the global score list, depending on the status code.
	 * @param sl the score list
	 * @param code the status code
	 * @param msg an optional status message
	 * @see ScoreListListener
	 */
	public void listFinished(ScoreList sl, int code, String msg) {

		if (code == ScoreList.ERROR) {

			// The alert stays until dismissed and then returns to displayable.
			alert = new Alert("error", msg, null, AlertType.CONFIRMATION);
			alert.setTimeout(Alert.FOREVER);
			Display.getDisplay(this).setCurrent(alert, displayable);
		} else if (code == ScoreList.LOADLOCAL_OK) {

			// wd is created in splashFinished(), before any list is read.
			wd.dismiss(WaitDialog.OK);

		} else if (code == ScoreList.LOADGLOBAL_OK) {
			ds = new DisplayScore(globalList, this, displayable);
			ds.setListName("WorldCampions");
			Display.getDisplay(this).setCurrent(ds);

		} else if (code == ScoreList.SYNC_OK) {

			alert = new Alert("Sync Message", msg, null, AlertType.CONFIRMATION);
			alert.setTimeout(Alert.FOREVER);
			Display.getDisplay(this).setCurrent(alert, displayable);
		}

	}

	public void dialogDismissed(Dialog dialog, int command) {

		// Both lists are stopped whatever command closed the dialog.
		globalList.stop();
		localList.stop();
		Display.getDisplay(this).setCurrent(displayable);

	}

	public void splashFinished() {

		displayable = new PongDisplayable(this);
		wd = new WaitDialog(Display.getDisplay(this), "Loding Scores", 0);

		// Listeners and the gauge are wired before read(), so progress and completion reach this
		// object.
		localList.setListener(this);
		globalList.setListener(this);

		wd.setDialogListener(this);

		localList.setGauge(wd.gauge);

		wd.display(displayable);
		// The read starts only after the wait dialog is showing.
		localList.read();
	}

}
