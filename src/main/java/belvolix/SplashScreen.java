/*
 * Splash canvas that shows a logo centered on a red background, or white on a monochrome display.
 * display() makes it current and starts the thread of its MyCanvas base. The run loop repaints,
 * waits 1500 ms, calls stopThread and then notifies the listener, so setListener must be called
 * before display().
 */
package belvolix;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen extends MyCanvas {
	Image splash;
	SplashListener listener;
	
	public SplashScreen() {
		try {
				splash = Image.createImage(Config.RESOURCE + "jambalogo.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	public void display() {
		HotShot.display.setCurrent(this);
		this.startThread();
	}
	
	public void setListener(SplashListener l)
		{		
		listener = l;	
	}

	protected void paint(Graphics g) {
		// 0xffffff is white.
		if (HotShot.display.isColor()) g.setColor(255, 0, 0);
		else g.setColor(0xffffff);
		g.fillRect(0, 0, Config.SCREENWIDTH, Config.SCREENHEIGHT);
		g.drawImage(splash, Config.SCREENWIDTH/2, Config.SCREENHEIGHT/2, Graphics.VCENTER |Graphics.HCENTER);
	}
	
	public void run() {
		Thread thisThread = Thread.currentThread();
		while (super.runner == thisThread) {
			this.repaint();
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			this.stopThread();
			// This runs after stopThread, so a listener left unset causes a NullPointerException
			// here.
			listener.splashFinished();
		}
	}
		

}
