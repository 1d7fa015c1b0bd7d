package ZenveTia;

import java.util.Random;

public final class GameModel
{
	public final static int MAIN_MENU = 1;
	public final static int TOPIC_MENU = 2;

	// phase constants
	public final static int RMS_PHASE = 1;

	// pickMode values: screens at rest, or sliding from one screen to the next
	public final static int STILL = 1;
	public final static int SLIDE = 2;

	public int phase = RMS_PHASE;
	public boolean keyValid = false;
	public GameView host;

	// View Stuff
	public GameRenderer view;

	// Game Stuff
	public Random random;
	public MenuScreen root;
	public MenuScreen secondScreen;
	public MenuScreen thirdScreen;
	public MenuScreen prevFirst;
	public MenuScreen prevSecond;
	public MenuScreen prevThird;
	public int pickMode;
	public int pickCount;
	public int slideIn;
	public int slideOut;
	public boolean soundOn;
	public boolean animationsOn;
	public int gameMode;
	public int group;
	public int round;
	public String message;
	public int currentPlayer;
	public int chooser;
	public int playerCount = 0;
	public String[] names;
	public String[] entries;
	public int[] groupOf;
	public int size;
	public int previousGroup;
	public String[] labels;
	public int[] initialGroupCounts;
	public int[] groupCounts;
	public int slot;
	public boolean upperCase = true;

	public GameModel(GameView host)
	{
		this.host = host;
	}

	public StringBuffer buffer;

	/**
	 * Keeps up to three menu levels, chosen by the menu's level: MAIN_MENU replaces root,
	 * TOPIC_MENU replaces secondScreen, and any other level replaces thirdScreen. The old three
	 * are copied to prev* first. The slide starts only when animations are on and a nonzero
	 * direction is given.
	 */
	public final void push(MenuScreen menu, int slideIn, int slideOut)
	{
		this.slideIn = slideIn;
		this.slideOut = slideOut;
		prevFirst = root;
		prevSecond = secondScreen;
		prevThird = thirdScreen;

		if(menu.level == GameModel.MAIN_MENU)
		{
			root = menu;
		}
		else if(menu.level == GameModel.TOPIC_MENU)
		{
			secondScreen = menu;
		}
		else
		{
			thirdScreen = menu;
		}

		if ((slideIn == 0 && slideOut == 0) || !animationsOn)
		{
			pickMode = STILL;
		}
		else
		{
			pickMode = SLIDE;
		}
		pickCount = 0;
		view.createItemWidget(menu);
	}

	public final void pop(int level, int slideOut)
	{
		slideIn = 0;
		this.slideOut = slideOut;
		prevFirst = root;
		prevSecond = secondScreen;
		prevThird = thirdScreen;
		
		// TOPIC_MENU closes the second level and 3 closes the third. Any other value leaves both
		// screens as they are.
		if (level == GameModel.TOPIC_MENU)
		{
			secondScreen = null;
		}
		else if (level == 3)
		{
			thirdScreen = null;
		}
		if ((slideOut == 0) || !animationsOn)
		{
			pickMode = STILL;
		}
		else
		{
			pickMode = SLIDE;
		}
		pickCount = 0;
	}

	public boolean[][] used;
	/**
	 * Picks, uniformly, a note of group not yet used in the current row. The row is
	 * currentPlayer in mode 1 and row 0 otherwise. groupCounts[group] must equal the
	 * number of such notes. At least one must remain, since nextInt(0) throws.
	 */
	public final void nextQuestion()
	{
		int[] candidates = new int[groupCounts[group]];
		int i = 0;

		int row = 0;
		if (gameMode == 1)
		{
			row = currentPlayer;
		}

		for(int f = 0; f<size; ++f)
		{
			if(groupOf[f] == group
					&& !used[row][f])
			{
				candidates[i] = f;
				++i;
			}
		}

		int note = candidates[random.nextInt(i)];
		used[row][note] = true;
		// Counts are rebuilt and the round advances after every pick in mode 2, or after the last
		// player in mode 1.
		if (gameMode == 2 || currentPlayer == playerCount - 1)
		{ resetGroupCounts();
			++round;
		}

		if (gameMode == 1)
		{
			message  = names[currentPlayer] + ", "  + entries[note];
		}
		else	
		{
			String text = entries[note];
			// Capitalises the first letter, so the note must be non-empty.
			message = text.substring(0, 1).toUpperCase() + text.substring(1);
		}


		//Playing random sounds
		int randomSound = random.nextInt(3);
		if (randomSound == 0)
		{
			playSound(8);
		}
		else if (randomSound == 1)
		{
			playSound(9);
		}
		else if (randomSound == 2)
		{
			playSound(10);
		}
	}

