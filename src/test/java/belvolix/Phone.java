package belvolix;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

import whl.LocalScoreList;

/** Starts HotShot once in MicroEmulator's headless host and drives its screens. */
class Phone {

	/** the screens current first and when the start is done */
	static Displayable first, started;

	static HotShot start() throws Exception {
		// HotShot starts once per JVM. Later tests share its instance, record store and lists.
		if (HotShot.instance == null) {
			// The system class loader lets the test see the MIDlet's classes, and their statics
			// such as HotShot.instance.
			Headless.main(new String[] { "--usesystemclassloader", "belvolix.HotShot" });
			waitFor(SplashScreen.class);
			first = HotShot.display.getCurrent();
			waitFor(PongDisplayable.class);
			started = HotShot.display.getCurrent();
		}
		return HotShot.instance;
	}

	/** waits until the screen, or one of the class, is current */
	static void waitFor(Object screen) throws InterruptedException {
		// Waits up to 100 x 100 ms = 10 s, then returns without failing; callers assert
		// afterwards. A Class matches any screen of that class.
		for (int i = 0; i < 100 && screen != HotShot.display.getCurrent()
				&& !(screen instanceof Class && ((Class) screen).isInstance(HotShot.display.getCurrent())); i++)
			Thread.sleep(100);
	}

	static Object field(Object o, String name) throws Exception {
		// getDeclaredField finds only fields declared in the object's own class, not inherited
		// ones.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** runs the screen's own handler for its private command field */
	static void command(Object screen, String name) throws Exception {
		Command c = (Command) field(screen, name);
		// The screen itself is passed as the Displayable of the command.
		screen.getClass().getMethod("this_commandPerformed", Command.class, Displayable.class).invoke(screen, c, screen);
	}

	/** paints a frame of the canvas on an offscreen screen of the phone's size */
	static void paint(Object canvas, Graphics g) throws Exception {
		Method m = canvas.getClass().getDeclaredMethod("paint", Graphics.class);
		m.setAccessible(true);
		m.invoke(canvas, g);
	}

	/** runs a screen's command and waits for the alert it ends in */
	static Alert alertAfter(Object screen, String command) throws Exception {
		// Clears the alert first so an alert from an earlier command is not returned.
		HotShot.alert = null;
		command(screen, command);
		for (int i = 0; i < 100 && (HotShot.alert == null || HotShot.alert != HotShot.display.getCurrent()); i++)
			Thread.sleep(100);
		return HotShot.alert;
	}

	/** the local list as a new start reads it from the record store */
	static LocalScoreList readLocalList() throws InterruptedException {
		LocalScoreList read = new LocalScoreList();
		read.setGauge(new Gauge("", false, 100, 0));
		read.read();
		// read loads on its runner thread. This waits up to 5 s for runner to be null.
		for (int i = 0; i < 50 && read.runner != null; i++)
			Thread.sleep(100);
		return read;
	}

	static Graphics screen() {
		return Image.createImage(Config.SCREENWIDTH, Config.SCREENHEIGHT).getGraphics();
	}
}
