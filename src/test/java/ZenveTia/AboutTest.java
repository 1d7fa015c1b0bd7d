/*
 * Opens About from the main menu, checks that its text names the locked demo version, and checks
 * that Back returns to the menu with About still selected.
 */
package ZenveTia;

import static org.junit.Assert.*;

import org.junit.Test;

/** About. */
public class AboutTest
{
	@Test
	public void showsTheLockedVersion() throws Exception
	{
		Phone.toMainMenu();
		// UP from the first entry wraps to Exit, so the second UP lands on About, the entry just
		// above it.
		Phone.press(Phone.UP, Phone.UP, Phone.FIRE);
		Phone.assertScreen(14);
		assertTrue(Phone.model.root.body.indexOf("Locked (Demo) version") >= 0);
		Phone.press(Phone.SOFT2);
		Phone.assertScreen(3);
		assertEquals("About", Phone.model.root.items[Phone.model.root.selectedIndex]);
	}
}
