/*
 * Saves a standard game, loads it back and deletes it. The methods run in name order, test1 to
 * test3, on one game started once in startGame. Each test starts where the previous one left off,
 * so the shared model and the order both matter. The game state is spoiled before loading, so only
 * a real restore can pass the checks.
 */
package ZenveTia;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Save a game, load it, then delete it, in that order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SavedGamesTest
{
	static GameModel model;

	@BeforeClass
	public static void startGame() throws Exception
	{
		Phone.toMainMenu();
		model = Phone.model;
		// Goes through the standard game setup and on to the first note, screen 24.
		Phone.standardGame();
		Phone.press(Phone.FIRE, Phone.DOWN, Phone.FIRE, Phone.FIRE);
		Phone.assertScreen(24);
	}

	@Test
	public void test1SaveAndOverwrite() throws Exception
	{
		// Save, the second pause entry, lists slots on screen 28. FIRE saves to slot 0 (store
		// save0) and returns to the pause menu.
		Phone.press(Phone.SOFT2, Phone.DOWN, Phone.FIRE);
		Phone.assertScreen(28);
		Phone.press(Phone.FIRE);
		Phone.assertScreen(27);
		String[] saved = RmsHelper.loadStrings("save0");
		assertEquals("Standard 2 players", saved[0]);
		assertEquals("Standard 2 players", model.slotNames[0]);
		// The second saved entry is a bar-separated summary: kind of game, save time, notes left
		// out of the total, and player names. One note has been drawn so far.
		assertTrue(saved[1].matches("Standard Game\\|\\d\\d:\\d\\d:\\d\\d \\w{3} \\d\\d \\d{4}\\|Notes Left: "
				+ (model.size - 1) + "/" + model.size + "\\|Players: A, B"));

		// No keeps the old file
		Phone.press(Phone.FIRE, Phone.FIRE);
		// Saving again to slot 0 first asks on screen 29, showing the old summary.
		Phone.assertScreen(29);
		assertEquals("--- Old File ---|" + saved[1], model.topScreen().body);
		Phone.press(Phone.DOWN, Phone.FIRE);
		Phone.assertScreen(28);
		assertArrayEquals(saved, RmsHelper.loadStrings("save0"));

		// A draws again, then Yes overwrites
		Phone.press(Phone.SOFT2, Phone.UP, Phone.FIRE);
		// UP from Save reaches Resume. After four FIREs the game is on a note again, and the
		// overwrite lowers Notes Left to size - 2.
		Phone.assertScreen(24);
		Phone.press(Phone.FIRE, Phone.FIRE, Phone.FIRE, Phone.FIRE);
		Phone.assertScreen(24);
		Phone.press(Phone.SOFT2, Phone.DOWN, Phone.FIRE, Phone.FIRE, Phone.FIRE);
		Phone.assertScreen(27);
		assertTrue(RmsHelper.loadStrings("save0")[1].indexOf("Notes Left: " + (model.size - 2) + "/") > 0);
	}

	@Test
	public void test2Load() throws Exception
	{
		// Values from before quitting, kept for comparison after loading.
		String message = model.message;
		int left = model.groupCounts[6];
		boolean[][] used = model.used;
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.FIRE);
		Phone.assertScreen(3);
		// Spoiled so that the checks below pass only if loading restores these values from save0.
		model.used = null;
		model.names[0] = "X";
		model.message = null;
		model.group = 1;
		model.gameMode = 2;
		model.playerCount = 0;

		// Load Game is the second main menu entry and opens screen 4. Its second slot is empty and
		// does nothing, while slot 0 shows its summary on screen 5.
		Phone.press(Phone.DOWN, Phone.FIRE);
		Phone.assertScreen(4);
		Phone.press(Phone.DOWN, Phone.FIRE);
		Phone.assertScreen(4);
		Phone.press(Phone.UP, Phone.FIRE);
		Phone.assertScreen(5);
		assertEquals(model.slotInfos[0], model.root.body);
		// Loading passes through screen 20 and goes on to the saved note.
		Phone.press(Phone.FIRE);
		Phone.assertScreen(20);
		Phone.waitForScreen(24);
		assertEquals(1, model.gameMode);
		assertEquals(2, model.playerCount);
		assertEquals("A", model.names[0]);
		assertEquals(6, model.group);
		assertEquals(message, model.message);
		assertEquals(message, model.root.body);
		assertArrayEquals(used[0], model.used[0]);
		assertArrayEquals(used[1], model.used[1]);
		assertEquals(left, model.groupCounts[6]);
	}

	@Test
	public void test3Delete() throws Exception
	{
		// Quits to the main menu, then opens slot 0 again and asks to delete it on screen 6. The
		// second answer returns to screen 5 and keeps save0.
		Phone.press(Phone.SOFT2, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.FIRE);
		Phone.assertScreen(3);
		Phone.press(Phone.DOWN, Phone.FIRE, Phone.FIRE, Phone.DOWN, Phone.FIRE);
		Phone.assertScreen(6);
		Phone.press(Phone.DOWN, Phone.FIRE);
		Phone.assertScreen(5);
		assertTrue(RmsHelper.exists("save0"));
		// Asking again and giving the first answer deletes save0 and shows the slot as empty.
		Phone.press(Phone.FIRE, Phone.FIRE);
		Phone.assertScreen(4);
		assertEquals("- empty -", model.root.items[0]);
		assertFalse(RmsHelper.exists("save0"));
	}
}
