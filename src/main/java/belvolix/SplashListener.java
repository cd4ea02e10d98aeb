/*
 * Callback fired once the splash screen has finished showing.
 */
package belvolix;

public interface SplashListener {
	public abstract  void splashFinished();
}
