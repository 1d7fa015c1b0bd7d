package ZenveTia;

import static org.junit.Assert.*;

import javax.microedition.media.Player;
import javax.sound.sampled.Clip;

import org.junit.Test;

/** Job 16: the MIDlet lifecycle. */
public class LifecycleTest
{
	@Test
	public void startPauseVibrateAndDestroy() throws Exception
	{
		Phone.start();
		final Object input = Phone.field(Phone.view, "input");
		Phone.midlet.startApp();
		Phone.waitFor(() -> ((Integer) Phone.field(input, "pending")).intValue() == 0, 2000);
		Phone.midlet.pauseApp();
		Phone.waitFor(() -> ((Integer) Phone.field(input, "pending")).intValue() == 0, 2000);
		Phone.midlet.vibrate(100);

		final SoundThread thread = (SoundThread) Phone.field(Phone.view, "soundThread");
		Phone.waitFor(() -> ((Integer) Phone.field(thread, "playerCount")).intValue() == 8
				&& ((int[]) Phone.field(thread, "soundIds"))[7] != 0, 10000);
		final Player[] players = (Player[]) Phone.field(thread, "players");
		Phone.midlet.destroyApp(false);
		Phone.waitFor(() -> {
			for (int i = 0; i < 8; i++)
				if (((Clip) Phone.field(players[i], "clip")).isOpen())
					return false;
			return true;
		}, 5000);
	}
}
