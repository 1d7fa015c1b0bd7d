/*
 * Plays a quick game in the locked demo, showing one note per FIRE until Demo Complete, screen 25.
 */
package ZenveTia;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** A quick game, locked, to Demo Complete. */
public class QuickGameTest
{
	@Test
	public void notesFollowOneAnotherUntilTheDemoIsComplete() throws Exception
	{
		Phone.toMainMenu();
		GameModel model = Phone.model;
		Phone.quickGame();
		assertEquals(2, model.gameMode);
		// DOWN then FIRE leaves Select Category for the first note, screen 24.
		Phone.press(Phone.DOWN, Phone.FIRE);

		Set notes = new HashSet();
		// Every note must be new and start with a capital. The loop ends when FIRE no longer shows
		// another note.
		while (Phone.screen() == 24)
		{
			assertTrue(notes.add(model.message));
			assertTrue(Character.isUpperCase(model.message.charAt(0)));
			Phone.press(Phone.FIRE);
		}
		Phone.assertScreen(25);
		// The number of distinct notes equals category 6's initial count, and no notes are left.
		assertEquals(model.initialGroupCounts[6], notes.size());
		assertEquals(0, model.groupCounts[6]);
	}
}
