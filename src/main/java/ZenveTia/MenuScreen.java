/*
 * Drives the menus and text screens of a party question game as one state machine keyed by
 * screenId, with a shared GameModel holding settings, players, save slots and play state. A build,
 * handleEvent(2), fills title, body, image, items and the soft-key label, then counts the filled
 * items. Other event types act on the current selection: they change GameModel fields or create a
 * new MenuScreen and pass it to game.push. Events a screen does not handle fall through to shared
 * list navigation or are forwarded to game.view.sendKey. Each event other than 2 ends with a
 * rebuild, so labels reflect the state just changed.
 */
package ZenveTia;

import javax.microedition.lcdui.Image;

public final class MenuScreen {
  /**
   * Chooses which branch of handleEvent runs, both when the screen is built and when it reacts to
   * events.
   */
  public int screenId;
  /**
   * Index into items. Screens that return to an earlier menu create it with the index of the entry
   * that led away, so the cursor lands where it was; for example, leaving Settings returns to the
   * main menu at 2.
   */
  public int selectedIndex;
  /**
   * Number of consecutive non-null entries from items[0], recounted at the end of each build; the
   * fallback navigation wraps with it.
   */
  public int itemCount;
  /**
   * Room for 32 labels. The largest screen, the edit-player keyboard, fills indices 0 to 29.
   * Builds write entries by index and never set one back to null.
   */
  public String[] items;
  /**
   * Read only by the demo-end and game-end screens, which accept Main Menu only once it is at
   * least 50; nothing in this class assigns it.
   */
  public int progress;
  public String title;
  public String rightSoftKey;
  /**
   * Starts as GameModel.MAIN_MENU. The confirm dialogs set it to 3 and the pause screens set it to
   * GameModel.TOPIC_MENU; the delete dialog passes it to game.pop to close itself.
   */
  public int level;
  /**
   * Set by each build that needs it. A screen whose build does not assign it keeps the value from
   * the constructor or an earlier build.
   */
  public String body;
  public Image image;
  /**
   * One shared model that every screen reads and changes; each screen created here receives the
   * same instance.
   */
  private GameModel game;
  public PagedText display;
  public int textStyle;

  /** Normal screen menu. */
  public MenuScreen(int id, int selection, GameModel model) {
    // The screen is built at once, so items and itemCount are ready when the constructor returns.
    screenId = id;
    selectedIndex = selection;
    items = new String[32];
    game = model;
    title = "";
    level = GameModel.MAIN_MENU;
    textStyle = 2;
    handleEvent(2);
  }

  /** Alternative text screen menu */
  public MenuScreen(int id, String title, String text, GameModel model) {
    // screenId is always 302, whatever id is passed. text becomes the body, with a single
    // "Ok".
    screenId = 302;
    selectedIndex = 0;
    body = text;
    items = new String[32];
    game = model;
    this.title = title;
    level = GameModel.MAIN_MENU;
    textStyle = 2;
    // The title and text passed in survive this build, because the build for screen 302 sets only
    // image, level and items.
    handleEvent(2);
  }

