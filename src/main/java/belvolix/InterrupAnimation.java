/*
 * Draws a box that grows vertically around a centre point and then shows a title and a message.
 * Each paint() call while active grows the box. After that, the full box is drawn with its text,
 * and isFinished() reports true.
 */
package belvolix;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class InterrupAnimation {

	private String msg;
	boolean active = true;
	private int width;
	private int height;
	private int centerX;
	private int centerY;
	private int h = 0;

	private String titel;

	public InterrupAnimation(String t, String s, int w, int h, int cx, int cy) {

		titel = t;

		msg = s;

		width = w;
		// The parameter h hides the field h here, so the field stays 0 and the box starts flat.
		height = h;

		centerX = cx;
		centerY = cy;

	}
	public boolean isFinished() {
		return !active;
	}

	public void paint(Graphics g) {

		if (active) {

			g.setColor(206, 255, 206);
			g.fillRect(centerX - width / 2, centerY - h / 2, width, h);

			g.setColor(0, 0, 0);
			g.drawRect(centerX - width / 2, centerY - h / 2, width-1, h-1);

			h += 6;

			// With height 20, growth stops after 7 paints, when h is 42.
			if (h >= 2 * height) {

				active = false;
			}

		} else {

			g.setColor(206, 255, 206);
			g.fillRect(centerX - width / 2, centerY - h / 2, width, h);

			g.setColor(0, 0, 0);

			g.drawRect(centerX - width / 2, centerY - h / 2, width-1, h-1);

			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				g.drawString(titel, centerX, centerY - Config.FONTHEIGHT, Graphics.TOP | Graphics.HCENTER);
			g.drawString(msg, centerX, centerY, Graphics.TOP | Graphics.HCENTER);

		}

	}

}
