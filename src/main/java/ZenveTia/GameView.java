package ZenveTia;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

/*
 * Canvas that loads the game, runs the main loop and gives access
 * to data files, RMS files, images and sounds.
 */
public final class GameView extends GameCanvas implements Runnable {
	
	private EFWMIDlet midlet;
	private GameModel state;//state
	private GameRenderer renderer;//renderer
	private InputHandler input;//input handler
	private EventQueue sound;//event queue, used for storing sound events
	private SoundThread soundThread;//used for playing the sounds
	private long lastFrameTime;//used for fps control
	private int[] keyBuffer;//key events
	private int keyCount;//number of pressed keys
	private String loadingText;//text to display when loading the game
	private int loadProgress;//value between 0 and 100 used for displaying a process bar while loading
	private boolean active = false;
	
	public GameView (EFWMIDlet midlet){
		// Passing false keeps key events flowing to keyPressed, which feeds the input handler
		// instead of relying on polling alone.
		super(false);
		this.midlet = midlet;
		setFullScreenMode(true);
		
		input = new InputHandler();
		// Mode 1 is used while loading; run() switches to mode 2 only after the first frame is
		// painted.
		input.setInputMode(1);
		keyBuffer = new int [20];
		
	}
	
	/**
	 * Does nothing until run() has created the queue.
	 */
	public final void stopSounds() {
		if (sound != null)
			sound.postNext();
	}
	
