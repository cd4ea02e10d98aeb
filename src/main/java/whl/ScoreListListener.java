/*
 * Callback that receives the finished list, a ScoreList result code and a message.
 */
package whl;

public interface ScoreListListener
{
	abstract public void listFinished(ScoreList list, int id, String msg);
}
