/*
 * Drives the MIDlet through start, pause, vibrate and destroy, and checks that destroying it
 * closes the eight loaded sound players.
 */
package ZenveTia;

import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

/** The MIDlet lifecycle. */
public class LifecycleTest
{
	@Test
	public void startPauseVibrateAndDestroy() throws Exception
	{
		Phone.start();
		final Object input = Phone.field(Phone.view, "input");
		Phone.midlet.startApp();
		// Waits until the input handler's pending count is back to 0, so each lifecycle call has
		// been handled before the next one starts.
		Phone.waitFor(() -> ((Integer) Phone.field(input, "pending")).intValue() == 0, 2000);
		Phone.midlet.pauseApp();
		Phone.waitFor(() -> ((Integer) Phone.field(input, "pending")).intValue() == 0, 2000);
		Phone.midlet.vibrate(100);

		// The players are fetched before destroyApp, which must then close every one of the eight
		// clips within five seconds.
		final Player[] players = Phone.loadedSounds();
		Phone.midlet.destroyApp(false);
		Phone.waitFor(() -> {
			for (int i = 0; i < 8; i++)
				if (Phone.isOpen(players[i]))
					return false;
			return true;
		}, 5000);
	}
}