	//load, show loading screen and loop
	public final void run(){
		try {
			int timeCounter = 0;//frames since the last repaint
			
			/** Initializing */
			LoadingScreen loader = new LoadingScreen(this);
			state = loader.getModel();//get game state
			renderer = loader.getRenderer();//get the renderer
			
			// The renderer needs the canvas graphics before it can load or paint anything.
			renderer.setGraphics(getGraphics());
			
			loadProgress = 0;
			loadingText = "Loading EF" + "W" + "GameEngine";
			drawLoadingProgress();//prepare loading screen
			// Queue and thread must exist before the sound stage queues sounds and before the loop
			// calls checkSoundErrors.
			sound = new EventQueue();//prepare sound extra functions.
			soundThread = new SoundThread(sound);
			soundThread.start();
			
			for(int i = 1; i <= 4; i++){
				
				//Sequentially load the resources
				
				if(i == 1){
					loadingText = "Initializing variables";
				}else if(i == 2){
					loadingText = "Loading Fonts";
				}else if(i == 3){
					loadingText = "Loading Graphics";
				}else if(i == 4){
					loadingText = "Loading Graphics";
				}else {
					loadingText = "Loading";
				}
				
				// Eight stages add 10 each, so the bar stops at 80 before the first frame is
				// shown.
				loadProgress+=10;
				drawLoadingProgress();
				
				renderer.loadResources(i);
				
				
			}
			
			for(int i = 1; i <= 4; i++){
				
				//Sequentially load the data
				
				if(i == 1){
					loadingText = "Loading Questions";
				}else if(i == 2){
					loadingText = "Getting saves info";
				}else if(i == 3){
					loadingText = "Loading Settings";
				}else if(i == 4){
					loadingText = "Loading Sounds";
				}else {
					loadingText = "Loading";
				}
				
				loadProgress+=10;
				drawLoadingProgress();
				
				switch(i){
					case 1:
						//Questions
						//each line starts with the digit of its group
						
						StringBuffer sb = new StringBuffer(10);
						sb.append("/" + "K" + "nowYou" + "rFrie" + "nds" + "/data" + "/data.txt");
						
						state.names = new String[6];
						
						// readDataFile returns null on an IOException, so lines.length then throws
						// and the outer catch ends run() with a level 3 error.
						String[] lines = state.host.readDataFile(sb.toString());
						state.size = lines.length;
						state.groupOf = new int[state.size];
						state.entries = new String[state.size];
						
						// Groups are single digits, hence ten counters. Labels are set only for 1
						// to 9, so index 0 has none.
						state.initialGroupCounts = new int [10];
						state.groupCounts = new int[10];
						
						for(int j=0;j<state.size;j++){
							
							// The first character is the group and the rest is the entry, e.g.
							// "3Where..." gives group 3 and entry "Where...". A line starting with
							// a non-digit, or an empty line, throws and ends run().
							state.groupOf[j] = Integer.parseInt(new StringBuffer().append(lines[j].charAt(0)).append("").toString());
							state.initialGroupCounts[state.groupOf[j]]++;
							state.entries [j] = lines[j].substring(1);
							
						}

						state.labels = new String[10];
						
						state.labels [1] = "Taste and Opinions";
						state.labels [2] = "Social Life";
						state.labels [3] = "Love and Sex";
						state.labels [4] = "Fantasies";
						state.labels [5] = "Yourself";
						state.labels [6] = "Life Story";
						state.labels [7] = "Future";
						state.labels [8] = "Dilemmas";
						state.labels [9] = "Other";
						
						//Game
						state.random = new Random();
						// Keys and screen transitions are only handled while pickMode is STILL.
						state.pickMode = GameModel.STILL;
						break;
					case 2:
						
						//Get All slots info
						state.refreshSlots();
						break;
					case 3:
						//Settings
						
						//Verify if the options exists
						state.host.ensureRmsFile("options");
						
						// The key file is only ensured when phase is 1.
						if(state.phase == 1){
						
							//Verify the key file
							state.host.ensureRmsFile("key");
						}
						break;
					case 4:
						//Queue the required sounds
						state.host.queueSound("/" + "Know" + "Your" + "Friends/sound/action.wav", 1);
						state.host.queueSound("/" + "Know" + "Your" + "Friends/sound/error.wav", 2);
						
						state.host.queueSound("/" + "Know" + "Your" + "Friends/sound/menu_browse.wav", 5);
						state.host.queueSound("/" + "Know" + "Your" + "Friends/sound/success.wav", 7);
						
						state.host.queueSound("/" + "Know" + "Your" + "Friends/sound/paper_1.wav", 8);
						state.host.queueSound("/" + "Know" + "Your" + "Friends/sound/paper_2.wav", 9);
						state.host.queueSound("/" + "Know" + "Your" + "Friends/sound/paper_3.wav", 10);
						
						state.host.queueSound("/" + "Know" + "Your" + "Friends/sound/pause.wav", 6);
						
						//Finally, create the first screen
						state.root = new MenuScreen(1, 0, state);
						break;
					default:
						break;
				}
				
			}

			//Paint the first frame
			renderer.paint();
			
			// Normal input is enabled only after the first frame is on screen.
			input.setInputMode(2);//now allow normal input
			
			while(true){
				
				/** 1 - fps management */
				try{
					// 40 ms per frame, about 25 fps. With lastFrameTime 1000 and now 1015 it
					// sleeps 25 ms; a late frame does not sleep. lastFrameTime starts at 0, so the
					// first frame never waits.
					long time = (lastFrameTime + 40) - System.currentTimeMillis();
					
					if(time > 0)
						Thread.sleep(time);
					
					lastFrameTime = System.currentTimeMillis();
					
				}catch(InterruptedException e){
					logError("Exception in loop delay", e, 1);
					
				}
				
				boolean modified = false;
				
				/** 2 - User input */
				
				/** a - read input*/
				if(processKeys())
					modified = true;
				
				/** 3 - screen transitions */
				boolean done = true;
				boolean processedEvent = false;
				
				MenuScreen top = state.topScreen();
				
				if(state.pickMode == GameModel.STILL){
				
					// progress counts frames on the top screen, so screens 1 and 2 advance by
					// themselves after 150 frames, about 6 s.
					if(top.screenId == 1 && top.progress >= 150){
						
						state.push(new MenuScreen(2, 0, state), 0, 0);
						
					}else if(top.screenId == 2 && top.progress >= 150){
						
						state.push(new MenuScreen(3, 0, state), 1, 0);
						
					}else if(top.screenId != 19 && top.screenId != 20){
						
						//keep repainting only while screens 25 and 26 are new
						if((top.screenId != 25 && top.screenId != 26) || top.progress > 50){
							done = false;
						}else {
							done = true;
						}
						
					}else if(top.progress >= 35){
						
						if(top.screenId == 19){
							
							state.currentPlayer = 0;
							state.chooser = 0;
							
							// Group 6 is the start group when phase is 3 or when phase is 1
							// without a valid key; otherwise play starts at group 1.
							if(state.phase == 3 || (state.phase == 1 && !state.keyValid)){
								
								state.group = 6;
								
							}else {
								
								state.group = 1;
								
							}
							
							// Game mode 1 keeps one used row per player; other modes share a single
							// row, and the quick save reads only row 0.
							if(state.gameMode == 1){
								
								state.used = new boolean[state.playerCount][state.size];
								
							}else {
								
								state.used = new boolean[1][state.size];
								
							}
							
							state.resetGroupCounts();
							
							state.push(new MenuScreen(21, 0, state), 0, 0);
							
						}else if(top.screenId == 20){
							
							state.restoreSlot(state.slot);
							
						}
						
					}
					
				}
				
				/**Update*/
				top.progress++;
				state.pickCount++;
				
				// After pickCount reaches 10, pickMode SLIDE or 3 falls back to STILL; SLIDE
				// also drops the three prev references.
				if(state.pickMode == GameModel.SLIDE && state.pickCount >= 10){
					
					state.prevFirst = null;
					state.prevSecond = null;
					state.prevThird = null;
					state.pickMode = GameModel.STILL;
					
				}else if(state.pickMode == 3 && state.pickCount >= 10){
					
					state.pickMode = GameModel.STILL;
					
				}
				
				if(done){
					
					processedEvent = true;
					
				}
				
				/** 4 - sound error checking */
				if(checkSoundErrors())
					processedEvent = true;
				
				/** 5 - input check */
				int inputState = input.pollState();
				
				if(inputState != 0)
					processedEvent = true;
				
				/** 6 - rendering */
				if(modified || processedEvent || timeCounter >= 25){
					timeCounter = 0;
					renderer.paint();
				}
				
				timeCounter ++;
				
			}
		}catch (Exception e) {
			// Any exception ends the loop and the thread for good.
			logError("Exception in main loop",e, 3);
		}
		
	}
	
