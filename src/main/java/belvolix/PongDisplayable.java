/*
 * Main menu canvas that shows a centered logo on white. Its constructor creates the shared Config
 * and the options form. Its commands start a fresh game canvas, list local scores, load the global
 * list or sync it through a wait dialog, open options, show an about alert or exit. The about and
 * exit commands are added only depending on the registration flag and Config.EXITBUTTON.
 */
package belvolix;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import whl.gui.DisplayScore;
import whl.gui.WaitDialog;

public class PongDisplayable extends Canvas {

	Image logo;

	private Command start = new Command("Start", Command.BACK, 1);
	private Command getg = new Command("Global Scores", Command.ITEM, 2);
	private Command getl = new Command("Local Scores", Command.ITEM, 2);
	private Command sync = new Command("Sync Score", Command.ITEM, 2);
	private Command opt = new Command("Options", Command.OK, 1);
	private Command exit = new Command("Exit", Command.EXIT, 1);
	private Command about = new Command("About", Command.ITEM, 1);
	private PongOptDisplay optDisplay;
	private HotShot midlet;

	public PongDisplayable(HotShot hotShot) {
		super();
		// The Config is stored in the static HotShot.config field.
		HotShot.config = new Config(this);
		midlet = hotShot;
		optDisplay = new PongOptDisplay(hotShot);
		this.setCommandListener(new CommandListener() {
			public void commandAction(Command c, Displayable d) {
				this_commandPerformed(c, d);
			}
		});
		try {
			// If loading the logo throws, jbInit is skipped as well, and the menu has no commands.
			logo = Image.createImage(Config.RESOURCE + "world.png");
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.addCommand(start);
		this.addCommand(opt);
		this.addCommand(getl);
		this.addCommand(getg);
		this.addCommand(sync);
		if (!Config_generic.REGISTERED) {
			this.addCommand(about);
		}
		if (Config.EXITBUTTON)
			this.addCommand(exit);		
	}

	public void this_commandPerformed(Command c, Displayable d) {

		// The checks are separate ifs, but a command object matches at most one of them.
		if (c == exit) {
			HotShot.quitApp();
		}

		if (c == start) {
			// Each start builds a new PongCanvas, so the player, level and score begin fresh.
			midlet.pCanvas = new PongCanvas(midlet);
			midlet.pCanvas.startThread();			
			Display.getDisplay(midlet).setCurrent(midlet.pCanvas);
		}
		if (c == getl) {
			DisplayScore ds = new DisplayScore(midlet.localList, midlet, this);
			ds.setListName("Local Scores");
			Display.getDisplay(midlet).setCurrent(ds);
		}
		if (c == getg) {
			// The dialog's gauge is handed to the list before read, so the list can report
			// progress on it. The midlet is the dialog's listener.
			WaitDialog wd = new WaitDialog((Display.getDisplay(midlet)), "Load Global List", 0);
			wd.setDialogListener(midlet);
			wd.display();
			midlet.globalList.setGauge(wd.gauge);
			midlet.globalList.read();
		}
		if (c == sync) {
			WaitDialog wd = new WaitDialog((Display.getDisplay(midlet)), "Sync List", 0);
			wd.setDialogListener(midlet);
			wd.display();
			midlet.localList.setGauge(wd.gauge);
			// The registration flag is passed to the sync so the list can act on it.
			midlet.localList.sync(midlet.globalList, Config_generic.REGISTERED);
		}

		if (c == opt) {
			// Setting toMain makes OK in the options form return here instead of starting a game.
			optDisplay.toMain = true;
			Display.getDisplay(midlet).setCurrent(optDisplay);
		}

		if (c == about) {
			Alert alert =
				new Alert(
					"About",
					"HotShot unregistered Version !"
						+ "Please register at www.game-register.example",
					null,
					AlertType.INFO);
			alert.setTimeout(Alert.FOREVER);
			Display.getDisplay(midlet).setCurrent(alert, this);
		}
	}

	public void paint(Graphics g) {
		g.setColor(255,255,255);
		// The fill covers only the clip area, and the logo is centered on SCREENWIDTH/2 and
		// HEIGHT/2.
		g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
		g.drawImage(logo, Config.SCREENWIDTH / 2, Config.HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);
	}
}
