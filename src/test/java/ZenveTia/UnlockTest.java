/*
 * Drives the unlock screen from the main menu with no stored key, checking that an empty entry and
 * a wrong key each bring up screen 302 and return to screen 12 without storing a key, and that the
 * help entry opens screen 11.
 */
package ZenveTia;

import static org.junit.Assert.*;

import org.junit.Test;

/** Unlock, run locked. */
public class UnlockTest
{
	@Test
	public void emptyAndWrongKeysAreRefused() throws Exception
	{
		Phone.toMainMenu();
		Phone.press(Phone.UP, Phone.UP, Phone.UP, Phone.FIRE);
		Phone.assertScreen(9);
		Phone.press(Phone.FIRE);
		Phone.assertScreen(12);

		// Done (item 28) with no key
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN);
		assertEquals("Done", Phone.model.root.items[Phone.model.root.selectedIndex]);
		Phone.press(Phone.FIRE);
		Phone.assertScreen(302);
		assertTrue(Phone.model.topScreen().body.startsWith("Please enter the key"));
		Phone.press(Phone.FIRE);
		Phone.assertScreen(12);

		// A wrong key: Y
		Phone.press(Phone.UP, Phone.UP, Phone.UP, Phone.FIRE);
		// Three UPs then FIRE put Y into the entry buffer.
		assertEquals("Y", Phone.model.buffer.toString());
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		Phone.assertScreen(302);
		assertTrue(Phone.model.topScreen().body.indexOf("incorrect") >= 0);
		Phone.press(Phone.FIRE);
		assertFalse(Phone.model.keyValid);
		// A refused key leaves the stored key at its default "0".
		assertArrayEquals(new String[] {"0"}, RmsHelper.loadStrings("key"));

		// How to get key
		Phone.press(Phone.SOFT2, Phone.DOWN, Phone.FIRE);
		Phone.assertScreen(11);
		assertTrue(Phone.model.root.body.indexOf("buy the key") >= 0);
	}
}
