/*
 * Checked exception carrying the message of a failed score-server request.
 */
package whl;

public class WorldHighscoreListException extends Exception {
	
	public WorldHighscoreListException(String msg) {
		
		super(msg);
	}
}
