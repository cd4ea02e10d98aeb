/*
 * Wraps one named MIDP record store of text records. The constructor opens or creates the store.
 * read probes record ids upward and fills the shared id vector. append and delete(Integer) keep
 * that vector in step with the store, and most failures are swallowed.
 */
package whl;

import java.util.Vector;

import javax.microedition.lcdui.Gauge;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class DBManager
{
	private RecordStore db;
	private String list;
	private Vector idVector = new Vector();
	
	public DBManager(String name) {
		list = name;
		
		try
		{
			// Passing true creates the store if it is absent; if this fails, db stays null and
			// later calls end in their catch blocks.
			db = RecordStore.openRecordStore(name, true);
		}
		catch (Exception nf)
		{
			nf.printStackTrace();
		}
	}
	
	public int getNumberOfRecords()
	{	
		try
		{
			return db.getNumRecords();
		}
		catch (Exception e)
		{
			return 0;	
		}
	}
	
	public Vector getIdVector()
	{
		return idVector;	
	}
	
	/**
	 * running is a copied value, so a later stop cannot end this loop; gauge may be null.
	 */
	public Vector read(Gauge gauge, boolean running)
	{
		Vector records = new Vector();
		String data;
		int id = 1;
		try
		{
			if (db.getNumRecords() != 0)
			{
				// i counts records found while id probes upward from 1, and a missing id only
				// advances id. E.g. ids 1 and 3 in a 2-record store: id 2 throws, and id 3 makes i
				// equal 2, so the method returns.
				for (int i = 0;i<=db.getNumRecords() && running;)
				{
					try
					{
						data = new String(db.getRecord(id));
						records.addElement(data);
						idVector.addElement(new Integer(id));
						i++;
						if (i == db.getNumRecords())
						{	
							return records;
						}
						else
						{
							id++;
							if(gauge!=null)
								gauge.setValue((i*100)/db.getNumRecords());
						}
					}
					catch (RecordStoreFullException e)
					{}
					catch (NullPointerException nux)
					{
						return records;
					}
					catch (RecordStoreException re)
					{
						id++;	// if a record does not exist, look for the next
					}
				}
			}
		}
		catch (RecordStoreNotOpenException nf)
		{
			return records;	
		}
		return records;
	}

	public void write(Vector data, Gauge gauge) {
		try
		{
			for (int i = 0; i < data.size(); i++)
			{
				String s = (String)data.elementAt(i);
				db.addRecord(s.getBytes(),0,s.length());
				if(gauge!=null)
					gauge.setValue((i*100)/data.size());
			}
		}
		catch (Exception e)
		{}
	}

	public void set(int index, String data)
	{
		try
		{
			db.setRecord(index, data.getBytes(),0,data.length());
		}
		catch (Exception nf)
		{}
	}

	public void delete(int index)
	{
		try
		{
			db.deleteRecord(index);
		}
		catch (Exception nf)
		{}
	}

	/**
	 * Also drops the id from the vector; removeElement compares with equals, so an Integer with
	 * the same value is enough.
	 */
	public void delete(Integer index)
	{
		delete(index.intValue());
		idVector.removeElement(index);	
	}
	
	/**
	 * Removes the whole store named at construction, not one record.
	 */
	public void delete() {
		try
		{
			db.closeRecordStore();
			RecordStore.deleteRecordStore(list);
		}
		catch (Exception nf)
		{}
	}
	
	public int append(String data) {
		int id = -1;
		try
		{
			id = db.addRecord(data.getBytes(), 0, data.length());
			idVector.addElement(new Integer(id));
			
		}
		catch (Exception nf)
		{
			nf.printStackTrace();
		}
		return id;
	}
}
