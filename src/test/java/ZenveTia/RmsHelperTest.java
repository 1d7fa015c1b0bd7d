/*
 * Checks RmsHelper against the emulator's in-memory record store. String arrays round-trip, a
 * later save replaces an earlier one, and a missing store or an empty entry raises GameException.
 */
package ZenveTia;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class RmsHelperTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Phone.start();
	}

	@Test
	public void stringsRoundTripAndASaveReplacesTheOldOnes() throws Exception
	{
		RmsHelper.saveStrings("t", new String[] {"a", "b c", "d"});
		// The shorter second save leaves no trace of the first save's third entry, "d".
		RmsHelper.saveStrings("t", new String[] {"x", "y z"});
		assertTrue(RmsHelper.exists("t"));
		assertArrayEquals(new String[] {"x", "y z"}, RmsHelper.loadStrings("t"));
	}

	@Test
	public void aMissingStoreOrAnEmptyEntryIsAnError() throws Exception
	{
		assertFalse(RmsHelper.exists("missing"));
		try
		{
			RmsHelper.loadStrings("missing");
			fail();
		}
		catch (GameException e)
		{
			// The message names the store in double quotes, after other text.
			assertTrue(e.getMessage().indexOf("\"missing\"") > 0);
		}
		// An empty string among the saved entries makes loading fail.
		RmsHelper.saveStrings("e", new String[] {"a", ""});
		try
		{
			RmsHelper.loadStrings("e");
			fail();
		}
		catch (GameException e)
		{
			assertEquals("RMS Datafile Error: Zerosize register entry", e.getMessage());
		}
	}
}
