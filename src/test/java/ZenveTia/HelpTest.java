/*
 * Opens Help and pages through its text, checking which keys turn pages and that Back returns to
 * the main menu with Help selected.
 */
package ZenveTia;

import static org.junit.Assert.*;

import org.junit.Test;

/** Help. */
public class HelpTest
{
	@Test
	public void pagesTurnAndBackSelectsHelp() throws Exception
	{
		Phone.toMainMenu();
		// Help is the fourth main menu entry and opens screen 8.
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		Phone.assertScreen(8);
		PagedText text = Phone.model.root.display;
		assertTrue(text.getPageCount() > 2);
		assertEquals(1, text.getCurrentPage());
		// DOWN and RIGHT each turn forward one page. The later UP and LEFT each turn back one
		// page, ending on page 1.
		Phone.press(Phone.DOWN);
		assertEquals(2, text.getCurrentPage());
		Phone.press(Phone.RIGHT);
		assertEquals(3, text.getCurrentPage());
		Phone.press(Phone.UP, Phone.LEFT);
		assertEquals(1, text.getCurrentPage());
		Phone.press(Phone.SOFT2);
		Phone.assertScreen(3);
		assertEquals("Help", Phone.model.root.items[Phone.model.root.selectedIndex]);
	}
}
