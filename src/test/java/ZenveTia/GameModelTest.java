/*
 * Builds GameModel by hand, with no view, a five-note set and a seeded Random. Checks how the
 * notes left in a category are counted and how quick and standard games draw notes without
 * repeats. The used array holds one row of drawn flags per player, or a single row in a quick
 * game, and resetGroupCounts derives groupCounts from it.
 */
package ZenveTia;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.junit.Test;

public class GameModelTest
{
	/**
	 * Notes 0, 2, 3 and 4 belong to category 6 and note 1 to category 3, which initialGroupCounts
	 * mirrors (4 and 1). The seed 7 makes the draw order the same on every run.
	 */
	private static GameModel model(int gameMode, int players)
	{
		GameModel model = new GameModel(null);
		model.gameMode = gameMode;
		model.playerCount = players;
		model.names = new String[] {"Ann", "Bo"};
		model.entries = new String[] {"one?", "two?", "three?", "four?", "five?"};
		model.groupOf = new int[] {6, 3, 6, 6, 6};
		model.size = 5;
		model.initialGroupCounts = new int[] {0, 0, 0, 1, 0, 0, 4, 0, 0, 0};
		model.groupCounts = new int[10];
		model.used = new boolean[Math.max(players, 1)][5];
		model.random = new Random(7);
		model.group = 6;
		model.resetGroupCounts();
		return model;
	}

	/**
	 * With two players, the category 3 count of 0 shows the counts come from row 1: its flags on
	 * notes 2 and 1 give 3 and 0. In a quick game, the single row's flag on note 0 gives 3 and 1.
	 */
	@Test
	public void countsLeaveOutTheNotesDrawnInTheCountedRow()
	{
		GameModel model = model(1, 2);
		model.used[0][0] = true;
		model.used[1][2] = true;
		model.used[1][1] = true;
		model.resetGroupCounts();
		assertEquals(3, model.groupCounts[6]);
		assertEquals(0, model.groupCounts[3]);

		model = model(2, 0);
		model.used[0][0] = true;
		model.resetGroupCounts();
		assertEquals(3, model.groupCounts[6]);
		assertEquals(1, model.groupCounts[3]);
	}

	/**
	 * Four draws use up category 6. Notes come back capitalised, so "three?" shows as "Three?",
	 * and "Two?" from category 3 never appears.
	 */
	@Test
	public void aQuickGameNeverRepeatsANote()
	{
		GameModel model = model(2, 0);
		Set notes = new HashSet();
		for (int i = 0; i < 4; i++)
		{
			model.nextQuestion();
			assertTrue(notes.add(model.message));
			assertEquals(i + 1, model.round);
			assertEquals(3 - i, model.groupCounts[6]);
		}
		assertTrue(notes.contains("Three?"));
		assertFalse(notes.contains("Two?"));
	}

	/**
	 * All four of Ann's draws differ, yet round and the category 6 count move only on Bo's draw,
	 * which matches the counts following row 1.
	 */
	@Test
	public void aStandardGameDrawsFromEachPlayersOwnRow()
	{
		GameModel model = model(1, 2);
		Set notes = new HashSet();
		for (int i = 0; i < 4; i++)
		{
			model.nextQuestion();
			assertTrue(model.message.startsWith("Ann, "));
			assertTrue(notes.add(model.message));
		}
		assertEquals(4, model.groupCounts[6]);
		assertEquals(0, model.round);
		model.currentPlayer = 1;
		model.nextQuestion();
		assertTrue(model.message.startsWith("Bo, "));
		assertEquals(3, model.groupCounts[6]);
		assertEquals(1, model.round);
	}
}
