/*
 * Holds the player's name, location and speed and keeps them in the "pongid8" store through
 * DBManager. The constructor loads the three values if any are present and otherwise keeps the
 * defaults. set writes the three values and also updates the fields.
 */
package belvolix;

import java.util.Vector;

import whl.DBManager;

public class User {
	/**
	 * These are positions in the vector that is read back; the write in set uses position + 1.
	 */
	private static int NAME = 0;
	private static int LOCATION = 1;
	private static int SPEED = 2;

	public static final int MAXSPEED = 100; 


	/**
	 * Stays true until a first save. It decides whether set appends new entries or overwrites
	 * existing ones.
	 */
	public boolean first = true;

	public String name = "noname";
	public String location = "nowhere";
	public int speed = Config.DEFAULTSPEED;

	private DBManager dbm;

	public User() {
		dbm = new DBManager("pongid8");
		Vector stringVector = dbm.read(null, true);
		if (stringVector.size() != 0) {
			first = false;
			name = (String) stringVector.elementAt(NAME);
			location = (String) stringVector.elementAt(LOCATION);
			// Speed is stored as a string and parsed back here.
			speed = Integer.parseInt((String) stringVector.elementAt(SPEED));
		}
	}

	public void set(String theName, String theLocation, int newSpeed) {

		if (first) {
			// The first save appends in NAME, LOCATION, SPEED order, so a later read finds each
			// value at its index.
			dbm.append(theName);
			dbm.append(theLocation);
			dbm.append(Integer.toString(newSpeed));
		} else {
		    dbm.set(NAME+1, theName);
			dbm.set(LOCATION+1, theLocation);
		    dbm.set(SPEED+1, Integer.toString(newSpeed));
		}
		name = theName;
		location = theLocation;
		speed = newSpeed;
		first = false;
	}

}
