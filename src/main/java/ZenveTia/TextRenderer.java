package ZenveTia;

import javax.microedition.lcdui.Graphics;

public final class TextRenderer 
{	
	/**
	 * Must be set through setFont before drawString is called.
	 */
	private MenuFont font;
	
	// justify: 1 left, 2 centered, 3 right
	public final void drawString (Graphics g, String text, int x, int y, int justify)
	{
		// Empty text draws nothing; stringWidth would throw for an empty range.
		if (text.length () > 0)
		{	
			int startPos = 0;
			
			if (justify == 1)
			{
				startPos = x;
			}
			else if (justify == 2)
			{
				startPos = x - font.stringWidth (text, 0, text.length ()) / 2;
			}
			else if (justify == 3)
			{
				startPos = x - font.stringWidth (text, 0, text.length ());
			}
			else
			{
				throw new IllegalArgumentException ("Illegal alignment of text. Alignment: " + justify);
			}
			
			for (int i = 0; i < text.length (); i++)
			{
				g.drawImage (font.getGlyph (text.charAt (i)), startPos, y, Graphics.TOP + Graphics.LEFT);
				// Each glyph is followed by the font's spacing.
				startPos += (font.getCharWidth (text.charAt (i)) + font.getSpacing ());
			}
		}
	}
	
	public final void setFont (final MenuFont font)
	{
		this.font = font;
	}

}
