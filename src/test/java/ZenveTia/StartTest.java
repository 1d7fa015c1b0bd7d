/*
 * Starts the emulator at 240x320, then checks the renderer's screen mode, the data and stored
 * defaults loaded at start, and that screens 1, 2 and 3 appear in turn, the last being the main
 * menu.
 */
package ZenveTia;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/** Start, on the 240x320 layout (the other tests run on the default 176x220 phone). */
public class StartTest
{
	@Test
	public void loadsDataAndDefaultsThenIntroLeadsToMainMenu() throws Exception
	{
		Phone.start(new String[] {"--resizableDevice", "240", "320"});
		GameModel model = Phone.model;
		assertEquals(2, ((Integer) Phone.field(Phone.field(Phone.view, "renderer"), "screenMode")).intValue());

		// Expects one model entry per line of data.txt, read from the compiled resources under
		// target/classes.
		int lines = Files.readAllLines(Paths.get("target/classes" + Phone.resource("data.txt"))).size();
		assertEquals(lines, model.size);
		assertEquals(6, model.groupOf[15]);
		assertArrayEquals(new String[] {"1", "1"}, RmsHelper.loadStrings("options"));
		assertArrayEquals(new String[] {"0"}, RmsHelper.loadStrings("key"));
		assertTrue(model.soundOn && model.animationsOn);
		assertFalse(model.keyValid);
		assertEquals("- empty -", model.slotNames[0]);

		Phone.assertScreen(1);
		Phone.waitForScreen(2);
		Phone.waitForScreen(3);
		assertEquals("Main Menu", model.root.title);
	}
}