  /**
   * Type 2 builds the screen, 3 selects the highlighted entry, and 4 and 5 move the selection back
   * and forward. Types 6 and 7 step options, categories and keyboard letters by one, and 9 is the
   * right soft key. A branch that handles the event leaves isDone true. Otherwise it sets isDone
   * to false and the shared fallback near the end takes over.
   */
  public final void handleEvent(int type) {
    // Cleared by any branch that does not consume the event, so the fallback at the end runs for
    // it.
    boolean isDone = true;

    if (screenId == 1) {
      // Title Screen
      if (type != 2) {
        // Any event other than a build moves on to the second intro screen. A build sets nothing
        // here, so the title stays as the constructor left it and the list is empty.
        game.push(new MenuScreen(2, 0, game), 0, 0);
      } else {
        isDone = false;
      }
    } else if (screenId == 2) {
      // Second intro screen
      if (type != 2) {
        game.push(new MenuScreen(3, 0, game), 1, 0);
      } else {
        isDone = false;
      }
    } else if (screenId == 3) {
      // Main Menu
      if (type == 2) {
        image = game.view.menuIcon;
        title = "Main Menu";
        items[0] = "New Game";
        items[1] = "Load Game";
        items[2] = "Settings";
        items[3] = "Help";
        // Phases 2 and 3 give six entries. Any other phase adds Unlock at 4, which moves About and
        // Exit down by one; the select handlers below test phase == 1 for that longer layout.
        if (game.phase == 2 || game.phase == 3) {
          items[4] = "About";
          items[5] = "Exit";
        } else {
          items[4] = "Unlock";
          items[5] = "About";
          items[6] = "Exit";
        }
      } else if (type == 3) {
        if (selectedIndex == 0) {
          game.playSound(1);
          game.push(new MenuScreen(15, 0, game), 1, 1);
        } else if (selectedIndex == 1) {
          game.playSound(1);
          game.push(new MenuScreen(4, 0, game), 1, 1);
        } else if (selectedIndex == 2) {
          game.playSound(1);
          game.push(new MenuScreen(7, 0, game), 1, 1);
        } else if (selectedIndex == 3) {
          game.playSound(1);
          game.push(new MenuScreen(8, 0, game), 1, 1);
        } else if (selectedIndex == 4 && game.phase == 1) {
          game.playSound(1);
          // keyValid chooses between the already-unlocked notice and the unlock menu.
          if (game.keyValid) {
            game.push(new MenuScreen(10, 0, game), 1, 1);
          } else {
            game.push(new MenuScreen(9, 0, game), 1, 1);
          }
        } else if ((selectedIndex == 5 && game.phase == 1)
            || (selectedIndex == 4 && game.phase != 1)) {
          game.playSound(1);
          game.push(new MenuScreen(14, 0, game), 1, 1);
        } else if ((selectedIndex == 6 && game.phase == 1)
            || (selectedIndex == 5 && game.phase != 1)) {
          game.host.exit();
        }
      } else {
        isDone = false;
      }
    } else if (screenId == 4) {
      // Load Game Menu
      if (type == 2) {
        image = game.view.listIcon;
        title = "Saved Games";
        // Five save slots. A label of "- empty -" marks an unused slot, and the select handler
        // below compares against that exact text.
        items[0] = game.slotNames[0];
        items[1] = game.slotNames[1];
        items[2] = game.slotNames[2];
        items[3] = game.slotNames[3];
        items[4] = game.slotNames[4];
        rightSoftKey = "Back";
      } else if (type == 3) {
        // Selecting an empty slot does nothing, and isDone stays true, so the fallback does not
        // run either. game.slot keeps the chosen slot for the details and delete screens.
        if (!items[selectedIndex].equals("- empty -")) {
          game.playSound(1);
          game.slot = selectedIndex;
          game.push(new MenuScreen(5, 0, game), 1, 1);
        }
      } else if (type == 9) {
        game.playSound(1);
        // Returns to the main menu with Load Game, index 1, highlighted.
        game.push(new MenuScreen(3, 1, game), 3, 3);
      } else {
        isDone = false;
      }
    } else if (screenId == 5) {
      // Saved game details Menu
      if (type == 2) {
        image = game.view.listIcon;
        title = "Details";
        // The details text comes from slotInfos at the slot chosen on the list.
        body = game.slotInfos[game.slot];
        items[0] = "Load Game";
        items[1] = "Delete";
        rightSoftKey = "Back";
      } else if (type == 3) {
        if (selectedIndex == 0) {
          game.playSound(1);
          game.push(new MenuScreen(20, 0, game), 1, 1);
        } else if (selectedIndex == 1) {
          game.playSound(1);
          game.push(new MenuScreen(6, 0, game), 0, 0);
        }
      } else if (type == 9) {
        game.playSound(1);
        // Back reopens the slot list with the same slot highlighted.
        game.push(new MenuScreen(4, game.slot, game), 3, 3);
      } else {
        isDone = false;
      }
    } else if (screenId == 6) {
      // Delete slot Menu
      if (type == 2) {
        image = game.view.confirmIcon;
        title = "Delete";
        level = 3;
        items[0] = "Yes";
        items[1] = "No";
      } else if (type == 3) {
        if (selectedIndex == 0) {
          // On success the dialog is popped with its own level. A fresh slot list then replaces
          // the old one so the deleted slot shows its new label, still highlighted. On failure
          // only an error is shown.
          if (game.clearSlot(game.slot)) {
            game.playSound(7);
            game.pop(level, 0);
            game.push(new MenuScreen(4, game.slot, game), 3, 3);
          } else {
            game.showError("Unable to delete saved game.");
          }
        } else if (selectedIndex == 1) {
          game.playSound(1);
          game.pop(level, 0);
        }
      } else {
        isDone = false;
      }
    } else if (screenId == 7) {
      // Settings Menu
      if (type == 2) {
        image = game.view.settingsIcon;
        title = "Settings";
        if (game.soundOn) {
          items[0] = "Sound: On";
        } else {
          items[0] = "Sound: Off";
        }
        if (game.animationsOn) {
          items[1] = "Animations: On";
        } else {
          items[1] = "Animations: Off";
        }
        rightSoftKey = "Save";
      } else if (type == 3) {
        // Select, the type 6 step and the type 7 step all go through the type 7 branch, so each
        // one toggles the highlighted option. The final rebuild then updates its On/Off label.
        handleEvent(7);
      } else if (type == 6) {
        handleEvent(7);
      } else if (type == 7) {
        if (selectedIndex == 0) {
          game.playSound(5);
          game.soundOn = !game.soundOn;
        } else if (selectedIndex == 1) {
          game.playSound(5);
          game.animationsOn = !game.animationsOn;
        }
      } else if (type == 9) {
        game.playSound(1);
        // Back stores the options with saveOptions and returns to the main menu at Settings.
        game.saveOptions();
        game.push(new MenuScreen(3, 2, game), 3, 3);
      } else {
        isDone = false;
      }
    } else if (screenId == 8) {
      // Help Menu
      if (type == 2) {
        image = game.view.helpIcon;
        title = "Help";
        body = "--- AIM ---|The aim of Know Your Friends is to get the players to know each other better by answering various questions. The game is played on one mobile by two or more players.||--- HOW YOU PLAY ---|Just select category and answer the questions.||--- STANDARD GAME ---|The game tells you which player to select category and to answer the current question.||--- QUICK GAME ---|All players are supposed to answer every question that appear.||--- CATEGORIES ---|1. Taste and Opinions:|Your taste and opinions in various areas.||2. Social Life:|Your interaction with other people.||3. Love and Sex:|Everything related to your love life and sex life||4. Fantasies:|From normal to crazy fantasies.||5. Yourself:|Various more or less personal questions.||6. Life Story:|Your earlier life from birth to present.||7. Future:|What you want with or think of the future.||8. Dilemmas:|You are given two alternatives and have to choose one.||9. Other:|Questions that do not fit in any of the above categories.";
        rightSoftKey = "Back";
      } else if (type == 9) {
        game.playSound(1);
        game.push(new MenuScreen(3, 3, game), 3, 3);
      } else {
        isDone = false;
      }
    } else if (screenId == 9) {
      // Unlock Menu
      if (type == 2) {
        image = game.view.keyIcon;
        title = "Unlock";
        items[0] = "Enter Key";
        items[1] = "How to get key";
        rightSoftKey = "Back";
      } else if (type == 3) {
        if (selectedIndex == 0) {
          game.playSound(1);
          // The capacity of 10 matches the key length limit that the keyboard screen enforces.
          game.buffer = new StringBuffer(10);
          game.push(new MenuScreen(12, 0, game), 1, 1);
        } else if (selectedIndex == 1) {
          game.playSound(1);
          game.push(new MenuScreen(11, 0, game), 1, 1);
        }
      } else if (type == 9) {
        game.playSound(1);
        game.push(new MenuScreen(3, 4, game), 3, 3);
      } else {
        isDone = false;
      }
    } else if (screenId == 10) {
      // Already Unlocked Menu
      if (type == 2) {
        image = game.view.keyIcon;
        title = "Unlock";
        body = "The Game is already unlocked.||Enjoy the full game!";
        rightSoftKey = "Back";
      } else if (type == 9) {
        game.playSound(1);
        game.push(new MenuScreen(3, 4, game), 3, 3);
      } else {
        isDone = false;
      }
    } else if (screenId == 11) {
      // How to get key Menu
      if (type == 2) {
        image = game.view.keyIcon;
        title = "How to get key";
        body = "Go to www.playfun.example to buy the key for $2.||Pay with SMS, credit card or Paypal.";
        rightSoftKey = "Back";
      } else if (type == 9) {
        game.playSound(1);
        // Back returns to the unlock menu with "How to get key" highlighted.
        game.push(new MenuScreen(9, 1, game), 3, 3);
      } else {
        isDone = false;
      }
    } else if (screenId == 13) {
      // Unlocked Menu
      if (type == 2) {
        // This build adds no items, so itemCount is 0. Select still leads on because selectedIndex
        // starts at 0.
        image = game.view.keyIcon;
        title = "Unlocked!";
        body = "The key your have entered is correct.||Enjoy the full game!";
      } else if (type == 3) {
        if (selectedIndex == 0) {
          game.playSound(1);
          game.push(new MenuScreen(3, 4, game), 3, 3);
        }
      } else {
        isDone = false;
      }
    } else if (screenId == 14) {
      // About Menu
      if (type == 2) {
        image = game.view.aboutIcon;
        title = "About";
        if (game.phase == 2) {
          body = "Know Your Friends||Full version 1.0.0|176x220 and 240x320|Java ME||A game by|Jordan Lee||(c) 2009 Nimbus Studio||More games at|www.playfun.example";
        } else if (game.phase == 3) {
          body = "Know Your Friends||Demo version 1.0.0|176x220 and 240x320|Java ME||A game by|Jordan Lee||(c) 2009 Nimbus Studio||More games at|www.playfun.example";
        } else if (game.phase == 1 && game.keyValid) {
          body = "Know Your Friends||Unlocked version 1.0.0|176x220 and 240x320|Java ME||A game by|Jordan Lee||(c) 2009 Nimbus Studio||Key and more games at|www.playfun.example";
        } else if (game.phase == 1 && !game.keyValid) {
          body = "Know Your Friends||Locked (Demo) version 1.0.0|176x220 and 240x320|Java ME||A game by|Jordan Lee||(c) 2009 Nimbus Studio||Key and more games at|www.playfun.example";
        }
        rightSoftKey = "Back";
      } else if (type == 9) {
        game.playSound(1);
        // Back returns to About's index in the main menu: 5 in phase 1, where Unlock comes before
        // it, otherwise 4.
        if (game.phase == 1) {
          game.push(new MenuScreen(3, 5, game), 3, 3);
        } else {
          game.push(new MenuScreen(3, 4, game), 3, 3);
        }
      } else {
        isDone = false;
      }
    } else if (screenId == 15) {
      // Game Mode Menu
      if (type == 2) {
        image = game.view.gameSelectIcon;
        title = "Select Game";
        items[0] = "Standard";
        items[1] = "Quick";
        // The hint under the list follows the highlighted mode, so it must be rebuilt whenever the
        // selection changes.
        if (selectedIndex == 0) {
          body = "Enter player names";
        } else {
          body = "No names just questions";
        }
        rightSoftKey = "Back";
      } else if (type == 3) {
        if (selectedIndex == 0) {
          game.playSound(1);
          // gameMode 1 (Standard) goes on to the player list. gameMode 2 (Quick) skips names and
          // goes straight to the wait screen.
          game.gameMode = 1;
          game.push(new MenuScreen(16, 0, game), 1, 1);
        } else if (selectedIndex == 1) {
          game.playSound(1);
          game.gameMode = 2;
          game.push(new MenuScreen(19, 0, game), 1, 1);
        }
      } else if (type == 4 || type == 5) {
        // With two items, both directions just flip the selection. The rebuild refreshes the hint
        // in body before view.createItemWidget is given this screen.
        game.playSound(5);
        if (selectedIndex == 0) {
          selectedIndex = 1;
        } else {
          selectedIndex = 0;
        }
        handleEvent(2);
        game.view.createItemWidget(this);
      } else if (type == 9) {
        game.playSound(1);
        game.push(new MenuScreen(3, 0, game), 3, 3);
      } else {
        isDone = false;
      }
    } else if (screenId == 16) {
      // Playerlist Menu
      if (type == 2) {
        image = game.view.playersIcon;
        title = "List of players";
        // Lists only the first playerCount names. Entries beyond that in game.names may hold stale
        // values and are ignored.
        for (int n = 0; n < game.playerCount; n++) {
          items[n] = game.names[n];
        }
        // At most 6 players. With playerCount 3, names sit at 0–2, "- Add Player -" at 3 and "Done"
        // at 4. With 6 players, "Done" is at 6 and there is no add entry.
        if (game.playerCount < 6) {
          items[game.playerCount] = "- Add Player -";
          items[game.playerCount + 1] = "Done";
        } else {
          items[game.playerCount] = "Done";
        }
        rightSoftKey = "Back";
      } else if (type == 3) {
        // editedPlayer records which name is being edited, and the buffer starts with the current
        // name.
        if (selectedIndex < game.playerCount) {
          game.playSound(1);
          game.editedPlayer = selectedIndex;
          // Starting the buffer with the current name lets the player edit it. The capacity of 8
          // matches the name limit on the keyboard screens.
          game.buffer = new StringBuffer(8);
          game.buffer.append(game.names[game.editedPlayer]);
          game.push(new MenuScreen(18, 0, game), 1, 1);
        } else if (selectedIndex == game.playerCount && game.playerCount < 6) {
          game.playSound(1);
          // For a new player, editedPlayer points one past the last name. playerCount grows only
          // when Save is pressed on the create screen.
          game.editedPlayer = game.playerCount;
          game.buffer = new StringBuffer(8);
          game.push(new MenuScreen(17, 0, game), 1, 1);
        } else if (selectedIndex == game.playerCount || selectedIndex == game.playerCount + 1) {
          if (game.playerCount >= 2) {
            game.playSound(1);
            game.push(new MenuScreen(19, 0, game), 1, 1);
          } else {
            game.showError("Two players needed for this game.");
          }
        }
      } else if (type == 9) {
        game.playSound(1);
        // Back returns to mode selection with Standard highlighted.
        game.push(new MenuScreen(15, 0, game), 3, 3);
      } else {
        isDone = false;
      }
    } else if (screenId == 17 || screenId == 18 || screenId == 12) {
      // Edit Player Menu - Edit Name
      if (type == 2) {
        // The key and name screens share one layout. The 26 letters sit at 0 to 25, and the moves
        // below treat them as rows of seven: A–G, H–N, O–U, then V–Z. After them come the case
        // toggle at 26, Erase at 27, Save or Done at 28, and Delete Player at 29 only when
        // editing.
        if (screenId == 17) {
          image = game.view.createPlayerIcon;
          title = "Create Player";
        } else if (screenId == 18) {
          image = game.view.createPlayerIcon;
          title = "Edit Player";
        } else if (screenId == 12) {
          image = game.view.keyIcon;
          title = "Enter Key";
        }
        items[0] = "A";
        items[1] = "B";
        items[2] = "C";
        items[3] = "D";
        items[4] = "E";
        items[5] = "F";
        items[6] = "G";
        items[7] = "H";
        items[8] = "I";
        items[9] = "J";
        items[10] = "K";
        items[11] = "L";
        items[12] = "M";
        items[13] = "N";
        items[14] = "O";
        items[15] = "P";
        items[16] = "Q";
        items[17] = "R";
        items[18] = "S";
        items[19] = "T";
        items[20] = "U";
        items[21] = "V";
        items[22] = "W";
        items[23] = "X";
        items[24] = "Y";
        items[25] = "Z";
        if (game.upperCase) {
          items[26] = "< ABC >";
        } else {
          items[26] = "< abc >";
        }
        items[27] = "Erase";
        if (screenId == 12) {
          items[28] = "Done";
        } else {
          items[28] = "Save";
        }
        if (screenId == 18) {
          items[29] = "Delete Player";
        }
        rightSoftKey = "Cancel";
      } else if (type == 3) {
        // A letter is appended only while the buffer is below its limit, 10 characters for a key
        // and 8 for a name. Further presses are ignored with no sound.
        if (selectedIndex <= 25) {
          if ((screenId == 12 && game.buffer.length() < 10)
              || ((screenId == 17 || screenId == 18) && game.buffer.length() < 8)) {
            game.playSound(1);
            // upperCase chooses upper case. Lower case comes from the same labels through
            // toLowerCase.
            if (game.upperCase) {
              game.buffer.append(items[selectedIndex]);
            } else {
              game.buffer.append(items[selectedIndex].toLowerCase());
            }
          }
        } else if (selectedIndex == 26) {
          // Selecting the case toggle reuses the type 7 branch, which flips upperCase; the rebuild
          // then relabels it.
          handleEvent(7);
        } else if (selectedIndex == 27 && game.buffer.length() > 0) {
          game.playSound(1);
          game.buffer.deleteCharAt(game.buffer.length() - 1);
        } else if (selectedIndex == 28) {
          if (screenId == 12) {
            // An empty buffer gets a prompt instead of a comparison. A match calls requestKeyCheck
            // before the unlocked screen is pushed.
            if (game.buffer.length() > 0) {
              if (game.buffer.toString().equals("XXXXXXXXXX")) {
                game.playSound(7);
                game.requestKeyCheck();
                game.push(new MenuScreen(13, 0, game), 1, 1);
              } else {
                game.showError("The key your have entered is incorrect, please try again.");
              }
            } else {
              game.showError("Please enter the key bought at www.playfun.example to get the full version.");
            }
          } else {
            // An empty name is refused with an error, and nothing is written to game.names.
            if (game.buffer.length() > 0) {
              game.playSound(1);
              // On the create screen, editedPlayer equals the old playerCount, so the increment
              // below brings the new name into the list.
              game.names[game.editedPlayer] = game.buffer.toString();
              if (screenId == 17) {
                game.playerCount++;
              }
              // The list comes back with the saved player highlighted; for a new player this is
              // the index it was just given.
              game.push(new MenuScreen(16, game.editedPlayer, game), 1, 1);
            } else {
              game.showError("Your need to enter a name.");
            }
          }
        } else if (selectedIndex == 29) {
          game.playSound(1);
          // Later names shift down over the deleted one. Names A,B,C with editedPlayer 1 become
          // A,C,C with playerCount 2; the trailing C lies past playerCount and is not listed. The
          // selection then moves to the previous player, or stays at 0.
          for (int n = game.editedPlayer; n + 1 < game.playerCount; n++) {
            game.names[n] = game.names[n + 1];
          }
          game.playerCount--;
          if (game.editedPlayer == 0) {
            game.push(new MenuScreen(16, game.editedPlayer, game), 1, 1);
          } else {
            game.push(new MenuScreen(16, game.editedPlayer - 1, game), 1, 1);
          }
        }
      } else if (type == 4) {
        // Moves up a row: J (9) becomes C (2), and letters in the top row, 0 to 6, stay put. From
        // the case toggle the selection goes to Y (24), and from Erase onward one entry back.
        if (selectedIndex >= 7) {
          if (selectedIndex <= 25) {
            game.playSound(5);
            selectedIndex -= 7;
          } else if (selectedIndex == 26) {
            game.playSound(5);
            selectedIndex = 24;
          } else {
            game.playSound(5);
            selectedIndex--;
          }
        }
      } else if (type == 5) {
        // Moves down a row: C (2) becomes J (9). T (19) and U (20) have no letter below them, so
        // they jump to Z (25). V to Z (21 to 25) go to the case toggle, and from there the
        // selection steps one entry on until the last item.
        if (selectedIndex <= 18) {
          game.playSound(5);
          selectedIndex += 7;
        } else if (selectedIndex == 19 || selectedIndex == 20) {
          game.playSound(5);
          selectedIndex = 25;
        } else if (selectedIndex <= 25) {
          game.playSound(5);
          selectedIndex = 26;
        } else if (selectedIndex < itemCount - 1) {
          game.playSound(5);
          selectedIndex++;
        }
      } else if (type == 6) {
        // Steps back one letter and stops at A. On the case toggle it flips case instead of
        // moving.
        if (selectedIndex > 0 && selectedIndex <= 25) {
          game.playSound(5);
          selectedIndex--;
        } else if (selectedIndex == 26) {
          handleEvent(7);
        }
      } else if (type == 7) {
        // Steps forward one letter and stops at Z (25) without entering the controls. On the case
        // toggle it flips case. None of these keyboard handlers clears isDone, so the wrapping
        // fallback never applies here.
        if (selectedIndex < 25) {
          game.playSound(5);
          selectedIndex++;
        } else if (selectedIndex == 26) {
          game.playSound(5);
          game.upperCase = !game.upperCase;
        }
      } else if (type == 9) {
        game.playSound(1);
        // Cancel drops the buffer. The key screen returns to the unlock menu, and the name screens
        // return to the list with editedPlayer highlighted. For a new player that is the Add
        // Player entry, because playerCount was not raised.
        if (screenId == 12) {
          game.push(new MenuScreen(9, 0, game), 3, 3);
        } else {
          game.push(new MenuScreen(16, game.editedPlayer, game), 3, 3);
        }
      } else {
        isDone = false;
      }
    } else if (screenId == 19 || screenId == 20) {
      // Wait Menu
      if (type == 2) {
        // handleEvent never leaves this screen itself; every other event type goes to the
        // fallback.
        title = "Preparing Game";
        body = "Please stand by...";
        image = game.view.waitIcon;
      } else {
        isDone = false;
      }
    } else if (screenId == 21) {
      // Instruction Menu
      if (type == 2) {
        image = game.view.helpIcon;
        title = "Instructions";
        // The instructions text follows the chosen mode, 1 for Standard and anything else for
        // Quick.
        if (game.gameMode == 1) {
          body = "This game is played on one mobile by two or more players. ||Just select category and answer the questions.||Standard game: The game tells you which player to select category and to answer the current question.";
        } else {
          body = "This game is played on one mobile by two or more players. ||Just select category and answer the questions.||Quick game: All players are supposed to answer every question that appear.";
        }
        items[0] = "Start Game";
      } else if (type == 3) {
        if (selectedIndex == 0) {
          game.playSound(1);
          game.push(new MenuScreen(22, 0, game), 7, 1);
        }
      } else {
        isDone = false;
      }
    } else if (screenId == 22) {
      // Select Category Menu
      if (type == 2) {
        image = game.view.categoryIcon;
        title = "Select Category";
        if (game.gameMode == 1) {
          // Only the standard game names who chooses, and chooser is that player's index. The '|'
          // char is the same separator the other bodies use.
          body = game.names[game.chooser] + "," + '|' + "please select category.";
        }
        // The category label comes from labels at game.group, which the steps below keep between 1
        // and 9.
        items[0] = "< " + game.labels[game.group] + " >";
        items[1] = "Done";
        rightSoftKey = "Menu";
      } else if (type == 3) {
        if (selectedIndex == 0) {
          // Selecting the category entry steps to the next category, just as the type 7 step does.
          handleEvent(7);
        } else if (selectedIndex == 1) {
          // In phase 3, or in phase 1 without a valid key, only group 6 can be played. Every other
          // category is refused with a message.
          if (game.phase == 3 && game.group != 6) {
            game.showError("This category is not available in this demo version.||Get the full version where you downloaded this demo.");
          } else if (game.phase == 1 && !game.keyValid && game.group != 6) {
            game.showError("This category is not available in this demo version.||Go to www.playfun.example to get the full version key.");
          } else if (game.groupCounts[game.group] == 0) {
            game.showError("There are no more notes left in this category.");
          } else {
            // round restarts for each confirmed category. In the standard game player 0 draws
            // first. In the quick game a note is drawn at once and shown.
            game.round = 0;
            if (game.gameMode == 1) {
              game.playSound(1);
              game.currentPlayer = 0;
              game.push(new MenuScreen(23, 0, game), 1, 6);
            } else {
              game.nextQuestion();
              game.push(new MenuScreen(24, 0, game), 6, 6);
            }
          }
        }
      } else if (type == 6) {
        if (selectedIndex == 0) {
          game.playSound(5);
          // With animations on, previousGroup keeps the category being left before the change
          // below.
          if (game.animationsOn) {
            game.pickMode = 3;
            game.pickCount = 0;
            game.previousGroup = game.group;
          }
          // Categories wrap: stepping back from 1 gives 9 and forward from 9 gives 1.
          if (game.group > 1) {
            game.group--;
          } else {
            game.group = 9;
          }
        }
      } else if (type == 7) {
        if (selectedIndex == 0) {
          game.playSound(5);
          if (game.animationsOn) {
            game.pickMode = 3;
            game.pickCount = 0;
            game.previousGroup = game.group;
          }
          if (game.group < 9) {
            game.group++;
          } else {
            game.group = 1;
          }
        }
      } else {
        isDone = false;
      }
    } else if (screenId == 23) {
      // Player Turn Menu
      if (type == 2) {
        image = game.view.noteIcon;
        title = "Current Player";
        body = game.names[game.currentPlayer] + "," + '|' + "your turn to draw a note.";
        items[0] = "Draw Note";
        rightSoftKey = "Menu";
      } else if (type == 3) {
        if (selectedIndex == 0) {
          // nextQuestion must run before screen 24 is constructed, because its build reads
          // game.message once, inside the constructor.
          game.nextQuestion();
          game.push(new MenuScreen(24, 0, game), 6, 3);
        }
      } else {
        isDone = false;
      }
    } else if (screenId == 24) {
      // Next Question Menu
      if (type == 2) {
        title = "Drawn Note";
        // Read only at build time, so each new note needs a new screen, and every path here
        // creates one after nextQuestion.
        body = game.message;
        items[0] = "Done";
        rightSoftKey = "Menu";
      } else if (type == 3) {
        if (selectedIndex == 0) {
          // Standard flow: with 3 players, players 0, 1 and 2 draw in turn. After player 2, the
          // same category restarts from player 0 while notes remain and round is below 3.
          // handleEvent only reads round here; it sets round to 0 when a category is confirmed.
          if (game.gameMode == 1) {
            if (game.currentPlayer < game.playerCount - 1) {
              game.playSound(1);
              game.currentPlayer++;
              game.push(new MenuScreen(23, 0, game), 1, 7);
            } else if (game.groupCounts[game.group] > 0 && game.round < 3) {
              game.playSound(1);
              game.currentPlayer = 0;
              game.push(new MenuScreen(23, 0, game), 1, 7);
            } else {
              // When the category is used up, demo play ends on screen 25. Full play sums the
              // counts of all nine categories, then either returns to category choice or, when the
              // sum is 0, ends on screen 26.
              if (game.groupCounts[game.group] == 0) {
                if (game.phase == 3 || (game.phase == 1 && !game.keyValid)) {
                  game.playSound(7);
                  game.push(new MenuScreen(25, 0, game), 7, 7);
                } else {
                  int sum = 0;
                  for (int n = 1; n <= 9; n++) {
                    sum += game.groupCounts[n];
                  }
                  if (sum > 0) {
                    game.playSound(1);
                    // chooser wraps to 0 after the last player, so choosing rotates through all
                    // players.
                    if (game.chooser < game.playerCount - 1) {
                      game.chooser++;
                    } else {
                      game.chooser = 0;
                    }
                    game.push(new MenuScreen(22, 0, game), 7, 7);
                  } else {
                    game.playSound(7);
                    game.push(new MenuScreen(26, 0, game), 7, 7);
                  }
                }
              } else {
                // The category still has notes but the round limit was reached, so the next
                // chooser picks a category.
                game.playSound(1);
                if (game.chooser < game.playerCount - 1) {
                  game.chooser++;
                } else {
                  game.chooser = 0;
                }
                game.push(new MenuScreen(22, 0, game), 7, 7);
              }
            }
          } else if (game.gameMode == 2) {
            // The quick game draws again at once while notes remain and round is below 6, stacking
            // a new note screen each time. It never moves chooser.
            if (game.groupCounts[game.group] > 0 && game.round < 6) {
              game.nextQuestion();
              game.push(new MenuScreen(24, 0, game), 6, 7);
            } else if (game.groupCounts[game.group] == 0) {
              if (game.phase == 3 || (game.phase == 1 && !game.keyValid)) {
                game.playSound(7);
                game.push(new MenuScreen(25, 0, game), 7, 7);
              } else {
                int sum = 0;
                for (int n = 1; n <= 9; n++) {
                  sum += game.groupCounts[n];
                }
                if (sum > 0) {
                  game.playSound(1);
                  game.push(new MenuScreen(22, 0, game), 7, 7);
                } else {
                  game.playSound(7);
                  game.push(new MenuScreen(26, 0, game), 7, 7);
                }
              }
            } else {
              // The round limit was reached with notes left, so play returns to category choice.
              game.playSound(1);
              game.push(new MenuScreen(22, 0, game), 7, 7);
            }
          }
        }
      } else {
        isDone = false;
      }
    } else if (screenId == 25) {
      // End Demo Menu
      if (type == 2) {
        image = game.view.menuIcon;
        title = "Demo Complete!";
        if (game.phase == 1) {
          body = "Congratulations! You have finished the demo.||Go to www.playfun.example to get the full version key.";
        } else {
          body = "Congratulations! You have finished the demo.||Get the full version where you downloaded this demo.";
        }
        items[0] = "Main Menu";
      } else if (type == 3) {
        if (selectedIndex == 0) {
          // Main Menu is accepted only once progress reaches 50. With no else branch, other events
          // skip the fallback on this screen.
          if (progress >= 50) {
            game.playSound(1);
            game.push(new MenuScreen(3, 0, game), 0, 0);
          }
        }
      }
    } else if (screenId == 26) {
      // End Game Menu
      if (type == 2) {
        image = game.view.menuIcon;
        title = "Game Complete!";
        body = "Congratulations! You have finished the game!||You are now call yourselves real friends!";
        items[0] = "Main Menu";
      } else if (type == 3) {
        if (selectedIndex == 0) {
          if (progress >= 50) {
            game.playSound(1);
            game.push(new MenuScreen(3, 0, game), 0, 0);
          }
        }
      }
    } else if (screenId == 27) {
      // Pause Menu
      if (type == 2) {
        image = game.view.pausedIcon;
        title = "Paused";
        level = GameModel.TOPIC_MENU;
        items[0] = "Resume";
        items[1] = "Save Game";
        items[2] = "Settings";
        items[3] = "Quit Game";
      } else if (type == 3) {
        if (selectedIndex == 0) {
          game.playSound(1);
          // Resume closes the pause menu through game.pop with GameModel.TOPIC_MENU and no new
          // screen.
          game.pop(GameModel.TOPIC_MENU, 7);
        } else if (selectedIndex == 1) {
          game.playSound(1);
          game.push(new MenuScreen(28, 0, game), 1, 1);
        } else if (selectedIndex == 2) {
          game.playSound(1);
          game.push(new MenuScreen(30, 0, game), 1, 1);
        } else if (selectedIndex == 3) {
          game.playSound(1);
          // Quit asks for confirmation in a level 3 dialog before leaving play.
          game.push(new MenuScreen(31, 0, game), 0, 0);
        }
      } else {
        isDone = false;
      }
    } else if (screenId == 28) {
      // Save Game menu
      if (type == 2) {
        image = game.view.saveIcon;
        title = "Save Game";
        level = GameModel.TOPIC_MENU;
        items[0] = game.slotNames[0];
        items[1] = game.slotNames[1];
        items[2] = game.slotNames[2];
        items[3] = game.slotNames[3];
        items[4] = game.slotNames[4];
        rightSoftKey = "Back";
      } else if (type == 3) {
        // An empty slot goes straight to saveGame. The list is rebuilt so its label updates,
        // then the pause menu returns with Save Game selected. An occupied slot asks for
        // confirmation first.
        if (items[selectedIndex].equals("- empty -")) {
          game.playSound(1);
          game.saveGame(selectedIndex);
          handleEvent(2);
          game.push(new MenuScreen(27, 1, game), 3, 3);
        } else {
          game.playSound(1);
          game.push(new MenuScreen(29, 0, game), 0, 0);
        }
      } else if (type == 9) {
        game.playSound(1);
        game.push(new MenuScreen(27, 1, game), 3, 3);
      } else {
        isDone = false;
      }
    } else if (screenId == 29) {
      // Overwrite Menu
      if (type == 2) {
        image = game.view.confirmIcon;
        title = "Overwrite";
        level = 3;
        // The slot comes from game.secondScreen's selection, not this screen. After saveGame,
        // that screen is rebuilt so it shows the new label.
        body = "--- Old File ---|" + game.slotInfos[game.secondScreen.selectedIndex];
        items[0] = "Yes";
        items[1] = "No";
      } else if (type == 3) {
        if (selectedIndex == 0) {
          game.playSound(1);
          game.saveGame(game.secondScreen.selectedIndex);
          game.secondScreen.handleEvent(2);
          // The dialog is closed first, and then the pause menu returns with Save Game
          // highlighted.
          game.pop(3, 0);
          game.push(new MenuScreen(27, 1, game), 3, 3);
        } else {
          game.playSound(1);
          // No just closes the dialog and leaves the save list as it was.
          game.pop(3, 0);
        }
      } else {
        isDone = false;
      }
    } else if (screenId == 30) {
      // Options Menu
      if (type == 2) {
        image = game.view.settingsIcon;
        title = "Settings";
        level = GameModel.TOPIC_MENU;
        if (game.soundOn) {
          items[0] = "Sound: On";
        } else {
          items[0] = "Sound: Off";
        }
        if (game.animationsOn) {
          items[1] = "Animations: On";
        } else {
          items[1] = "Animations: Off";
        }
        rightSoftKey = "Save";
      } else if (type == 3) {
        // As in the main Settings screen, select, type 6 and type 7 all toggle the highlighted
        // option.
        handleEvent(7);
      } else if (type == 6) {
        handleEvent(7);
      } else if (type == 7) {
        // The sound plays for any selection here, while the main Settings screen plays it only for
        // its two options.
        game.playSound(5);
        if (selectedIndex == 0) {
          game.soundOn = !game.soundOn;
        } else if (selectedIndex == 1) {
          game.animationsOn = !game.animationsOn;
        }
      } else if (type == 9) {
        game.playSound(1);
        game.saveOptions();
        // Back stores the options and returns to the pause menu at Settings.
        game.push(new MenuScreen(27, 2, game), 3, 3);
      } else {
        isDone = false;
      }
    } else if (screenId == 31) {
      // Pause Exit Menu
      if (type == 2) {
        image = game.view.confirmIcon;
        title = "Quit Game";
        level = 3;
        items[0] = "Yes";
        items[1] = "No";
      } else if (type == 3) {
        if (selectedIndex == 0) {
          game.playSound(1);
          // The main menu is pushed first. pop is then called with the pause menu's level and then
          // with this dialog's level 3.
          game.push(new MenuScreen(3, 0, game), 0, 0);
          game.pop(GameModel.TOPIC_MENU, 0);
          game.pop(3, 0);
        } else if (selectedIndex == 1) {
          game.playSound(1);
          // No closes only the dialog, and the pause menu stays.
          game.pop(3, 0);
        }
      } else {
        isDone = false;
      }
    } else if (screenId == 302) {
      // Text Screen Menu
      if (type == 2) {
        image = game.view.errorIcon;
        // level 3 is the value the confirm dialogs use, and select closes this screen with
        // pop(3, 0).
        level = 3;
        items[0] = "Ok";
      } else if (type == 3) {
        game.playSound(1);
        game.pop(3, 0);
      } else {
        isDone = false;
      }
    }

    // Count the filled menu items.
    if (type == 2) {
      // Counting stops at the first null. A build with no entries, such as the unlocked screen,
      // gives 0.
      itemCount = 0;
      while (items[itemCount] != null) {
        itemCount++;
      }
    }

    if (isDone == false) {
      if (type == 3) {
        // An unhandled select is forwarded to the view as key 7.
        game.view.sendKey(7);
      } else if (type == 4) {
        // Wrap-around: with itemCount 4, moving back from 0 gives 3 and forward from 3 gives 0.
        // With one item or none, the move goes to the view as key 6 or 7 instead.
        if (itemCount > 1) {
          game.playSound(5);
          if (selectedIndex > 0) {
            selectedIndex--;
          } else {
            selectedIndex = itemCount - 1;
          }
        } else {
          game.view.sendKey(6);
        }
      } else if (type == 5) {
        if (itemCount > 1) {
          game.playSound(5);
          if (selectedIndex < itemCount - 1) {
            selectedIndex++;
          } else {
            selectedIndex = 0;
          }
        } else {
          game.view.sendKey(7);
        }
      } else if (type == 6) {
        // Unhandled type 6 and type 7 events are forwarded to the view as keys 1 and 3.
        game.view.sendKey(1);
      } else if (type == 7) {
        game.view.sendKey(3);
      } else if (type == 9 &&
          (screenId == 22 || screenId == 23 || screenId == 24)) {
        game.playSound(6);
        game.push(new MenuScreen(27, 0, game), 6, 0);
      }
    }

    // Every event other than a build ends with a rebuild, so labels, body and itemCount follow the
    // change. This also runs on a screen that has just pushed its successor.
    if (type != 2) {
      handleEvent(2);
    }
  }
}
