package ZenveTia;

/**
 * Entry class; all behaviour comes from EFWMIDlet.
 */
public class ZenveTia_2 extends EFWMIDlet
{
	/**
	 * Default constructor calling superclass constructor
	 */
	public ZenveTia_2 ()
	{
		super ();
	}
}
