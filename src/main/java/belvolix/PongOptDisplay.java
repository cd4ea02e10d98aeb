package belvolix;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.TextField;

public class PongOptDisplay extends javax.microedition.lcdui.Form {

	private TextField textField1 = new TextField("", "", 1, TextField.EMAILADDR);
	private TextField textField2 = new TextField("", "", 1, TextField.EMAILADDR);
	private Command ok = new Command("OK", Command.BACK,1);

	private Gauge gauge;

	private HotShot midlet;

	public boolean toMain = true;

	public PongOptDisplay(HotShot hotShot) {
		super("Options");
		midlet = hotShot;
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
		textField2.setLabel("Location");
		textField2.setMaxSize(15);
		textField1.setLabel("Name");
		textField1.setMaxSize(15);
		this.append(gauge);
		this.append(textField1);
		this.append(textField2);
		this.addCommand(ok);
		textField1.setString(midlet.user.name);
		textField2.setString(midlet.user.location);
		
	}

	public void this_commandPerformed(Command c, Displayable d) {
		if (c == ok) {
			midlet.user.set(
				textField1.getString(),
				textField2.getString(),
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
