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
	public GameView master;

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
	public int selectMode;
	public int selectStatus;
	public int selectedRow;
	public int selectedCells;
	public boolean isSoundOn;
	public boolean isHintsOn;
	public int gameMode;
	public int chosenType;
	public int round;
	public String instruction;
	public int playerNumber;
	public int questionNumber;
	public int questionTotal = 0;
	public String[] players;
	public String[] occupations;
	public int[] soldierOccupations;
	public int soldierTotal;
	public int occupationTotal;
	public String[] occupationNames;
	public int[] occupationTypes;
	public int[] occupationCardinality;
	public int currentIndex;
	public boolean isCaptured = true;

	public GameModel(GameView midp2CrudlasherCanvas)
	{
		this.master = midp2CrudlasherCanvas;
	}

	public StringBuffer readSafeBuff;

	/**
	 * Keeps up to three menu levels, chosen by commandType: MAIN_MENU replaces root, TOPIC_MENU
	 * replaces secondScreen, and any other type replaces thirdScreen. The old three are copied to
	 * prev* first. Selection starts in HINT mode only when hints are on and a nonzero position is
	 * given.
	 */
	public final void createMenu(MenuScreen menu, int parentId, int childId)
	{
		selectedRow = parentId;
		selectedCells = childId;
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

		if ((parentId == 0 && childId == 0) || !isHintsOn)
		{
			selectMode = SELECTED;
		}
		else
		{
			selectMode = HINT;
		}
		selectStatus = 0;
		view.createItemWidget(menu);
	}

	public final void removeMenu(int i, int j)
	{
		selectedRow = 0;
		selectedCells = j;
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
		if ((j == 0) || !isHintsOn)
		{
			selectMode = SELECTED;
		}
		else
		{
			selectMode = HINT;
		}
		selectStatus = 0;
	}

	public boolean[][] randomPlayer;
	/**
	 * Picks, uniformly, a soldier of chosenType not yet used in the current row. The row is
	 * playerNumber in mode 1 and row 0 otherwise. occupationCardinality[chosenType] must equal the
	 * number of such soldiers. At least one must remain, since nextInt(0) throws.
	 */
	public final void randomPlayer()
	{
		int[] aint = new int[occupationCardinality[chosenType]];
		int i = 0;

		int rand = 0;
		if (gameMode == 1)
		{
			rand = playerNumber;
		}

		for(int f = 0; f<soldierTotal; ++f)
		{
			if(soldierOccupations[f] == chosenType
					&& !randomPlayer[rand][f])
			{
				aint[i] = f;
				++i;
			}
		}

		int soldierIndex = aint[random.nextInt(i)];
		randomPlayer[rand][soldierIndex] = true;
		// Counts are rebuilt and the round advances after every pick in mode 2, or after the last
		// player in mode 1.
		if (gameMode == 2 || playerNumber == questionTotal - 1)
		{ resetPlayerCount();
			++round;
		}

		if (gameMode == 1)
		{
			instruction  = players[playerNumber] + ", "  + occupations[soldierIndex];
		}
		else	
		{
			String oc = occupations[soldierIndex];
			// Capitalises the first letter, so the occupation must be non-empty.
			instruction = oc.substring(0, 1).toUpperCase() + oc.substring(1);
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
	 * Rebuilds the remaining count for types 1..9 from occupationTypes minus the soldiers already
	 * drawn. Mode 1 uses the last player's row and other modes use row 0. Both arrays need index
	 * 9.
	 */
	public final void resetPlayerCount()
	{
		for (int i = 1; i <= 9; i++)
		{
			occupationCardinality[i] = occupationTypes[i];
		}

		if (gameMode == 1)
		{
			for (int i = 0; i < soldierTotal; i++)
			{
				if (randomPlayer[questionTotal - 1][i])
				{
					occupationCardinality[soldierOccupations[i]]--;
				}
			}
		}
		else
		{
			for (int i = 0; i < soldierTotal; i++)
			{
				if (randomPlayer[0][i])
				{
					occupationCardinality[soldierOccupations[i]]--;
				}
			}
		}
	}

	public final void beginSave()
	{
		keyValid = true;
		master.writeRmsFile("key");
	}

	public final void beginReadOptions()
	{
		master.writeRmsFile("options");
	}

	public final void performSaving(int i)
	{
		String loadText = "save" + i;
		master.writeRmsFile(loadText);
	}

	public final boolean onDelete(int i)
	{
		String loadText = "save" + i;
		master.deleteRmsFile(loadText);
		setSlotText(i,"- empty -","");	
		return true;
	}

	/**
	 * Save fields: 0 name, 1 host, 2 gameMode, 3 chosenType, 4 round, 5 menu id, 6 instruction, 7
	 * playerNumber, 8 questionNumber, 9 questionTotal. Pairs follow: player name at 10+2j and a
	 * '0'/'1' flag string at 11+2j, one char per soldier. soldierTotal must already be set.
	 */
	public final void loadSave(int i)
	{
		String loadText = "save" + i;
		String[] tmp = master.readRmsFile(loadText);
		gameMode = Integer.parseInt(tmp[2]);
		chosenType = Integer.parseInt(tmp[3]);
		round = Integer.parseInt(tmp[4]);
		instruction = tmp[6];
		playerNumber = Integer.parseInt(tmp[7]);
		questionNumber = Integer.parseInt(tmp[8]);
		questionTotal = Integer.parseInt(tmp[9]);
		if(gameMode == 2) 
		{
			randomPlayer = new boolean[1][soldierTotal];
			for (int j = 0; j < soldierTotal; j++)
			{
				// Only the digit 1 counts as used, and a non-digit char throws
				// NumberFormatException.
				randomPlayer[0][j] = Integer.parseInt(tmp[11].charAt(j) + "") == 1;
			}
		}
		else
		{
			randomPlayer = new boolean[questionTotal][soldierTotal];
			for (int j = 0; j < questionTotal; j++)
			{
				players[j] = tmp[10 + (j << 1)];
				for (int k = 0; k < soldierTotal; k++)
				{
					randomPlayer[j][k] =  Integer.parseInt(tmp[11 + (j << 1)].charAt(k) + "") == 1;
				}
			}
		}
		// Counts must be rebuilt after the flags are restored and before the menu opens.
		resetPlayerCount();
		MenuScreen aMenuScreen = new MenuScreen(Integer.parseInt(tmp[5]), 0, this);
		createMenu(aMenuScreen, 0, 0);
	}

	public String[] saveNames = new String[5];
	public String[] hostName = new String[5];

	/**
	 * Reads slots save0..save4. A missing slot shows "- empty -" with a null host.
	 */
	public final void readSaveData()
	{
		saveNames = new String[5];
		hostName = new String[5];

		for (int i = 0; i < 5; i++)
		{
			String loadText = "save" + i;
			if (RmsHelper.exists(loadText))
			{
				String tmp[] = master.readRmsFile("save" + i);
				saveNames[i] = tmp[0];
				hostName[i] = tmp[1];
			}
			else
			{
				saveNames[i] = "- empty -";
			}
		}
	}

	public final void setSlotText(int i, String a, String b)
	{
		saveNames[i] = a;
		hostName[i] = b;
	}

	public final void playSound(int i)
	{
		if (isSoundOn)
		{
			master.sendSoundCommand(i);
		}
	}

	public int writeSafeMode;

	/**
	 * "key" needs exactly one field, "options" two, and any "save" name is accepted at any length.
	 * Other names are rejected.
	 */
	public final boolean validRMSName(String a, String[] b)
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

	public final void confirmDelete(String a, String[] b)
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
			isSoundOn = b[0].equals("1");
			isHintsOn = b[1].equals("1");
		}
	}

	public final boolean displaySavedGame(String s)
	{
		playSound(2);
		createMenu(new MenuScreen(302, "Error", s, this),0,0);
		return true;
	}

	/**
	 * Returns the deepest open menu level.
	 */
	public final MenuScreen topMenu()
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
