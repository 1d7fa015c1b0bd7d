package ZenveTia;

import java.util.Date;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds only static drawing and time helpers.
 */
public final class ImageTools
{

	/**
	* Returns an Image containing the substring of the original image specified by the arguments
	*	@param originalImage the image to crop substring from
	*	@param x the x-component of the top left corner
	*	@param y the y-component of the top left corner
	*	@param w the width of the substring
	*	@param h the height of the substring
	*	@return the substring of the original image, cropped
	*/
	public static Image crop(Image originalImage, int x, int y, int w, int h) 
	{
    	// Reads w x h pixels from column x and row y.
    	int[] rgb = new int[w * h];
    	originalImage.getRGB(rgb, 0, w, x, y, w, h);
    	return Image.createRGBImage(rgb, w, h, true);
	}    
	
	/**
	*	Draws a column on the screen according to specific rules.
	*	@param g the graphics-context to use
	*	@param x the center-x-position of the column
	*	@param y the y-position of the top of the column
	*	@param w unused
	*	@param h unused
	*	@param length the height of the column
	*	@param topImage the image used for the top-part of the column
	*	@param middleImage the image used for the middle-part of the column
	*	@param bottomImage the image used for the bottom-part of the column
	*/
    
    public static void drawFrame(Graphics g, final int x, final int y, 
    	final int w, final int h, final int length, final Image topImage, 
    	final Image middleImage, final Image bottomImage)
    {
    	// All three parts use the left edge computed from topImage's width.
    	final int xLeft = x - topImage.getWidth() / 2;
    	final int yTop = y;
    	
    	g.drawImage(topImage, xLeft, yTop, Graphics.TOP + Graphics.LEFT);
    	
    	int index = yTop + topImage.getHeight();
    	int yLimitMax = yTop + length - bottomImage.getHeight();
    	int middleIncrement = middleImage.getHeight();
    	
    	// Tiles stop before one would reach the bottom image. Example: top 10, bottom 10, middle
    	// 15, length 100 gives tiles at 10, 25, 40, 55 and 70.
    	while (index + middleIncrement < yLimitMax)
		{
			g.drawImage (middleImage, xLeft, index, Graphics.TOP + Graphics.LEFT);
			index += middleIncrement;
		}
	
		// One more tile, flush against the bottom image, fills any gap; in the example it lands at
		// 75 and overlaps the tile at 70.
		g.drawImage (middleImage, xLeft, yLimitMax - middleIncrement, Graphics.TOP + Graphics.LEFT);
		
		g.drawImage(bottomImage, xLeft, yTop + length - bottomImage.getHeight(), Graphics.TOP + Graphics.LEFT);
    	
    }  

/**
 * Rearranges Date.toString(), e.g. "Mon Jan 05 14:03:09 GMT 2009", into "14:03:09 Jan 05 2009";
 * returns an empty string when the text doesn't match that layout.
 */
public static String getDateString ()
{
	String clockTime = "";
	String month = "";
	String day = "";
	String year = "";
	
	Date date = new Date ();
	
	String time = date.toString ();
	
	boolean isOK = true;
	
	// The clock time ends at index 19; the year is always the last four characters.
	if (time.length () >= 19)
	{
		clockTime = time.substring (11, 19);
		month = time.substring (4, 7);
		day = time.substring (8, 10);
		year = time.substring (time.length () - 4, time.length ());
	}
	else
	{
		isOK = false;
	}
	
	if (isOK)
	{
		// Hour, minute and second digits of "HH:MM:SS"
		if (!Character.isDigit (clockTime.charAt (0)) || !Character.isDigit (clockTime.charAt (1)) || !Character.isDigit (clockTime.charAt (3)) || !Character.isDigit (clockTime.charAt (4)) || !Character.isDigit (clockTime.charAt (6)) || !Character.isDigit (clockTime.charAt (7)))
		{
			isOK = false;
		}
		
		if (!Character.isDigit (year.charAt (0)) || !Character.isDigit (year.charAt (1)) || !Character.isDigit (year.charAt (2)) || !Character.isDigit (year.charAt (3)))
		{
			isOK = false;
		}
	}
	
	String returnString = "";
	
	if (isOK)
	{
		returnString = clockTime + " " + month + " " + day + " " + year;
	}
	
	return returnString;
}

}
