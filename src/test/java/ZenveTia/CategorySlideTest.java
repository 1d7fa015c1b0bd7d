/*
 * Checks that moving between categories on Select Category slides only while Animations is on. The
 * setting is switched off through the pause menu partway through.
 */
package ZenveTia;

import static org.junit.Assert.*;

import org.junit.Test;

/** The category bowls slide only with Animations on. */
public class CategorySlideTest
{
	@Test
	public void rightSlidesFromTheCategoryLeft() throws Exception
	{
		Phone.toMainMenu();
		GameModel model = Phone.model;
		Phone.quickGame();
		// Phone.press waits only until the key is consumed, so right after RIGHT the slide is
		// still running: pickMode is 3 and the group moves from 6 to 7.
		Phone.press(Phone.RIGHT);
		assertEquals(3, model.pickMode);
		assertEquals(6, model.previousGroup);
		assertEquals(7, model.group);
		Phone.press(Phone.LEFT);
		assertEquals(3, model.pickMode);
		assertEquals(7, model.previousGroup);

		// Animations off in the pause menu's Settings
		Phone.press(Phone.SOFT2, Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.DOWN, Phone.FIRE, Phone.SOFT2);
		assertFalse(model.animationsOn);
		// Back from Settings leaves the pause menu on its third entry, so two UPs reach Resume,
		// which returns to Select Category.
		Phone.press(Phone.UP, Phone.UP, Phone.FIRE);
		Phone.assertScreen(22);
		// With no slide, pickMode is already 1, and the two LEFTs have taken the group from 7 down
		// to 5.
		Phone.press(Phone.LEFT);
		assertEquals(1, model.pickMode);
		assertEquals(5, model.group);
	}
}
