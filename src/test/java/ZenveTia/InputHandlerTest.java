/*
 * Checks InputHandler's key buffer, its one-shot soft key state, and its refusal of an unknown
 * input mode.
 */
package ZenveTia;

import static org.junit.Assert.*;

import org.junit.Test;

public class InputHandlerTest
{
	@Test
	public void keysAreBufferedOnlyInModeTwoUpToTwenty()
	{
		InputHandler input = new InputHandler();
		int[] keys = new int[20];
		// Before mode 2 is set, a key press is not stored.
		input.pressKey(-5);
		assertEquals(0, input.readKeys(keys));
		input.setInputMode(2);
		// Of 25 presses only the first twenty are kept, so the last stored key is 19. readKeys
		// then empties the buffer.
		for (int i = 0; i < 25; i++)
			input.pressKey(i);
		assertEquals(20, input.readKeys(keys));
		assertEquals(19, keys[19]);
		assertEquals(0, input.readKeys(keys));
	}

	@Test
	public void theSoftKeyIsPolledOnce()
	{
		InputHandler input = new InputHandler();
		// pollState hands the soft key back once and reports 0 after that.
		input.pressSoftKey(2);
		assertEquals(2, input.pollState());
		assertEquals(0, input.pollState());
	}

	@Test(expected = IllegalArgumentException.class)
	public void anUnknownModeIsRefused()
	{
		new InputHandler().setInputMode(3);
	}
}