	protected final void keyPressed(int keyCode){
		input.pressKey(keyCode);
	}
	
	/**Tells the input handler that a soft key was pressed
	 * 
	 */
	public final void pressFirstSoftKey(){
		input.pressSoftKey(1);
	}
	
	/**Tells the input handler that another soft key was pressed
	 * 
	 */
	public final void pressSecondSoftKey(){
		input.pressSoftKey(2);
	}
	
	/**Processes the input
	 * 
	 * @return true if any keys were pressed
	 */
	private boolean processKeys() {
		
		keyCount = input.readKeys(keyBuffer);
		boolean done = false;
		
		// At most one key is acted on per call: keyBuffer[0] is the key used, and done ends the
		// loop after the first pass.
		for(int i=0;i<keyCount && !done;i++){
			
			int key = keyBuffer[0];
			
			if(state.pickMode == GameModel.STILL ){
				
				int action = 0;
				
				// Digit keys arrive as their character codes; the negative codes are the device
				// values the comments name.
				if(key == KEY_NUM5 || key == -5){
					
					action = 3;//5 or fire
					
				}else if(key == -1 || key == KEY_NUM2){
					
					action = 4;//up or 2
					
				}else if(key == -2 || key == KEY_NUM8){
					
					action = 5;//down or 8
					
				}else if(key == -4 || key == KEY_NUM6){
					
					action = 7;//right or 6
					
				}else if(key == -3 || key == KEY_NUM4){
					
					action = 6;//left or 4
					
				}else if(key == -6){
					
					action = 8;//first soft key
					
				}else if(key == -7){
					
					action = 9;//second soft key
					
				}
				
				
				if(action != 0){
					
					// The event goes to the topmost open screen: third, then second, then root.
					if(state.thirdScreen != null){
						state.thirdScreen.handleEvent(action);
					}else if(state.secondScreen != null){
						state.secondScreen.handleEvent(action);
					}else {
						state.root.handleEvent(action);
					}
					
				}
			
			}
			
			done = true;
			
		}
		
		// True whenever keys were read, even if pickMode ignored them, so the frame is repainted.
		if(keyCount != 0) return true;
		
		return false;
		
	}
	
