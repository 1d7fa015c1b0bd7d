package ZenveTia;

import java.util.Random;

public final class GameModel
{
	public final static int MAIN_MENU = 1;
	public final static int TOPIC_MENU = 2;

	// phase constants
	public final static int RMS_PHASE = 1;

	// Player selection type
	public final static int SELECTED = 1;
	public final static int HINT = 2;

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
	public int lastRow;
	public int lastCol;
	public boolean soundOn;
	public boolean hintsOn;
	public int gameMode;
	public int group;
	public int round;
	public String message;
	public int index;
	public int moves;
	public int boardCount = 0;
	public String[] names;
	public String[] entries;
	public int[] groupOf;
	public int size;
	public int count;
	public String[] labels;
	public int[] initialGroupCounts;
	public int[] groupCounts;
	public int slot;
	public boolean enabled = true;

	public GameModel(GameView midp2CrudlasherCanvas)
	{
		this.host = midp2CrudlasherCanvas;
	}

	public StringBuffer buffer;

	/**
	 * Keeps up to three menu levels, chosen by commandType: MAIN_MENU replaces root, TOPIC_MENU
	 * replaces secondScreen, and any other type replaces thirdScreen. The old three are copied to
	 * prev* first. Selection starts in HINT mode only when hints are on and a nonzero position is
	 * given.
	 */
	public final void push(MenuScreen menu, int parentId, int childId)
	{
		lastRow = parentId;
		lastCol = childId;
		prevFirst = root;
		prevSecond = secondScreen;
		prevThird = thirdScreen;

		if(menu.commandType == GameModel.MAIN_MENU)
		{
			root = menu;
		}
		else if(menu.commandType == GameModel.TOPIC_MENU)
		{
			secondScreen = menu;
		}
		else
		{
			thirdScreen = menu;
		}

		if ((parentId == 0 && childId == 0) || !hintsOn)
		{
			pickMode = SELECTED;
		}
		else
		{
			pickMode = HINT;
		}
		pickCount = 0;
		view.createItemWidget(menu);
	}

	public final void pop(int i, int j)
	{
		lastRow = 0;
		lastCol = j;
		prevFirst = root;
		prevSecond = secondScreen;
		prevThird = thirdScreen;
		
		// TOPIC_MENU closes the second level and 3 closes the third. Any other value leaves both
		// screens as they are.
		if (i == GameModel.TOPIC_MENU)
		{
			secondScreen = null;
		}
		else if (i == 3)
		{
			thirdScreen = null;
		}
		if ((j == 0) || !hintsOn)
		{
			pickMode = SELECTED;
		}
		else
		{
			pickMode = HINT;
		}
		pickCount = 0;
	}

	public boolean[][] used;
	/**
	 * Picks, uniformly, a soldier of group not yet used in the current row. The row is
	 * index in mode 1 and row 0 otherwise. groupCounts[group] must equal the
	 * number of such soldiers. At least one must remain, since nextInt(0) throws.
	 */
	public final void nextQuestion()
	{
		int[] aint = new int[groupCounts[group]];
		int i = 0;

		int rand = 0;
		if (gameMode == 1)
		{
			rand = index;
		}

		for(int f = 0; f<size; ++f)
		{
			if(groupOf[f] == group
					&& !used[rand][f])
			{
				aint[i] = f;
				++i;
			}
		}

		int soldierIndex = aint[random.nextInt(i)];
		used[rand][soldierIndex] = true;
		// Counts are rebuilt and the round advances after every pick in mode 2, or after the last
		// player in mode 1.
		if (gameMode == 2 || index == boardCount - 1)
		{ resetGroupCounts();
			++round;
		}

		if (gameMode == 1)
		{
			message  = names[index] + ", "  + entries[soldierIndex];
		}
		else	
		{
			String oc = entries[soldierIndex];
			// Capitalises the first letter, so the occupation must be non-empty.
			message = oc.substring(0, 1).toUpperCase() + oc.substring(1);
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
	 * Rebuilds the remaining count for types 1..9 from initialGroupCounts minus the soldiers already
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
				if (used[boardCount - 1][i])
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

	public final void requestOptions()
	{
		host.writeRmsFile("options");
	}

	public final void requestLoad(int i)
	{
		String loadText = "save" + i;
		host.writeRmsFile(loadText);
	}

	public final boolean clearSlot(int i)
	{
		String loadText = "save" + i;
		host.deleteRmsFile(loadText);
		setSlotText(i,"- empty -","");	
		return true;
	}

	/**
	 * Save fields: 0 name, 1 host, 2 gameMode, 3 group, 4 round, 5 menu id, 6 message, 7
	 * index, 8 moves, 9 boardCount. Pairs follow: player name at 10+2j and a
	 * '0'/'1' flag string at 11+2j, one char per soldier. size must already be set.
	 */
	public final void restoreSlot(int i)
	{
		String loadText = "save" + i;
		String[] tmp = host.readRmsFile(loadText);
		gameMode = Integer.parseInt(tmp[2]);
		group = Integer.parseInt(tmp[3]);
		round = Integer.parseInt(tmp[4]);
		message = tmp[6];
		index = Integer.parseInt(tmp[7]);
		moves = Integer.parseInt(tmp[8]);
		boardCount = Integer.parseInt(tmp[9]);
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
			used = new boolean[boardCount][size];
			for (int j = 0; j < boardCount; j++)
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
		MenuScreen aMenuScreen = new MenuScreen(Integer.parseInt(tmp[5]), 0, this);
		push(aMenuScreen, 0, 0);
	}

	public String[] slotNames = new String[5];
	public String[] slotInfos = new String[5];

	/**
	 * Reads slots save0..save4. A missing slot shows "- empty -" with a null host.
	 */
	public final void refreshSlots()
	{
		slotNames = new String[5];
		slotInfos = new String[5];

		for (int i = 0; i < 5; i++)
		{
			String loadText = "save" + i;
			if (RmsHelper.exists(loadText))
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

	public final void setSlotText(int i, String a, String b)
	{
		slotNames[i] = a;
		slotInfos[i] = b;
	}

	public final void playSound(int i)
	{
		if (soundOn)
		{
			host.sendSoundCommand(i);
		}
	}

	public int limit;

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
			hintsOn = b[1].equals("1");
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
