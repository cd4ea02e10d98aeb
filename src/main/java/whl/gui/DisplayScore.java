/*
 * Pages through a ScoreList on a Canvas. paint lets the list draw itself starting at aktIndex,
 * then shows up and down arrow images when earlier or later entries exist. keyPressed moves
 * aktIndex only in a direction that the latest paint enabled, so scrolling follows what was last
 * drawn. The OK command switches the display to the canvas given to the constructor.
 */
package whl.gui;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import whl.ScoreList;

public class DisplayScore extends Canvas
{
  private Command ok    = new Command("OK",Command.OK,1);
  private String listName = "No ListName";
  private ScoreList theList;
  private int aktIndex = 0;
  private Image upImage;
  private Image downImage;
  /**
   * Both flags are set only by paint and read by keyPressed.
   */
  private boolean downEnabled = false;
  private boolean upEnabled = false;
  private MIDlet midlet;
  private Canvas nextForm;


  public DisplayScore(ScoreList s,MIDlet m,Canvas nextF)
  {
    System.out.println("Erzeuge Score List Display ! ScoreLIstSize=" + s.getList().size());
    midlet=m;
    nextForm=nextF;
    theList=s;
    this.setCommandListener(new CommandListener()
    {
      public void commandAction(Command c,Displayable d)
      {
        this_commandPerformed(c,d);
      }
    }

    );
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      // If either image fails to load, the exception is only logged and the image fields stay
      // null.
      upImage=Image.createImage("/whl/up.png");
      downImage=Image.createImage("/whl/down.png");
    }
    catch (IOException iox)
    {
      System.out.println("IOException:" + iox.getMessage());
    }
    System.out.println("Erzeuge Score List Display BEENET !");
  }

  private void jbInit() throws Exception
  {
    this.addCommand(ok);
  }

  public void this_commandPerformed(Command c,Displayable d)
  {
    System.out.println("Command Aktion");
    if (c.getCommandType()==Command.OK)
    {
      System.out.println("ok zum Hauptscreen");
      Display.getDisplay(midlet).setCurrent(nextForm);
    }
  }

  public void setListName(String name)
  {
    listName=name;
  }

  protected void paint(Graphics g)
  {
    // The value paint returns is added to aktIndex to get lastIndex. For example, aktIndex 3 and a
    // return of 5 give 8, and with 10 entries the down arrow is shown.
    int lastIndex=theList.paint(g,aktIndex,listName,Display.getDisplay(midlet).isColor());
    lastIndex+=aktIndex;
    if (aktIndex!=0)
    {
      // Both arrows sit 10 pixels in from the right edge of the clip, one 10 pixels above the
      // vertical middle and one 10 pixels below it.
      g.drawImage(upImage,g.getClipWidth()-10,g.getClipHeight()/2-10,Graphics.TOP|Graphics.LEFT);
      upEnabled=true;
    }
    else
    {
      upEnabled=false;
    }
    if (lastIndex<theList.getList().size())
    {
      g.drawImage(downImage,g.getClipWidth()-10,g.getClipHeight()/2+10,Graphics.TOP|Graphics.LEFT);
      downEnabled=true;
    }
    else
    {
      downEnabled=false;
    }
    }
    public void keyPressed(int keyCode)
    {
      // Game actions map both device navigation keys and keypad keys to UP and DOWN.
      int action = getGameAction(keyCode );

      switch(action)
      {
        case UP : if (upEnabled)
                  {
                    if (aktIndex>0)
                    {
                      aktIndex--;
                      repaint();
                    }
                  }
                  break;
        case DOWN : if (downEnabled)
                    {
                      // This check permits aktIndex to reach the list size, but downEnabled
                      // normally stops scrolling earlier.
                      if (aktIndex<theList.getList().size())
                      {
                        aktIndex++;
                        repaint();
                      }
                    }
                    break;
      }
    }
}
