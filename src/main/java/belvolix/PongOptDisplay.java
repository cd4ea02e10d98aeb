/*
 * Options form for game speed, player name and location. The gauge shows speed inverted against
 * User.MAXSPEED. OK saves all three to the User and then either returns to the menu or starts a
 * new game, depending on toMain. toMain is cleared after each return to the menu.
 */
package belvolix;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.TextField;

public class PongOptDisplay extends javax.microedition.lcdui.Form {

	/**
	 * The fields start with max size 1 and are enlarged to 15 in jbInit.
	 */
	private TextField nameField = new TextField("", "", 1, TextField.EMAILADDR);
	private TextField locationField = new TextField("", "", 1, TextField.EMAILADDR);
	private Command ok = new Command("OK", Command.BACK,1);

	private Gauge gauge;

	private HotShot midlet;

	/**
	 * After OK returns to the menu this becomes false, so the next OK starts a game unless a
	 * caller sets it back to true.
	 */
	public boolean toMain = true;

	public PongOptDisplay(HotShot hotShot) {
		super("Options");
		midlet = hotShot;
		// The gauge value is MAXSPEED minus speed, so a stored speed of 30 shows as 70 and a
		// higher gauge means a shorter frame delay.
		gauge = new Gauge("Speed", true, User.MAXSPEED, User.MAXSPEED - midlet.user.speed);
		this.setCommandListener(new CommandListener() {
			public void commandAction(Command c, Displayable d) {
				this_commandPerformed(c, d);
			}
		});
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		locationField.setLabel("Location");
		locationField.setMaxSize(15);
		nameField.setLabel("Name");
		nameField.setMaxSize(15);
		this.append(gauge);
		this.append(nameField);
		this.append(locationField);
		this.addCommand(ok);
		nameField.setString(midlet.user.name);
		locationField.setString(midlet.user.location);
		
	}

	public void this_commandPerformed(Command c, Displayable d) {
		if (c == ok) {
			midlet.user.set(
				nameField.getString(),
				locationField.getString(),
				User.MAXSPEED - gauge.getValue());
			if (toMain) {
				toMain = false;
				Display.getDisplay(midlet).setCurrent(midlet.displayable);
			}			
			else {
				midlet.pCanvas = new PongCanvas(midlet);
				midlet.pCanvas.startThread();
				Display.getDisplay(midlet).setCurrent(midlet.pCanvas);
			}
		}
	}
}
