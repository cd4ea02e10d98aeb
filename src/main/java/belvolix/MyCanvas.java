/*
 * Base canvas for a subclass run() loop. startThread starts at most one max-priority thread, and
 * stopThread only drops the reference.
 */
package belvolix;

import javax.microedition.lcdui.Canvas;

abstract class MyCanvas extends Canvas implements Runnable {

	Thread runner;

	public MyCanvas() {

	}

	public void startThread() {

		if (runner == null) {

			runner = new Thread(this);
			runner.setPriority(Thread.MAX_PRIORITY);
			runner.start();

		}

	}

	public void stopThread() {

		if (runner != null) {
			runner = null;

		}

	}

	public abstract void run();

}
