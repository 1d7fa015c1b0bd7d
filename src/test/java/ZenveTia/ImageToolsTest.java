/*
 * Checks ImageTools' date string, its crop and its three-piece frame drawing by reading single
 * pixels back from images built in memory.
 */
package ZenveTia;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class ImageToolsTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Phone.start();
	}

	/**
	 * Builds an opaque w by h image filled with one RGB color.
	 */
	private static Image plain(int w, int h, int color)
	{
		int[] rgb = new int[w * h];
		for (int i = 0; i < rgb.length; i++)
			rgb[i] = color;
		return Image.createRGBImage(rgb, w, h, false);
	}

	/**
	 * Returns the color at x, y with the alpha byte masked off, so it can be compared with plain
	 * RGB constants.
	 */
	private static int pixel(Image image, int x, int y)
	{
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	@Test
	public void theDateReadsTimeMonthDayYear()
	{
		// Expects two-digit hours, minutes and seconds, then a capitalised three-letter month, a
		// two-digit day and a four-digit year.
		assertTrue(ImageTools.getDateString().matches("\\d\\d:\\d\\d:\\d\\d [A-Z][a-z]{2} \\d\\d \\d{4}"));
	}

	@Test
	public void cropStartsAtItsTopLeftCorner()
	{
		// A new mutable image starts white. The red column at x 2 becomes column 0 of the crop
		// taken from (2, 1), and column 1 stays white.
		Image image = Image.createImage(4, 4);
		Graphics g = image.getGraphics();
		g.setColor(0xFF0000);
		g.fillRect(2, 0, 1, 4);
		Image part = ImageTools.crop(image, 2, 1, 2, 3);
		assertEquals(2, part.getWidth());
		assertEquals(3, part.getHeight());
		assertEquals(0xFF0000, pixel(part, 0, 0));
		assertEquals(0xFFFFFF, pixel(part, 1, 0));
	}

	@Test
	public void aFrameTilesItsMiddleAndEndsFlushWithTheBottom()
	{
		// The middle piece is 4 by 15 with a black first row, so each tile start shows up as a
		// black pixel in column 8.
		int[] middle = new int[4 * 15];
		for (int i = 0; i < middle.length; i++)
			middle[i] = i < 4 ? 0x000000 : 0x00FF00;
		Image frame = Image.createImage(20, 120);
		// The 10-pixel top and bottom pieces leave 80 pixels between y 10 and 90. Five full tiles
		// start at 10 through 70 and reach 85. A last tile then starts at 90 - 15 = 75, so it ends
		// flush against the bottom piece instead of running past it.
		ImageTools.drawFrame(frame.getGraphics(), 10, 0, 0, 0, 100, plain(4, 10, 0xFF0000),
				Image.createRGBImage(middle, 4, 15, false), plain(4, 10, 0x0000FF));
		String marks = "";
		for (int y = 0; y < 120; y++)
		{
			int color = pixel(frame, 8, y);
			if (color == 0x000000)
				marks += y + " ";
			else if (y < 10)
				assertEquals(0xFF0000, color);
			else if (y < 90)
				assertEquals(0x00FF00, color);
			else if (y < 100)
				assertEquals(0x0000FF, color);
			else
				assertEquals(0xFFFFFF, color);
		}
		assertEquals("10 25 40 55 70 75 ", marks);
		// The pieces are 4 pixels wide and cover only columns 8 to 11, so columns 7 and 12 stay
		// white.
		assertEquals(0xFFFFFF, pixel(frame, 7, 50));
		assertEquals(0xFFFFFF, pixel(frame, 12, 50));
	}
}
