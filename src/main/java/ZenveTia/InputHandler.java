/*
 * Collects key codes in a 20-slot buffer, but only in mode 2, and stores one soft-key value apart.
 * Synchronized methods let one thread press keys while another reads and clears them.
 */
package ZenveTia;

public final class InputHandler
{
	private int [] inputArray;

	private int inputArrayLength;

	// Mode 1 ignores keys, mode 2 buffers them
	private int mode = 1;
	
	private int pending;
	
	public InputHandler ()
	{
		// Instantiates InputArray
		inputArray = new int [20];
		inputArrayLength = 0;
	}
	
	public final synchronized void pressKey (int keyCode)
	{
		// Makes sure the inputArray isn't overflowed
		if (mode == 2 && inputArrayLength < 20)
		{
			// Adds the keys to the buffer
			inputArray [inputArrayLength] = keyCode;
			inputArrayLength++;
		}
	}
	
	/**
	 * outputArray needs room for up to 20 entries; the count returned tells how many were copied,
	 * and the buffer is then empty.
	 */
	public final synchronized int readKeys (int [] outputArray)
	{
		for (int i = 0; i < inputArrayLength; i++)
		outputArray [i] = inputArray [i];
		
		 int returnValue = inputArrayLength;
		 	
		inputArrayLength = 0;
		
		return returnValue;
	}
	
	public final synchronized void setInputMode (int mode)
	{
		if ((mode == 2) || (mode == 1))
			this.mode = mode;
		else
			throw new IllegalArgumentException ("Unrecognized Mode");
		
	}
	
	public final synchronized void pressSoftKey (int key)
	{
		pending = key;
	}
	
	/**
	 * A second soft key before polling overwrites the first; 0 means none pending.
	 */
	public final synchronized int pollState ()
	{
		int result = pending;
		pending = 0;
		return result;
	}
}
