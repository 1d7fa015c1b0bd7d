/*
 * Plays a locked standard game from the main menu. It covers the name checks, adding, renaming and
 * deleting players, and a locked category. It then plays alternating turns in category 6 until
 * Demo Complete and returns to the menu.
 */
package ZenveTia;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

/** A standard game, locked, to Demo Complete. */
public class StandardGameTest
{
	@Test
	public void playersTakeTurnsUntilTheDemoIsComplete() throws Exception
	{
		Phone.toMainMenu();
		GameModel model = Phone.model;
		Phone.press(Phone.FIRE);
		Phone.assertScreen(15);
		assertEquals("Enter player names", model.root.body);
		// DOWN selects the second option, whose shown text begins with the no-names choice. UP
		// then FIRE picks the first option, player names, and opens screen 16.
		Phone.press(Phone.DOWN);
		assertEquals("No names just questions", ((String[]) Phone.field(model.root.display, "lines"))[0]);
		Phone.press(Phone.UP, Phone.FIRE);
		Phone.assertScreen(16);

		// Done with no players
		Phone.press(Phone.DOWN, Phone.FIRE);
		// Done with no players is refused on a notice, because at least two players are needed.
		assertEquals("Two players needed for this game.", model.topScreen().body);
		// FIRE dismisses the notice, and UP then FIRE on "- Add Player -" opens name entry, screen
		// 17.
		Phone.press(Phone.FIRE, Phone.UP, Phone.FIRE);
		Phone.assertScreen(17);

		// Save with an empty name
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		// Saving with no letters picked is refused.
		assertEquals("Your need to enter a name.", model.topScreen().body);
		Phone.press(Phone.FIRE);

		// AB, A and C, then A renamed to Ay and C deleted
		Phone.press(Phone.SOFT2, Phone.FIRE, Phone.FIRE, Phone.RIGHT, Phone.FIRE);
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		Phone.press(Phone.DOWN, Phone.FIRE, Phone.FIRE);
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		Phone.press(Phone.DOWN, Phone.FIRE, Phone.RIGHT, Phone.RIGHT, Phone.FIRE);
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		// There are three players at this point: AB, A and C.
		assertEquals(3, model.playerCount);
		Phone.press(Phone.UP, Phone.FIRE);
		Phone.assertScreen(18);
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertEquals("< abc >", model.root.items[26]);
		Phone.press(Phone.UP, Phone.FIRE, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		Phone.press(Phone.DOWN, Phone.FIRE);
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN);
		// Seven DOWNs reach Delete Player for the selected player, and FIRE removes C, leaving two
		// players.
		assertEquals("Delete Player", model.root.items[model.root.selectedIndex]);
		Phone.press(Phone.FIRE);
		assertEquals(2, model.playerCount);
		assertEquals("AB", model.names[0]);
		assertEquals("Ay", model.names[1]);
		// The list shows the players first, then the add entry and Done.
		assertEquals(Arrays.asList("AB", "Ay", "- Add Player -", "Done"), Arrays.asList(model.root.items).subList(0, 4));

		// Done leads through the instructions, screen 21, to Select Category, which opens on Life
		// Story.
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
		Phone.waitForScreen(21);
		Phone.press(Phone.FIRE);
		Phone.assertScreen(22);
		assertEquals("< Life Story >", model.root.items[0]);

		// A locked category
		Phone.press(Phone.RIGHT, Phone.DOWN, Phone.FIRE);
		Phone.assertScreen(302);
		assertTrue(model.topScreen().body.startsWith("This category is not available in this demo version."));
		// After the notice is dismissed, UP and LEFT go back to the first category, group 6.
		Phone.press(Phone.FIRE, Phone.UP, Phone.LEFT);
		assertEquals(6, model.group);

		int notes = 0;
		String player = "AB";
		// The loop is capped at 60 presses, so a stuck screen fails the test instead of looping
		// forever. On 22, DOWN then FIRE leaves the list; 23 names whose turn it is; 24 shows
		// "name, note".
		for (int i = 0; i < 60 && Phone.screen() != 25; i++)
		{
			if (Phone.screen() == 22)
			{
				Phone.press(Phone.DOWN);
			}
			else if (Phone.screen() == 23)
			{
				assertTrue(model.root.body.startsWith(player + ","));
			}
			else if (Phone.screen() == 24)
			{
				// The note is the text after the name, comma and space, and it must be a category
				// 6 entry. Turns then alternate between the two players.
				String note = model.message.substring(player.length() + 2);
				assertTrue(model.message.startsWith(player + ", "));
				assertEquals(6, model.groupOf[Arrays.asList(model.entries).indexOf(note)]);
				player = player.equals("AB") ? "Ay" : "AB";
				notes++;
			}
			Phone.press(Phone.FIRE);
		}
		Phone.assertScreen(25);
		// Each player draws every category 6 note once from their own row, so the total is twice
		// that category's initial count.
		assertEquals(2 * model.initialGroupCounts[6], notes);
		// Waits until Demo Complete's progress reaches 50 before pressing FIRE.
		Phone.waitFor(() -> Phone.model.root.progress >= 50, 5000);
		Phone.press(Phone.FIRE);
		Phone.assertScreen(3);
	}
}