	private boolean checkSoundErrors() {
		
		Exception[] exceptions = sound.takeErrors();
		
		// takeErrors returns null when there is nothing to report; any error forces a repaint.
		if(exceptions != null){
			
			for(int i = 0; i < exceptions.length; i++){
				logError("Sound Error", exceptions[i], 1);
			}
			
		}
		
		if(exceptions != null) return true;
		
		return false;
		
	}
	
	public final void queueSound(String resName, int soundIndex){
		
		sound.postText(resName,soundIndex);
		
	}
	
	public final void sendSoundCommand(int command){
		
		sound.postCommand(command);
		
	}
	
	/**
	 * Levels 2 and 3 are shown; level 1 is dropped. The exception itself is never shown.
	 */
	private void logError(String error, Exception e, int errorLevel){
		
		if(errorLevel >= 2){
			
			boolean shown = false;
			
			if(state != null)
				shown = state.showError(error);
			
			if(!shown)
				midlet.printError(error);
			
		}
		
	}
	
	/**
	 * The file is read twice, once to count lines and once to fill the array. A trailing newline
	 * adds no empty line, but a blank line inside the file does.
	 */
	public final String[] readDataFile(String fileName){
		String[] lines = null;

		DataFileReader reader = new DataFileReader();
		try{
			String line;
			reader.open(fileName);
			int numLines = 0;

			while((line = reader.readLine()) != null){
				numLines++;
			}

			reader.close();
			reader.open(fileName);
			lines = new String[numLines];

			for(int i = 0; i < numLines; i++){
				lines[i] = reader.readLine();
			}

			reader.close();

		} catch(IOException e){
			try{
				reader.close();
			}catch(IOException ce){
			}
			logError(new StringBuffer().append("Error while reading data file. File path: ").append(fileName).toString(),
					e, 3);
		}

		return lines;
	}
	
	/**
	 * Returns null when the store is missing, unreadable or fails validation, logging each case; a
	 * failed read is logged twice.
	 */
	public final String[] readRmsFile (String filename){
		
		String[] result = null;
		
		if(RmsHelper.exists(filename)){
			try{
				result = RmsHelper.loadStrings(filename);
			}catch(GameException e){
				result = null;
				logError("Error while reading RMS file " + filename + ".", e, 3);
			}
			
			if(result == null || !state.isValidData(filename, result)){
				
				//data is not valid, set result to null
				
				result = null;
				logError("RMS file " + filename + " contains invalid data.", new GameException("Data validation failed."), 3);
				
			}
			
		}else {
			
			result = null;
			logError("RMS file " + filename + " does not exist.", new GameException(""), 3);
			
		}
		
		
		
		return result;
		
	}
	
	/**
	 * Only "key" and "options" have defaults. Missing or invalid stores with a default get it
	 * applied and written; without one an error is shown; valid data is applied.
	 */
	public final void ensureRmsFile (String filename){
		
		String[] defaultData = null;
		String[] inFileData = null;
		boolean hasValidData = false;
		boolean fileExists = RmsHelper.exists(filename);
		
		/**select the default data*/
		
		String arg = filename;
		
		if(arg.equals("key")){
			
			defaultData = new String[1];
			defaultData[0] = "0";
			
		}else if(arg.equals("options")){
			
			defaultData = new String[2];
			defaultData[0] = "1";
			defaultData[1] = "1";
			
		}
		
		/**Validation*/
		
		if(fileExists){
			try{
				inFileData = RmsHelper.loadStrings(filename);
				
				// A failed load counts as invalid data.
				if(state.isValidData(filename, inFileData))
					hasValidData = true;
				
			}catch(GameException e){
				hasValidData = false;
			}
		}
		
		/**actions**/
		
		if(!fileExists && defaultData != null){
			
			//product default data
			state.applyData(filename, defaultData);
			
			//make file
			try{
				RmsHelper.saveStrings(filename, defaultData);
				
			}catch(GameException e){
				logError("An error occured when trying to create a default RMS file.", e, 3);
			}
			
		}else if(!fileExists && defaultData == null){
			
			//fatal!
			logError("Trying to load a RMS file that does not exist.", null, 3);
			
		}else if(fileExists && !hasValidData && defaultData != null){
			
			//product default data
			state.applyData(filename, defaultData);
			
			//make file
			
			boolean result = true;
			GameException ge = null;
			
			try{
				RmsHelper.saveStrings(filename, defaultData);
				
			}catch(GameException e){
				result = false;
				ge = e;
			}
			
			if(!result){
				
				//default file generation failed
				
				logError(new StringBuffer().append("Damaged data detected in the RMS file ").append(filename).append(".").
						append(" Unfortunately the creation of a new file failed.").toString(), ge, 3);
				
			}else {
				
				logError(new StringBuffer().append("Damaged data detected in the RMS file ").append(filename).append(".").
						append(" The file was replaced with a default file.").toString(), null, 3);
				
			}
			
		}else if(fileExists && !hasValidData && defaultData == null){
			
			//fatal!
			logError("Damaged RMS file detected. The file was not loaded.", null, 3);
			
		}else if(fileExists && hasValidData){
			
			//read data
			state.applyData(filename, inFileData);
			
		}
		
	}
	
