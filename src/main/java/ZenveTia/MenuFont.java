/*
 * Cuts a horizontal strip image into glyphs, treating fully transparent columns as separators, and
 * maps characters to glyph slots so text can be measured and drawn. Slot 0 holds the space, and
 * slots from 1 follow the strip from left to right. charIndex turns a char into its slot for both
 * the glyph and width lookups.
 */
package ZenveTia;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/** MenuFont
*	a class representing a set of characters and their width
*	with some formatting aspects
*/

public final class MenuFont 
{
	private byte[] charWidths;
	private byte charHeight;
	private byte spacing;
	private Image[] glyphs; // index of character: [character - 32] cause 32 is the first number that contains a char.
	private short leading = 0;
	
	public MenuFont (String filename, int spacing, int spaceWidth, int ignored)
	{
		this.spacing = (byte)spacing;
		charWidths = new byte[101];
		glyphs = new Image[101];
		
		Image strip = null, glyphsImg = null;
		try 
		{
			strip = Image.createImage(filename);
		} 
		catch (IOException e) 
		{
			// felhantering vid inläsning av fil
			System.out.println("Fel vid inl\u00e4sning av fil: "+ e);
		}
		
		int width = strip.getWidth();
		int height = strip.getHeight();
		charHeight = (byte)height;
		int endpos = 0;
		boolean charFound = false;
		
		int counter = 1;
		
		// endpos remembers the last transparent column, so when a transparent column follows inked
		// ones the glyph spans endpos+1 to i-1. Example: transparent at 0, ink at 1 to 3,
		// transparent at 4 gives width 4-0-1 = 3, starting at column 1.
		for(int i = 0; i < width; i++)
		{
			int[] colors = new int[height];
			strip.getRGB(colors, 0, 1, i, 0, 1, height);
			
			boolean allTransparent = true;
			
			for(int p = 0; p < height; p++)
			{
				// A pixel with a non-zero alpha channel
				if((colors[p] > 0x00FFFFFF) || (colors[p] < 0))
				{
					allTransparent = false;
					charFound = true;
					break;
				}
			}
			
			if(allTransparent && charFound)
			{
				charWidths[counter] = (byte)(i-endpos-1);
				int[] copy = new int[height*charWidths[counter]];
				strip.getRGB(copy, 0, charWidths[counter], endpos+1, 0, charWidths[counter], charHeight);
				
				glyphsImg = Image.createRGBImage(copy, charWidths[counter], charHeight, true);
				glyphs[counter++] = glyphsImg;
			
				endpos = i;
				charFound = false;
			}
			else if(allTransparent)
			{
				endpos = i;
			}
		}
		
		// The space is a 1x1 fully transparent image whose width is spaceWidth.
		int[] colortemp = new int[1];
		colortemp[0] = 0x00FFFFFF;
		glyphs[0] = Image.createRGBImage(colortemp, 1, 1, true);
		charWidths[0] = (byte)spaceWidth;
	}
	
	public final Image getGlyph (final char c)
	{
		return glyphs[charIndex (c)];
	}
	
	public final int getCharWidth (final char c)
	{
		return charWidths[charIndex (c)];
	}
	
	public final int getHeight ()
	{
		return charHeight;
	}
	
	public final int getSpacing ()
	{
		return spacing;
	}
	
	public final int getLeading ()
	{
		return leading;
	}
	
	public final int stringWidth (String text, int startIndex, int endIndex)
	{
		if (startIndex >= endIndex)
		{
			throw new IllegalArgumentException ("Startindex bigger than or equal to endIndex: StartIndex: " + startIndex + " endIndex: " + endIndex);
		}
		else if (text.length () == 0)
		{
			return 0;
		}
		
		int length = 0;
		
		for (int i = startIndex; i < endIndex; i++)
		{
			length += (charWidths[charIndex (text.charAt (i))] + spacing);
		}
		
		// Adds width plus spacing for each character, then removes the trailing spacing: widths 3
		// and 4 with spacing 1 give (4+5)-1 = 8.
		return length - spacing;
	}
	
	
	
	private static byte charIndex (final char c)
	{
		
		byte value = -120;
		
		short point = (short) c;
		
		// Codes below 129 shift down by 32, so a space lands in slot 0 and '!' in slot 1; above
		// that, only the six listed codes get a slot and others throw.
		if (point < 129)
		{
			value = (byte) (point - 32);
		}
		else
		{	
			switch (point)
			{
				case 196: value = 96;
						  break;
						  
				case 197: value = 95;
						  break;
						  
				case 214: value = 97;
						  break;
				
				case 229: value = 98;
						  break;
						  
				case 228: value = 99;
						  break;
						  
				case 246: value = 100;
						  break;			
			}
			
		
		}
		
		if (value == -120)
		{
			throw new IllegalArgumentException ("Char out of range for translation: " + c);
		}
		
		return value;	
	}
	
}
