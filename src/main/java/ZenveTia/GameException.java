package ZenveTia;

/**
 * Checked exception for game errors; both constructors only pass through to Exception.
 */
public final class GameException extends Exception
{

	/**
	 * <p>
	 * Class signaling an Exception in the Game
	 * </p>
	 *
	 */	
	public GameException()
	{
		super();
	}
	
	/**
	 *	Creates a new GameException and preloads a given string into it.
	 * @param str the string containing the error message.
	 */
	public GameException(String str)
	{
		super(str);
	}
	
}
