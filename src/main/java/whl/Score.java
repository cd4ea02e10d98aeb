/*
 * Holds one score entry: name, location, value, date text, record-store id and a sync flag. It
 * round-trips through a semicolon-separated string. toString writes name;location;value;date;flag;
 * and the string constructor reads the same fields back.
 */
package whl;

import java.util.Calendar;
import java.util.Date;

public class Score
{
	private long value = 0;
	private String location = "noWhere";
	private String ip = "0.0.0.0";
	private String name = "noName";
	private String time = "";
	private int id = 0;
	private boolean synch = false;

	public Score(String s)
	{
		this(s, "0.0.0.0");
	}

	// Score without IP
	public Score(long v, String n, String l)
	{
		value = v;
		name = n;
		location = l;
		setTime();	
	}
	
	// Complete score
	public Score(long v, String n, String l, String i)
	{
		value = v;
		name = n;
		location = l;
		ip = i;
		setTime();	
	}
	
	// Score from string
	public Score(String data, String i)
	{
		// data <= name;location;value;date;synch;
		String n = "";
		String v = "";
		String l = "";
		String t = "";
		String sy = "";
		long numValue = 0;
		int pos;

		// Each field is cut at the next ';'. If a separator is missing, indexOf gives -1 and
		// substring throws StringIndexOutOfBoundsException to the caller.
		pos = data.indexOf(";");
		n = data.substring(0, pos);
		data = data.substring(pos +1, data.length());

		pos = data.indexOf(";");
		l = data.substring(0, pos);
		data = data.substring(pos +1, data.length());

		pos = data.indexOf(";");
		v = data.substring(0, pos);
		data = data.substring(pos +1, data.length());

		pos = data.indexOf(";");
		t = data.substring(0, pos);
		data = data.substring(pos +1, data.length());
		
		// The flag field is optional, and only the text "1" marks the score as synchronised;
		// "n;l;50;t;" leaves synch false.
		if (data.length() != 0)
		{
			pos = data.indexOf(";");
			sy = data.substring(0, pos);
			if(sy.compareTo("1") == 0)
				synch = true;
		}
		
		try
		{
			// A value that does not parse as a long leaves the score at 0.
			numValue = Long.parseLong(v);
		}
		catch (NumberFormatException e)
		{}
		
		value = numValue;
		name = n;
		location = l;
		ip = i;
		time = t;
	}

	public void setSynch()
	{
		synch = true;	
	}
	
	private void setTime()
	{
		Date d = new Date(System.currentTimeMillis());
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		// Formats the date as day.month.year; 1 is added because Calendar months count from 0.
		time =  c.get(Calendar.DAY_OF_MONTH)+"."+
						(c.get(Calendar.MONTH) +1)+"."+
						c.get(Calendar.YEAR);
	}

	public boolean isSynch()
	{
		return synch;	
	}
	
	public int getId()
	{	
		return id;	
	}
	
	public void setId(int theId)
	{	
		id = theId;
	}
	
	public String getIp()
	{
		return ip;
	}
	
	public String getLocation()
	{
		return location;
	}
	
	public String getName()
	{
		return name;	
	}
	
	public long getValue()
	{
		return value;	
	}
	
	public void setValue(long value)
	{
		this.value = value;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public void setLocation(String location)
	{
		this.location = location;	
	}
	
	public void setIp(String ip)
	{
		this.ip = ip;	
	}
	
	public String toString()
	{
	  if(synch)
	  	return name+";"+location+";"+value+";"+time+";1;";

	  return name+";"+location+";"+value+";"+time+";0;";
	}
}