	/**
	 * Rebuilds the remaining count for types 1..9 from initialGroupCounts minus the notes already
	 * drawn. Mode 1 uses the last player's row and other modes use row 0. Both arrays need index
	 * 9.
	 */
	public final void resetGroupCounts()
	{
		for (int i = 1; i <= 9; i++)
		{
			groupCounts[i] = initialGroupCounts[i];
		}

		if (gameMode == 1)
		{
			for (int i = 0; i < size; i++)
			{
				if (used[playerCount - 1][i])
				{
					groupCounts[groupOf[i]]--;
				}
			}
		}
		else
		{
			for (int i = 0; i < size; i++)
			{
				if (used[0][i])
				{
					groupCounts[groupOf[i]]--;
				}
			}
		}
	}

	public final void requestKeyCheck()
	{
		keyValid = true;
		host.writeRmsFile("key");
	}

	public final void saveOptions()
	{
		host.writeRmsFile("options");
	}

	public final void saveGame(int i)
	{
		String storeName = "save" + i;
		host.writeRmsFile(storeName);
	}

	public final boolean clearSlot(int i)
	{
		String storeName = "save" + i;
		host.deleteRmsFile(storeName);
		setSlotText(i,"- empty -","");	
		return true;
	}

	/**
	 * Save fields: 0 name, 1 details, 2 gameMode, 3 group, 4 round, 5 menu id, 6 message, 7
	 * currentPlayer, 8 chooser, 9 playerCount. Pairs follow: player name at 10+2j and a
	 * '0'/'1' flag string at 11+2j, one char per note. size must already be set.
	 */
	public final void restoreSlot(int i)
	{
		String storeName = "save" + i;
		String[] tmp = host.readRmsFile(storeName);
		gameMode = Integer.parseInt(tmp[2]);
		group = Integer.parseInt(tmp[3]);
		round = Integer.parseInt(tmp[4]);
		message = tmp[6];
		currentPlayer = Integer.parseInt(tmp[7]);
		chooser = Integer.parseInt(tmp[8]);
		playerCount = Integer.parseInt(tmp[9]);
		if(gameMode == 2) 
		{
			used = new boolean[1][size];
			for (int j = 0; j < size; j++)
			{
				// Only the digit 1 counts as used, and a non-digit char throws
				// NumberFormatException.
				used[0][j] = Integer.parseInt(tmp[11].charAt(j) + "") == 1;
			}
		}
		else
		{
			used = new boolean[playerCount][size];
			for (int j = 0; j < playerCount; j++)
			{
				names[j] = tmp[10 + (j << 1)];
				for (int k = 0; k < size; k++)
				{
					used[j][k] =  Integer.parseInt(tmp[11 + (j << 1)].charAt(k) + "") == 1;
				}
			}
		}
		// Counts must be rebuilt after the flags are restored and before the menu opens.
		resetGroupCounts();
		push(new MenuScreen(Integer.parseInt(tmp[5]), 0, this), 0, 0);
	}

	public String[] slotNames = new String[5];
	public String[] slotInfos = new String[5];

	/**
	 * Reads slots save0..save4. A missing slot shows "- empty -" with null details.
	 */
	public final void refreshSlots()
	{
		slotNames = new String[5];
		slotInfos = new String[5];

		for (int i = 0; i < 5; i++)
		{
			String storeName = "save" + i;
			if (RmsHelper.exists(storeName))
			{
				String tmp[] = host.readRmsFile("save" + i);
				slotNames[i] = tmp[0];
				slotInfos[i] = tmp[1];
			}
			else
			{
				slotNames[i] = "- empty -";
			}
		}
	}

	public final void setSlotText(int i, String name, String details)
	{
		slotNames[i] = name;
		slotInfos[i] = details;
	}

	public final void playSound(int i)
	{
		if (soundOn)
		{
			host.sendSoundCommand(i);
		}
	}

	public int editedPlayer;

	/**
	 * "key" needs exactly one field, "options" two, and any "save" name is accepted at any length.
	 * Other names are rejected.
	 */
	public final boolean isValidData(String a, String[] b)
	{
		boolean flag = false;
		if (a.equals("key"))
		{
			flag = b.length == 1;
			return flag;	
		}
		else if (a.equals("options"))
		{
			flag = b.length == 2;
			return flag;
		}
		else if (a.startsWith("save"))
		{
			flag = true;
		}
		return flag;
	}

	public final void applyData(String a, String[] b)
	{
		if (a.equals("key"))
		{
			if (b[0].equals("PPARUILKEE"))
			{
				keyValid = true;
				return;
			}
		}
		else if (a.equals("options"))
		{
			// A stored "1" turns the option on, and any other value turns it off.
			soundOn = b[0].equals("1");
			animationsOn = b[1].equals("1");
		}
	}

	public final boolean showError(String s)
	{
		playSound(2);
		push(new MenuScreen(302, "Error", s, this),0,0);
		return true;
	}

	/**
	 * Returns the deepest open menu level.
	 */
	public final MenuScreen topScreen()
	{
		if (thirdScreen != null)
		{
			return thirdScreen;
		}
		if (secondScreen != null)
			return secondScreen;

		return root;
	}
}
