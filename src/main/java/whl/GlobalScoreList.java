/*
 * Exchanges scores with a score servlet over HTTP. add posts one score as a URL-encoded form and
 * returns the raw reply text. read starts the inherited worker thread, and run fetches the game's
 * whole list with a GET while advancing the gauge. run then either reports a missing list or
 * parses newline-separated records into theList before notifying the listener. The connection and
 * stream fields are shared by add and run.
 */
package whl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class GlobalScoreList extends ScoreList implements Runnable
{
	/**
	 * Reply prefixes; run only tests the body for NOLIST.
	 */
	public static final String NOSERVER = "-1";
	public static final String NOLIST = "-2";
	public static final String NORANKING = "-3";
	
	private String ip;
	private String url;
	private String gameName;
	private InputStream in = null;
	private OutputStream out = null;
	private HttpConnection c = null;
	private StringBuffer b = new StringBuffer();

	public GlobalScoreList(String ipAdress, String name)
	{
		ip = ipAdress;
		gameName = name;
		url = "http://"+ipAdress+":8080/servlet/Scoreserver.ScoreServlet";	
	}

	public void setName(String name)
	{
		gameName = name;	
	}
	
	public String getName()
	{
		return gameName;	
	}
	
	/**
	 * synchronized, so posts run one at a time. The reply body is returned unparsed, and any
	 * failure is rethrown as WorldHighscoreListException with the cause's message.
	 */
	public synchronized String add(Score s, boolean registered) throws WorldHighscoreListException
	{
		StringBuffer b = new StringBuffer();
		try
		{	
			String query = "game="+encode(gameName.getBytes())+"&name="+encode(s.getName().getBytes())
								+"&location="+encode(s.getLocation().getBytes())+"&score="+encode(Long.toString(s.getValue()).getBytes())
								+"&device="+encode(System.getProperty("microedition.platform").getBytes());

			if(registered)
				query += "&registered="+"OK";
			else
				query += "&registered="+"null";

			c = (HttpConnection)Connector.open(url,Connector.READ_WRITE);
   		c.setRequestMethod("POST");
   		c.setRequestProperty("User-Agent","Profile/MIDP-1.0 Configuration/CLDC-1.0");
   		c.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
	   	c.setRequestProperty("Content-Language","en-US");
   		// encode emits only ASCII, and the added parts are ASCII too, so the character count
   		// matches the bytes written below.
   		c.setRequestProperty("Content-Length",Integer.toString(query.length()));

 		out = c.openDataOutputStream();
 		out.write(query.getBytes());
 		out.close(); 
   		
			in = c.openDataInputStream();
   				
			int ch;
			while ((ch = in.read()) != -1)
			  b.append((char)ch);
			  
			in.close();
			c.close();
			
			return b.toString();			
	  }	
	  catch(Exception iox)
	  {
	  	iox.printStackTrace();
	  	throw new WorldHighscoreListException(iox.getMessage());	
	  }		
	}	
	
	public void read()
	{
		start(TASK_READ);
	}

	/**
	 * The first loop counts lines only to scale the gauge. Each pass turns the text before the
	 * next newline into a Score. Once no newline is left, indexOf gives -1 and substring throws,
	 * which the empty catch absorbs. A malformed line throws the same exception and stops parsing
	 * at that point.
	 */
	private void parseListString(String theString)
	{
		int index;

		theList = new Vector();
		index = 0;

		gauge.setLabel("parsing");
		gauge.setValue(0);

		String tmpString;
		// count lines
		int counter = 1;
		for (int i = 0; i < theString.length() && running; i++)
			if (theString.charAt(i) == '\n')
				counter++;
		
		try
		{
			for (int i2 = 0; theString.length() > 0 && running; i2++)
			{
				index = theString.indexOf("\n");
				gauge.setValue((i2*100)/counter);
				tmpString = theString.substring(0, index);

				theList.addElement(new Score(tmpString));
				theString = theString.substring(index + 1);
			}
		}
		catch (StringIndexOutOfBoundsException e)
		{}
	}

	/**
	 * Form-encodes byte by byte: digits, letters, '_' and '.' are kept, space becomes '+', and any
	 * other byte becomes '%' plus two uppercase hex digits. E.g. ';' (59) gives "00"+"3b", whose
	 * last two chars make "%3B".
	 */
	private static String encode(byte[] src)
	{
		if (src == null)
	    return "";
	    	
	  int sl = src.length;
	  StringBuffer dst = new StringBuffer(3*sl);
	  
	  for (int i=0; i<sl; i++)
	  {
	    char c = (char)(src[i] & 0xff);

	    if ( (c >= '0' && c <= '9') ||
	         (c >= 'a' && c <= 'z') ||
	         (c >= 'A' && c <= 'Z') ||
	         (c == '_') || (c == '.'))
	    {
	      dst.append(c);
	    }
	    else
	    {
	      if (c == ' ')
	      {
	        dst.append('+');
	      }
	      else
	      {
	        String hex = "00" + Integer.toString(c & 0xff, 16);
	        dst.append('%');
	        dst.append(hex.substring(hex.length()-2).toUpperCase());
	      }
	    }
	  }
	  return dst.toString();
	} 
	
	public void run()
	{
		Thread thisThread = Thread.currentThread();
		b = new StringBuffer();
		
		// One pass per start: the stop at the end clears runner, so the condition fails.
		while(runner == thisThread)
		{
			try
			{
				gauge.setLabel("connect");
				gauge.setValue(0);
				
				c = (HttpConnection)Connector.open(url+"?game="+encode(gameName.getBytes()),Connector.READ);
		    c.setRequestMethod("GET");
				in = c.openDataInputStream();
		    gauge.setLabel("receive");
		    int counter = 0;
			  int ch;
			  while ((ch = in.read()) != -1 && running)
			  {
			  	b.append((char)ch);
				  if (ch == ';')
				  {	
				  	counter++;
				  	// Progress counts ';' separators against four per score for getMaxSize scores;
				  	// with 10 scores that is 40, so 20 separators show 50.
				  	gauge.setValue((counter*100)/(4*getMaxSize()));	
				  }
			  }

				// Cancelled by stop, so it returns without notifying the listener.
				if (!running) return;
			  
			  // handle error
			  ScoreListListener sll;
				String s = b.toString();
			  if (s.startsWith(NOLIST))
			  {
			  	sll = getListener();
			  	if (sll != null)
			  		sll.listFinished(this, ERROR, "Exception:\nScore List <"+gameName+"> not found ");
			 	}
			  else
			  {	
			  	parseListString(s);
			  	in.close();
			  	c.close();
					if (running)
					{
						sll = getListener();
						if (sll != null)
							sll.listFinished(this, LOADGLOBAL_OK, "OK!");
					}
			  }
			}
			catch (IOException iox)
			{
				if (running)
				{
					String m = iox.getMessage();
					// A null exception message is replaced so the listener still gets readable
					// text.
					if(m == null)
						m = "Score Server unreachable!";

					ScoreListListener sll = getListener();
					if (sll != null)
						sll.listFinished(this, ERROR, "Exception:\n"+m);
				}
			}		
			stop();
		}
	}

	public ScoreList getScoreList()
	{
		return this;
	}
}
