/*
 * Checks the sound thread. The eight sounds GameView queues at start load with their ids, and the
 * error sound stays unplayed while Sound is off but plays once it is on. A separately started
 * thread plays a loaded sound and reports an unknown id or a missing file as errors on its
 * EventQueue.
 */
package ZenveTia;

import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

/** Sounds (a sound device is needed: PulseAudio's null sink on a machine without one). */
public class SoundTest
{
	@Test
	public void theEightSoundsLoadAtStart() throws Exception
	{
		Phone.start();
		final Player[] players = Phone.loadedSounds();
		// Ids are stored in loading order, so players[1] holds the error sound, id 2.
		assertArrayEquals(new int[] {1, 2, 5, 7, 8, 9, 10, 6},
				(int[]) Phone.field(Phone.field(Phone.view, "soundThread"), "soundIds"));
		for (int i = 0; i < 8; i++)
			assertTrue(Phone.isOpen(players[i]));

		// The error sound (id 2) stays unplayed while Sound is off; the host closes a clip once it has played
		Phone.press(Phone.FIRE, Phone.FIRE, Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.FIRE, Phone.SOFT2);
		// The keys before this pass the intro, open Settings, turn Sound off and back out.
		assertFalse(Phone.model.soundOn);
		// Standard Game followed by Done with no players brings up the error notice, screen 302.
		// Half a second later its clip is still open, because nothing played it.
		Phone.press(Phone.UP, Phone.UP, Phone.FIRE, Phone.FIRE, Phone.DOWN, Phone.FIRE);
		Phone.assertScreen(302);
		Thread.sleep(500);
		assertTrue(Phone.isOpen(players[1]));
		// Dismisses the notice, backs out to the main menu, turns Sound on in Settings, and takes
		// the same path again. This time the clip closes once it has played.
		Phone.press(Phone.FIRE, Phone.SOFT2, Phone.SOFT2, Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.FIRE, Phone.SOFT2);
		assertTrue(Phone.model.soundOn);
		Phone.press(Phone.UP, Phone.UP, Phone.FIRE, Phone.FIRE, Phone.DOWN, Phone.FIRE);
		Phone.assertScreen(302);
		Phone.waitFor(() -> !Phone.isOpen(players[1]), 5000);
	}

	@Test
	public void aLoadedSoundPlaysAndAnUnknownOneIsReported() throws Exception
	{
		// The thread needs the emulator running, so it is started only if an earlier test has not
		// done so already.
		if (Phone.view == null)
			Phone.start();
		EventQueue queue = new EventQueue();
		final SoundThread thread = new SoundThread(queue);
		thread.start();
		// postText loads the WAV at that resource path under id 3 into slot 0, and postCommand
		// with that id plays it.
		queue.postText(Phone.resource("success.wav"), 3);
		Phone.waitFor(() -> Phone.field(thread, "soundIds") != null && ((int[]) Phone.field(thread, "soundIds"))[0] == 3, 5000);
		assertTrue(Phone.isOpen(((Player[]) Phone.field(thread, "players"))[0]));
		queue.postCommand(3);
		Thread.sleep(500);
		assertNull(queue.takeErrors());

		// Id 4 was never loaded, so the thread reports an error instead of playing anything.
		queue.postCommand(4);
		Thread.sleep(300);
		Exception[] errors = queue.takeErrors();
		assertEquals(1, errors.length);
		assertEquals("No sound with index 4 is loaded.", errors[0].getMessage());

		// A missing file is reported, and its empty slot (id 0) is not played
		queue.postText("/missing.wav", 5);
		// The failed load still takes a second slot, with id 0.
		Phone.waitFor(() -> ((int[]) Phone.field(thread, "soundIds")).length == 2, 5000);
		Thread.sleep(300);
		errors = queue.takeErrors();
		assertEquals(1, errors.length);
		assertEquals("No sound file /missing.wav", errors[0].getMessage());
		// Id 0 matches that empty slot, yet it still counts as not loaded.
		queue.postCommand(0);
		Thread.sleep(300);
		errors = queue.takeErrors();
		assertEquals(1, errors.length);
		assertEquals("No sound with index 0 is loaded.", errors[0].getMessage());
	}
}