	/**
	 * Writes, then reads back and validates. Failures are logged at level 2.
	 */
	public final void writeRmsFile (String filename){
		
		try {
			
			String[] outFileData = null;
			
			String ee = filename;
			
			if(ee.equals("key")){
				
				outFileData = new String[1];
				outFileData[0] = "PPARUILKEE";
				
			}else if(ee.equals("options")){
				
				outFileData = new String[2];
				
				boolean b = state.soundOn;
				// Booleans are stored as "1" or "0".
				outFileData[0] = new StringBuffer().append("").append((b ? 1 : 0)).toString();
				
				b = state.animationsOn;
				outFileData[1] = new StringBuffer().append("").append((b ? 1 : 0)).toString();
				
			}else if(ee.startsWith("save")){
				
				if(state.gameMode == 2){
					
					// Quick save layout: 0 title, 1 description, 2 to 6 game fields, 7 to 10 fixed
					// at "0", 11 the used flags of row 0.
					outFileData = new String[12];
					
					outFileData[2] = new StringBuffer().append("").append(state.gameMode).toString();
					outFileData[3] = new StringBuffer().append("").append(state.group).toString();
					outFileData[4] = new StringBuffer().append("").append(state.round).toString();
					outFileData[5] = new StringBuffer().append("").append(state.root.screenId).toString();
					outFileData[6] = new StringBuffer().append("").append(state.message).toString();
					outFileData[7] = "0";
					outFileData[8] = "0";
					outFileData[9] = "0";
					outFileData[10] = "0";
					
					StringBuffer temp = new StringBuffer(state.size);
					
					for(int i = 0; i < state.size; i++){
						if(state.used[0][i])
							temp.append(1);//used
						else temp.append(0);//not used
					}
					
					outFileData[11] = temp.toString();
					
					int count = 0;
					
					for(int i = 0; i < state.size; i++){
						if(!state.used[0][i])count++;
					}
					
					outFileData[0] = "Quick";
					outFileData[1] = new StringBuffer().append("Quick Game").append('|').
							append(ImageTools.getDateString()).append('|').append("Notes Left: ").append(count).append("/").
							append(state.size).toString();
					
				}else {
					
					// Standard layout: 7 currentPlayer, 8 chooser, 9 playerCount, then a name and a
					// used-flag string per player. Three players give 16 entries, 10 to 15.
					outFileData = new String[10 + state.playerCount * 2];
					
					//slot size information
					outFileData[2] = new StringBuffer().append("").append(state.gameMode).toString();
					outFileData[3] = new StringBuffer().append("").append(state.group).toString();
					outFileData[4] = new StringBuffer().append("").append(state.round).toString();
					outFileData[5] = new StringBuffer().append("").append(state.root.screenId).toString();
					outFileData[6] = state.message;
					outFileData[7] = new StringBuffer().append("").append(state.currentPlayer).toString();
					outFileData[8] = new StringBuffer().append("").append(state.chooser).toString();
					outFileData[9] = new StringBuffer().append("").append(state.playerCount).toString();
					
					for(int j = 0; j < state.playerCount; j++){
						
						outFileData[10 + (j << 1)] = state.names[j];
						
						StringBuffer temp = new StringBuffer(state.size);
						
						for(int i = 0; i < state.size; i++){
							temp.append(state.used[j][i]?1:0);
						}
						
						outFileData[11 + (j << 1)] = temp.toString();
						
					}
					
					int count = 0;
					
					// Notes left counts only row 0, the first player.
					for(int i = 0; i < state.size; i++){
						if(!state.used[0][i])count++;
					}
					
					StringBuffer sb = new StringBuffer("");
					
					for(int i = 0; i < state.playerCount - 1; i++){
						sb.append(state.names[i]).append(", ");
					}
					
					// playerCount must be at least 1, or this index is -1.
					sb.append(state.names[state.playerCount - 1]);
					
					
					outFileData[0] = new StringBuffer().append("Standard ").append(state.playerCount).
							append(" players").toString();
					
					outFileData[1] = new StringBuffer().append("Standard Game").append('|').
							append(ImageTools.getDateString()).append('|').append("Notes Left: ").append(count).append("/").
							append(state.size).append('|').append("Players: ").append(sb).toString();
					
				}
				
				// The slot is the last character of the name, so "save3" is slot 3; only
				// single-digit slots fit.
				state.setSlotText(Integer.parseInt(new StringBuffer().append(ee.charAt(ee.length() - 1)).append("").toString()),
						outFileData[0], outFileData[1]);
				
			}
			
			RmsHelper.saveStrings(filename,outFileData);
			
			/**validation*/
			
			String[] inFileData = RmsHelper.loadStrings(filename);
			
			if(!state.isValidData(filename, inFileData)){
				throw new GameException("RMS data not written correctly to the file.");
			}
			
		}catch(GameException e){
			logError("An error occured while writing data to a RMS file. File name: " + filename, e, 2);
		}
	}
	
