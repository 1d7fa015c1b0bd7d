/*
 * Covers two error paths. A damaged stored options record is replaced with defaults and reported
 * on notice screen 302. A fatal error replaces the display with a TextBox that holds its message.
 */
package ZenveTia;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

/** Errors. */
public class ErrorsTest
{
	@Test
	public void aDamagedOptionsRecordIsReplacedThenAFatalErrorShowsItsTextBox() throws Exception
	{
		Phone.toMainMenu();
		// An options record with a single entry counts as damaged, and ensureRmsFile rewrites it
		// with the two default entries, both "1".
		RmsHelper.saveStrings("options", new String[] {"0"});
		Phone.view.ensureRmsFile("options");
		assertArrayEquals(new String[] {"1", "1"}, RmsHelper.loadStrings("options"));
		Phone.assertScreen(302);
		assertEquals("Damaged data detected in the RMS file options. The file was replaced with a default file.",
				Phone.model.topScreen().body);
		Phone.press(Phone.FIRE);
		Phone.assertScreen(3);

		// The TextBox may appear only after printError returns, so the test polls for it for up to
		// five seconds.
		final Display display = Display.getDisplay(Phone.midlet);
		Phone.midlet.printError("boom");
		Phone.waitFor(() -> display.getCurrent() instanceof TextBox, 5000);
		TextBox box = (TextBox) display.getCurrent();
		assertEquals("Fatal Error", box.getTitle());
		assertEquals("boom", box.getString());
	}
}
