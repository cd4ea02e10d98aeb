package whl;

import java.util.Vector;

/**
 * Keeps up to getMaxSize() scores in the "locale" store, each Score holding its record id. run
 * dispatches on threadType.
 */
public class LocalScoreList extends ScoreList implements Runnable
{
	public static final int NORANKINGID = -3;	// as GlobalScoreList.NORANKING: no valid rank
	
	private GlobalScoreList globalList;
	private boolean registered;
  private DBManager dbm = new DBManager("locale");

	public void read()
	{
		start(TASK_READ);
	}	

  public void run()
  {
		Thread thisThread = Thread.currentThread();

		while(runner == thisThread)
		{
			if (threadType == TASK_READ)
			{
				readThread();
			}
			else
			{
				syncThread();
			}
		}
  }

	private void readThread()
	{
		Vector stringVector;
		Vector idList;

		// dbm.read fills the id vector in parallel, so index i pairs a stored string with its
		// record id.
		stringVector = dbm.read(gauge, running);
		idList = dbm.getIdVector();

		gauge.setLabel("Parsing");

		for (int i = 0; i < stringVector.size() && running; i++)
		{
			Integer id = (Integer)idList.elementAt(i);
			add((String)stringVector.elementAt(i), id.intValue());
			gauge.setValue((i*100)/stringVector.size());
		}

		if (stringVector.size() != 0)
		{
			gauge.setLabel("sort");
			sort();
		}

		// Stopping before notifying lets the listener start a new task, since start only acts
		// while runner is null.
		stop();

		ScoreListListener sll = super.getListener();
		if (sll != null)
			sll.listFinished(this, LOADLOCAL_OK, "OK!");
	}

	public void add(String s, int id)
	{
		Score score = new Score(s);
		score.setId(id);
		theList.addElement(score);
	}
	
	// add score
	public int add(Score s)
	{
		// Returns the 1-based rank or NORANKINGID; only a ranked score is stored.
		int ranking = getRanking(s);
    
    // if value is set and min 1 entry is in or free slot
		if (ranking != NORANKINGID)
		{
	    // add the new score (appended)
			theList.addElement(s);

			// sort the entries
			super.sort();

			// When the list overflows, s reuses the record of the dropped lowest entry, so the
			// store never grows past getMaxSize() records.
			if (theList.size() > getMaxSize())
			{
				// if theList.size > maxSize
				//		store s in the record of the lowest entry and take its id
				Score tmpScore = (Score)theList.lastElement();
		 		dbm.set(tmpScore.getId(), s.toString());
		 		s.setId(tmpScore.getId());
		 		theList.removeElementAt(theList.size()-1);	// remove lowest entry
			}
			else
		 	{
				int id = dbm.append(s.toString());
			 	s.setId(id);
		 	}	
		}
    
    return ranking;
	}

	// returns absolute ranking
	public int getRanking(Score s)
	{
 		// A value of 0 counts as no score. s ranks just above the first entry it strictly beats,
 		// so a tie ranks below. For example, with 50 and 30 listed and a free slot, s=30 gets 3.
 		if (s.getValue() == 0)	// no score
	    return NORANKINGID;

		int i = 0;

  	// Fast fill process
  	if (theList.size() == 0)
	    return 1;

  	for (i = 0; i < theList.size(); i++)
  	{
			Score tmpScore = (Score)theList.elementAt(i);
			if (s.getValue() > tmpScore.getValue())	// better value?
				return i +1;
		}

    // last free slot in list ?
    if (theList.size() < getMaxSize())
    	return i +1;

    // no free slot and not in list
    
    return NORANKINGID;
	}
	
	// replace entry with s
	private void set(Score s)
	{
	 	dbm.set(s.getId(), s.toString());
	}
	
	public void sync(GlobalScoreList theGlobalList, boolean reg)
	{
		globalList = theGlobalList;
		registered = reg;
		start(TASK_SYNC);
	}
	
	private synchronized void syncThread()
	{
		String servermsg;
		String msg = null;
		// 9999 means no rank has been received yet.
		int bestRanking = 9999;
		int ranking = 0;
		
		gauge.setLabel("synch");
		gauge.setValue(0);
		
		try
		{
			for (int i = 0; i < theList.size() && running; i++)
			{
				gauge.setValue((i*100)/theList.size());
				Score tmpScore = (Score)theList.elementAt(i);
		
				if (!tmpScore.isSynch())
				{
					servermsg = globalList.add(tmpScore, registered);

					// Only replies of at most 4 chars with a newline after the first char are read
					// as a rank, e.g. "7\n". Any other reply is passed on as the listener message.
					if (servermsg.length() <= 4 && servermsg.indexOf("\n") > 0)
					{
						servermsg = servermsg.substring(0, servermsg.indexOf("\n"));
	
						// did we get a valid number ?
						ranking = Integer.parseInt(servermsg);
						if (ranking != NORANKINGID && ranking < bestRanking)
							bestRanking = ranking;
	
						// The flag is rewritten to the record so it persists.
						tmpScore.setSynch();
						set(tmpScore);
					}
					else
						msg = servermsg;
				}
			}
	
			// inform the listener
			// no score ?
			if (msg == null && bestRanking == 9999)
				msg = "No Ranking!";
			else if (msg == null && bestRanking != 9999)
			msg = "Best ranking is "+(bestRanking +1)+"!";
	
			ScoreListListener sll = super.getListener();
			if (sll != null)
				sll.listFinished(this, SYNC_OK, msg);
		}
		catch (WorldHighscoreListException e)
		{
			e.printStackTrace();
			if(running)
			{
				msg = "Score Server not found !";
				ScoreListListener sll = super.getListener();
				if (sll != null)
					sll.listFinished(this, ERROR, msg);
			}
		}
		
		stop();
	}

	public ScoreList getScoreList()
	{
		return this;
	}
}
