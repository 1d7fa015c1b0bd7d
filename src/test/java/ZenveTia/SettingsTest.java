/*
 * Toggles both settings from the main menu and checks that they are stored. Also checks that with
 * Animations off the next screen appears without a slide, and that ensureRmsFile reads the stored
 * options back into the model.
 */
package ZenveTia;

import static org.junit.Assert.*;

import org.junit.Test;

/** Settings. */
public class SettingsTest
{
	@Test
	public void togglesAreSavedAndReadBack() throws Exception
	{
		Phone.toMainMenu();
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
		Phone.assertScreen(7);
		// FIRE toggles Sound and RIGHT toggles Animations. Back stores both as "0" and reselects
		// Settings, the third entry.
		Phone.press(Phone.FIRE, Phone.DOWN, Phone.RIGHT);
		assertEquals("Sound: Off", Phone.model.root.items[0]);
		assertEquals("Animations: Off", Phone.model.root.items[1]);
		Phone.press(Phone.SOFT2);
		Phone.assertScreen(3);
		assertEquals(2, Phone.model.root.selectedIndex);
		assertArrayEquals(new String[] {"0", "0"}, RmsHelper.loadStrings("options"));
		assertFalse(Phone.model.soundOn);
		assertFalse(Phone.model.animationsOn);

		// Animations off: the next screen comes without a slide
		Phone.view.keyPressed(Phone.FIRE);
		// keyPressed was called directly, not through press, so nothing waited first. With no
		// slide, pickMode is 1 as soon as Settings is shown.
		Phone.waitForScreen(7);
		assertEquals(1, Phone.model.pickMode);

		// What the next start does with the stored options
		Phone.model.soundOn = true;
		Phone.model.animationsOn = true;
		// With both flags forced on, only reading the stored "0" entries can turn them off again.
		Phone.view.ensureRmsFile("options");
		assertFalse(Phone.model.soundOn);
		assertFalse(Phone.model.animationsOn);
	}
}
