/*
 * Opens the pause menu from Select Category and goes through Resume, Settings, and Quit answered
 * first No and then Yes.
 */
package ZenveTia;

import static org.junit.Assert.*;

import org.junit.Test;

/** The pause menu. */
public class PauseMenuTest
{
	@Test
	public void resumeSettingsAndQuit() throws Exception
	{
		Phone.toMainMenu();
		GameModel model = Phone.model;
		Phone.quickGame();
		Phone.press(Phone.SOFT2);
		Phone.assertScreen(27);
		Phone.press(Phone.FIRE);
		Phone.assertScreen(22);

		// Settings is the third pause entry. FIRE there turns Sound off, and Back stores the
		// options (Sound 0, Animations 1) and reselects Settings.
		Phone.press(Phone.SOFT2, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		Phone.assertScreen(30);
		Phone.press(Phone.FIRE);
		assertEquals("Sound: Off", model.topScreen().items[0]);
		Phone.press(Phone.SOFT2);
		Phone.assertScreen(27);
		assertEquals(2, model.topScreen().selectedIndex);
		assertArrayEquals(new String[] {"0", "1"}, RmsHelper.loadStrings("options"));

		// Quit, the fourth entry, asks on screen 31. The second answer returns to the pause menu,
		// where FIRE asks again because Quit is still selected.
		Phone.press(Phone.DOWN, Phone.FIRE);
		Phone.assertScreen(31);
		Phone.press(Phone.DOWN, Phone.FIRE);
		Phone.assertScreen(27);
		Phone.press(Phone.FIRE);
		Phone.assertScreen(31);
		// The first answer goes to the main menu and clears the second and third screens.
		Phone.press(Phone.FIRE);
		Phone.assertScreen(3);
		assertNull(model.secondScreen);
		assertNull(model.thirdScreen);
	}
}
