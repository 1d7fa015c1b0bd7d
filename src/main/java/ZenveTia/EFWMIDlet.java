package ZenveTia;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

/**
 * 
 *         Main class for the Engine
 * 
 */
public class EFWMIDlet extends MIDlet
{
	// Declaring member fields
	public GameView eFWGameEngine;
	/**
	 * Set in the constructor, so it is available to the lifecycle methods and to printError.
	 */
	public Display myDisplay;
	
	/**
	*	Public constructor. Creates the game
	 */
	
	public EFWMIDlet ()
	{
		super ();
		
		// Declares member fields
		eFWGameEngine = new GameView (this);
		// Display of this MIDlet, used to switch screens and to vibrate.
		myDisplay = Display.getDisplay (this);

		// Sets the displayed current view
		myDisplay.setCurrent (eFWGameEngine);
		
		// Runs the game in its own thread
		Thread gameThread = new Thread (eFWGameEngine);
		// The game loop starts in the constructor, before the platform calls startApp, and runs on
		// its own thread, not the platform's.
		gameThread.start ();
	}
	
	/**
	 * Implements the MIDP lifecycle method. Called while App is started
	 */
	public void startApp () 
	{
		// Calls pressSecondSoftKey in the engine
		if (eFWGameEngine != null)
			eFWGameEngine.pressSecondSoftKey ();
	}

	/**
	 * 
	 * @param errorMsg (A string explaining the error)
	 * 
	 * Displays a text-field presenting the errorMsg
	 */
	
	public void printError (String errorMsg)
	{
		// Checks if engine is the current displayed
		if (myDisplay.getCurrent () == eFWGameEngine)
		{
			// Creates a text-box with the error Messages
			TextBox errorBox = new TextBox ("Fatal Error", errorMsg, 1000, 0);
			
			// Sets the Text-box as current.
			myDisplay.setCurrent (errorBox);
		}
	}
	
	/**
	 * Doing clean-up and exiting the program
	 */
	
	public void exitProgram ()
	{
		// Sets the current view to nothing
		myDisplay.setCurrent (null);
		
		// Destroys the app, without unconditional
		destroyApp (false);
		
		// Notifies the MIDlet has been destroyed
		notifyDestroyed ();
	}
	
	/**
	 * Implements the MIDP lifecycle method. Called while App is paused
	 */
	
	public void pauseApp () 
	{
		// Calls pressFirstSoftKey in the engine
		if (eFWGameEngine != null)
			eFWGameEngine.pressFirstSoftKey ();
	}

	/**
	 * Implements the MIDP lifecycle method. Called while App is destroyed
	 */
	
	public void destroyApp (boolean unconditional) 
	{
		// Stops the engine's sounds
		if (eFWGameEngine != null)
			eFWGameEngine.stopSounds ();
	}

 	/**
	 * 
	 * @param milliseconds
	 * @return (True if Vibrate is available on phone, false otherwise)
	 * 
	 * Interface method. Wraps vibrate in the display class
	 */
	
    public boolean vibrate (int milliseconds)
    {
    	// Returns false if the device's vibrator can't be controlled.
    	return myDisplay.vibrate (milliseconds);
   }
}
