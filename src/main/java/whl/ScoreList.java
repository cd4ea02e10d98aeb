/*
 * Base class for score lists kept in theList as Score objects, highest value first. It holds the
 * worker-thread protocol shared by subclasses. start runs getScoreList's Runnable on a new thread
 * and records the task, and stop clears runner and running so subclass loops and sort see the
 * cancellation. paint draws the list, and the listener receives the result codes below.
 */
package whl;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Graphics;

public abstract class ScoreList
{
	private static int HEADERHIGHT = 14;
	private static int FONTHEIGHT = 12;
	
	private static int c1r = 200;
	private static int c1g = 200;
	private static int c1b = 200;

	private static int c2r = 140;
	private static int c2g = 140;
	private static int c2b = 140;

	private boolean toggle = true;
	
	public static final int ERROR = 2;
	public static final int LOADGLOBAL_OK = 3;
	public static final int LOADLOCAL_OK = 4;
	public static final int SYNC_OK = 5;

	public static final int TASK_READ = 1;
	public static final int TASK_SYNC = 2;

	public Thread runner;
	public boolean running = false;
	
	public int threadType;
	
	private static final int maxSize = 10;
	public Vector theList = new Vector();
	private ScoreListListener listener;

	public Gauge gauge;
	
	public void setGauge(Gauge ga)
	{
		gauge = ga;	
	}
	
	public void setList(Vector v)
	{
		theList = v;
	}
	
	public Vector getList()
	{	
		return theList;
	}
		
	public int getMaxSize()
	{
		return maxSize;
	}
	
	/**
	 * Draws rows from index until the clip height is nearly reached and returns the number of rows
	 * drawn. yPos is 15+12n after n rows, so (3+12n)/12 = n; e.g. 3 rows give 39/12 = 3. toggle
	 * persists between calls, so the stripe shade may start on either colour.
	 */
	public int paint(Graphics g, int index, String name, boolean color)
	{
		int yPos;

		// clear screen
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());

		if (color)
		{
		  // draw header of Scoreboard
		  g.setColor(0,0, 255);
			g.fillRect(0,0,g.getClipWidth(),HEADERHIGHT);
  			g.setColor(255, 255, 255);
		}

		else
			g.setColor(0, 0, 0);

		g.drawString(name, g.getClipWidth() /2, 0, Graphics.HCENTER|Graphics.TOP);			
			
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

		yPos = HEADERHIGHT +1;
		for (int i = index; i < theList.size(); i++)
		{
			Score tmpScore = (Score)theList.elementAt(i);
			
				  // draw alternate stripes
			if (color)
			{
				if(toggle)
					g.setColor(c1r,c1g,c1b);
				else
					g.setColor(c2r,c2g,c2b);

				toggle = !toggle;
				g.fillRect(1, yPos, g.getClipWidth()-FONTHEIGHT, FONTHEIGHT);
			}
	      	
	  		g.setColor(0, 0, 0);
     		if(tmpScore.isSynch())
					g.drawString("s"+(i +1)+": "+tmpScore.getValue(), 1, yPos +1, Graphics.TOP | Graphics.LEFT);
			else
      			g.drawString(" "+(i +1)+": "+tmpScore.getValue(), 1, yPos +1, Graphics.TOP | Graphics.LEFT);
      
      		// draw name of player
  			g.drawString(tmpScore.getName(), g.getClipWidth() /2, yPos +1, Graphics.TOP | Graphics.LEFT);	
  			yPos += FONTHEIGHT;

			// Stops once another row would not fit within one font height of the bottom.
			if (yPos >= g.getClipHeight() -FONTHEIGHT)
				break;
		}
	
		return (yPos-FONTHEIGHT)/FONTHEIGHT;
  	}	

	// sort the List
  	public void sort()
  	{
		// Bubble sort into descending value order; on equal values the larger id comes first.
		// Without a thread (runner null) it always runs to the end. With a thread, clearing
		// running cuts the inner loop and the outer loop breaks.
		for (int i = 0; i <= theList.size(); i++)
			{
				if(gauge != null)
					gauge.setValue((i*100)/theList.size());

				for (int j = 0; (j < (theList.size() -1)) && ((runner == null) || running); j++)
				{
					Score tmpScore1 = (Score)theList.elementAt(j);
					Score tmpScore2 = (Score)theList.elementAt(j + 1);

					if ((tmpScore2.getValue() > tmpScore1.getValue()) || ((tmpScore2.getValue() == tmpScore1.getValue()) && (tmpScore2.getId() > tmpScore1.getId())))
					{
						theList.setElementAt(tmpScore2, j);
						theList.setElementAt(tmpScore1, j + 1);
				    }
				}
				
				if (runner != null && !running)
					break;
			}
  	}
	
	public void setListener(ScoreListListener sl) 
	{
		listener = sl;
	}

	public ScoreListListener getListener()
	{
		return listener;
	}
	
	/**
	 * Does nothing while a thread exists, so a second start before stop is ignored. threadType and
	 * running are set before start so the thread reads them.
	 */
	public void start(int type)
	{
		if (runner == null)
		{
			runner = new Thread((Runnable)getScoreList());
			// set the task before the thread can read it
			threadType = type;
			running = true;
			runner.start();		
		}
	}
	
	/**
	 * Clearing runner ends subclass run loops, which compare runner with the current thread.
	 */
	public void stop()
	{
		if (runner != null)
		{
			runner = null;	
			running = false;
		}
	}

	abstract public ScoreList getScoreList();
}
