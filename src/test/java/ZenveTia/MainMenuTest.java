/*
 * Walks the main menu. Selection wraps at both ends, each entry opens its screen and Back
 * reselects it, and Exit ends the MIDlet.
 */
package ZenveTia;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

/** The main menu. */
public class MainMenuTest
{
	@Test
	public void selectionWrapsAndExitEndsTheMidlet() throws Exception
	{
		Phone.toMainMenu();
		MenuScreen menu = Phone.model.root;
		// From the first entry UP wraps to Exit, and DOWN from Exit wraps back to index 0.
		Phone.press(Phone.UP);
		assertEquals("Exit", menu.items[menu.selectedIndex]);
		Phone.press(Phone.DOWN);
		assertEquals(0, menu.selectedIndex);

		// Opens each entry; Back returns with that entry selected
		int[] screens = {15, 4, 7, 8, 9, 14};
		// Each pass opens the selected entry, backs out and moves DOWN, so after six passes the
		// selection sits on Exit, index 6.
		for (int i = 0; i < screens.length; i++)
		{
			Phone.press(Phone.FIRE);
			Phone.assertScreen(screens[i]);
			Phone.press(Phone.SOFT2);
			Phone.assertScreen(3);
			assertEquals(i, Phone.model.root.selectedIndex);
			Phone.press(Phone.DOWN);
		}

		// Exit reaches the host's notifyDestroyed
		final MicroEmulator host = MIDletBridge.getMicroEmulator();
		final boolean[] destroyed = new boolean[1];
		// A dynamic proxy stands in for the emulator host. It marks the notifyDestroyed call and
		// forwards every call to the real host, so the host keeps working.
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {MicroEmulator.class}, (proxy, method, args) -> {
					if (method.getName().equals("notifyDestroyed"))
						destroyed[0] = true;
					return method.invoke(host, args);
				}));
		assertEquals("Exit", Phone.model.root.items[Phone.model.root.selectedIndex]);
		Phone.press(Phone.FIRE);
		Phone.waitFor(() -> destroyed[0], 5000);
	}
}
