/*
 * Exercises EventQueue, which holds up to twenty events and hands each one out as a string array
 * of kind, argument and text, along with its separate list of reported errors.
 */
package ZenveTia;

import static org.junit.Assert.*;

import org.junit.Test;

public class EventQueueTest
{
	/**
	 * After fifteen posts and fifteen takes the queue is empty, but its ends sit well into the
	 * ring. The next seven events must cross the point where it wraps and still come out in
	 * posting order.
	 */
	@Test
	public void theRingWrapsAroundInOrder()
	{
		EventQueue queue = new EventQueue();
		for (int i = 0; i < 15; i++)
			queue.postCommand(i);
		for (int i = 0; i < 15; i++)
			queue.takeEvent();
		queue.postCommand(5);
		queue.postNext();
		for (int i = 0; i < 5; i++)
			queue.postText("t" + i, i);
		// A command comes out with kind "0". postNext gives kind "8" with argument 0, and postText
		// gives kind "9" with its argument and text.
		assertArrayEquals(new String[] {"0", "5", null}, queue.takeEvent());
		assertArrayEquals(new String[] {"8", "0", null}, queue.takeEvent());
		for (int i = 0; i < 5; i++)
			assertArrayEquals(new String[] {"9", "" + i, "t" + i}, queue.takeEvent());
	}

	/**
	 * Twenty-one posts go into room for twenty, so the 21st ("20") is dropped. Once the queue is
	 * drained, it accepts new posts again.
	 */
	@Test
	public void aFullQueueDropsNewEvents()
	{
		EventQueue queue = new EventQueue();
		for (int i = 0; i < 21; i++)
			queue.postCommand(i);
		for (int i = 0; i < 20; i++)
			assertEquals("" + i, queue.takeEvent()[1]);
		queue.postCommand(99);
		assertEquals("99", queue.takeEvent()[1]);
	}

	/**
	 * takeErrors gives null when nothing was reported. Of 25 errors it keeps the first twenty, so
	 * the last one kept is "19", and it empties the list so a second call gives null.
	 */
	@Test
	public void errorsAreTakenOnceAndKeptUpToTwenty()
	{
		EventQueue queue = new EventQueue();
		assertNull(queue.takeErrors());
		for (int i = 0; i < 25; i++)
			queue.reportError(new Exception("" + i));
		Exception[] errors = queue.takeErrors();
		assertEquals(20, errors.length);
		assertEquals("19", errors[19].getMessage());
		assertNull(queue.takeErrors());
	}
}