	/**
	 * Always returns true, even when deletion failed; a store that does not exist is not an error.
	 */
	public final boolean deleteRmsFile (String filename){
		
		try{
			if(RmsHelper.exists(filename)){
				
				try{
					RecordStore.deleteRecordStore(filename);
					
				}catch(Exception e){
					throw new GameException("Delete File: Unable to delete file: " + filename + " Due to " + e);
				}
				
			}
			
		}catch( GameException e ){
			logError("Unable to delete RMS file " + filename, e, 3);
		}
		
		return true;
		
	}
	
	
	
	/**Loads an image from the game package
	 * 
	 * @param fileName - the image to be loaded
	 * @return the loaded image
	 */
	public final Image loadImage(String fileName){
		
		// Returns null when the image cannot be read, after a level 3 error.
		Image im = null;
	
		try{
	
			im = Image.createImage(fileName);
	
		}catch(IOException e){
	
			logError("Error loading image " + fileName, e, 3);
	
		}
	
		return im;
	}
	
	/**Exits the game
	 * 
	 */
	public final void exit(){
		midlet.exitProgram();
	}
	
	private void drawLoadingProgress() {

		Graphics g = getGraphics();

		int width = getWidth();
		int height = getHeight();
		// Height 320 gives lineWidth 8: the bar starts at x 24, is width - 48 wide and 8 high.
		// Below 37 pixels of height it is 0 and the bar vanishes.
		int lineWidth = height/37,progressWidth ;

		/*fill screen with solid color*/

		g.setColor(0x000000);
		g.fillRect(0, 0, width,height);
		
		/*draw the progress bar*/
		g.setColor(0x2E2E2E);
		g.fillRect(lineWidth * 3,height/2,width - lineWidth * 6,lineWidth);
		
		/*compute the loaded bar part*/
		progressWidth = (width - lineWidth * 6) * loadProgress/100;
		
		/*draw the loaded bar part*/
		g.setColor(0xB70000);
		g.fillRect(lineWidth * 3,height/2,progressWidth,lineWidth);
		
		/*write a message*/
		
		g.setColor(0xB70000);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.drawString(loadingText,width/2,height/2 + lineWidth * 3,Graphics.TOP | Graphics.HCENTER);
		
		/*paint the screen*/
		flushGraphics(0,0,width,height);
		
	}

}
