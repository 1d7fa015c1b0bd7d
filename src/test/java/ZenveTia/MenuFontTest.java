/*
 * Loads the small black menu font from its PNG strip. Checks glyph sizes, string widths, and the
 * errors for an empty range or a character without a glyph.
 */
package ZenveTia;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuFontTest
{
	static MenuFont font;

	@BeforeClass
	public static void load() throws Exception
	{
		Phone.start();
		font = new MenuFont("/ZenveTia/fonts/176x220/menu_small_black.png", 1, 3, 0);
	}

	@Test
	public void everyCharacterHasAGlyphFromTheStrip()
	{
		// The six letters Å, Ä, Ö, å, ä, ö, followed by every printable ASCII character from ! to
		// ~.
		String chars = "\u00c5\u00c4\u00d6\u00e5\u00e4\u00f6";
		for (char c = '!'; c <= '~'; c++)
			chars += c;
		for (int i = 0; i < chars.length(); i++)
		{
			char c = chars.charAt(i);
			assertTrue(font.getCharWidth(c) > 0);
			assertEquals(font.getCharWidth(c), font.getGlyph(c).getWidth());
			assertEquals(font.getHeight(), font.getGlyph(c).getHeight());
		}
		assertTrue(font.getCharWidth('W') > font.getCharWidth('i'));
		// Space lies outside the loop's range, so it is checked separately: it is 3 pixels wide.
		assertEquals(3, font.getCharWidth(' '));
	}

	@Test
	public void widthAddsTheSpacingBetweenCharacters()
	{
		// The start index is inclusive and the end exclusive, so indexes 1 to 3 of "xab" measure
		// "ab": two glyphs plus one pixel between them.
		assertEquals(font.getCharWidth('a') + 1 + font.getCharWidth('b'), font.stringWidth("xab", 1, 3));
	}

	@Test(expected = IllegalArgumentException.class)
	public void anEmptyRangeIsRefused()
	{
		font.stringWidth("", 0, 0);
	}

	@Test(expected = IllegalArgumentException.class)
	public void aCharacterWithoutAGlyphIsRefused()
	{
		// The euro sign has no glyph in the strip.
		font.getCharWidth('\u20ac');
	}
}
