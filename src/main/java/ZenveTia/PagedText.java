/*
 * Word-wraps a string into lines no wider than maxWidth, measured with the MenuFont, and shows
 * them one page of perPage lines at a time. The constructor always sets pagingMode to 2, so pages
 * are fixed blocks of lines. Lines break at spaces, and a '|' forces a break. After wrapping, any
 * blank line that would open a page is removed. scroll moves between pages with commands 8 and 9,
 * and draw renders the current page through a TextRenderer.
 */
package ZenveTia;

import javax.microedition.lcdui.Graphics;

public final class PagedText
{
	private int maxWidth; // For the text
	private int perPage;
	private int pagingMode;
	private int currentPage;
	private int lineCount;
	private String[] lines;
	private int widestLine;
	private MenuFont metrics;
	private TextRenderer renderer;

	public PagedText(MenuFont mf, int boxWidth, int linesPerPage, int ignored, String text)
	{
		metrics = mf;
		maxWidth = boxWidth;
		perPage = linesPerPage;
		pagingMode = 2;

		renderer = new TextRenderer();

		this.lines = new String[80];
		lineCount = 0;
		currentPage = 1;

		wrapText(text);
	}

	private void wrapText(String text)
	{
		// begin is where the current line starts; end is the index just before the last space
		// seen, so end+1 ends the last whole word and end+2 starts the next.
		int begin = 0;
		int end = 0;
		int length = text.length();

		if (text == null)
			throw new IllegalArgumentException("Text is null");

		if (length <= 0)
			return;


		for (int index = 0; index < length; index++)
		{
			if (length - 1 == index)
			{
				if (metrics.stringWidth(text, begin, index + 1) > maxWidth
						&& begin != end)
				{
					lines[lineCount] = text.substring(begin, end + 1);
					lineCount++;
					begin = end + 2;
					lines[lineCount] = text.substring(begin, index + 1);
					lineCount++;
				}
				else
				{
					lines[lineCount] = text.substring(begin, index + 1);
					lineCount++;
				}
			}
			else if (text.charAt(index) == ' ')
			{
				// Only the text up to this space is measured: for "ab cd ef" with room for 5
				// chars, "ab cd" fits, then at the last char "ab cd ef" is too wide, giving lines
				// "ab cd" and "ef".
				if (metrics.stringWidth(text, begin, index) > maxWidth
						&& begin != end)
				{
					lines[lineCount] = text.substring(begin, end + 1);
					lineCount++;
					begin = end + 2;
					end = index - 1;
				}
				else
				{
					end = index - 1;
				}
			}
			else if (text.charAt(index) == '|')
			{
				// A '|' right at the start of a line, as in "||", yields an empty line.
				if (begin == index)
				{
					lines[lineCount] = "";
					lineCount++;
					begin = index + 1;
					end = begin;
				}
				else
				{
					if (metrics.stringWidth(text, begin, index) > maxWidth
							&& begin != end)
					{
						lines[lineCount] = text.substring(begin, end + 1);
						lineCount++;
						begin = end + 2;
					}
					lines[lineCount] = text.substring(begin, index);
					lineCount++;
					begin = index + 1;
					end = begin;
				}
			}
		}

		for (int index = 0; index < lineCount; index++)
		{
			int width;

			if (lines[index].length() == 0)
				width = 0;
			else
				width = metrics
					.stringWidth(lines[index], 0, lines[index].length());

			if (width > widestLine)
				widestLine = width;
		}
		if (pagingMode == 2)
		{
			for (int index = 0; index * perPage < lineCount; index++)
			{
				// A blank line at a page start is shifted out and index is stepped back so the
				// same page is checked again: with perPage 3, [a,b,c,"",d] becomes [a,b,c,d].
				if (lines[index * perPage].equals(""))
				{
					for (int j = index * perPage; j < lineCount - 1; j++)
					{
						lines[j] = lines[j + 1];
					}
					lineCount--;
					index--;
				}
			}
		}
	}

	public final void scroll(int command)
	{
		if (pagingMode == 1)
		{
			// Command 8 goes forward and 9 goes back, clamped between page 1 and getPageCount.
			if (command == 8 && currentPage < getPageCount())
				currentPage++;
			else if (command == 9 && currentPage > 1)
				currentPage--;
		}
		else if (pagingMode == 2)
		{
			if (command == 8 && currentPage < getPageCount())
				currentPage++;
			else if (command == 9 && currentPage > 1)
				currentPage--;
		}
	}

	public final int getHeight()
	{
		int lineHeight = metrics.getHeight() + metrics.getLeading();
		int value = 0;

		// Leading is not added after the last line: font height 10, leading 2, perPage 4 and 6
		// lines give 4*12-2 = 46.
		if (lineCount > perPage && pagingMode != 0)
			value = (perPage * lineHeight - metrics.getLeading());
		else
			value = (lineCount * lineHeight - metrics.getLeading());

		return value;
	}

	public final int getCurrentPage()
	{
		return currentPage;
	}

	public final int getPageCount()
	{
		int value = 0;

		if (pagingMode == 1)
			value = lineCount - perPage;
		else if (pagingMode == 2)
		{
			// Rounds up, so 7 lines with 3 per page give 3 pages; no lines give 0.
			value = lineCount / perPage;
			if (lineCount % perPage != 0)
				value += 1;
		}
		else
			value = 1;
		return value;
	}

	public final void draw(Graphics g, int boxX, int top,
			int ignored, int style)
	{
		int start = 0;
		// boxX is taken as the box centre. Style 1 draws from the left edge, style 2 from the
		// centre, and any other style from the right edge.
		boxX -= maxWidth / 2;
		int x = 0;

		if (style == 1)
			x = boxX;
		else if (style == 2)
			x = boxX + (maxWidth / 2);
		else
			x = boxX + maxWidth;

		int loc = metrics.getHeight() + metrics.getLeading();

		renderer.setFont(metrics);

		if (pagingMode == 0)
		{
			for (int i = 0; i < lineCount; i++)
				renderer.drawString(g, lines[i], x, top + i * loc, style);
		}
		else if (pagingMode == 1)
		{
			start = currentPage - 1;
			for (int i = start; i < start + perPage && i < lineCount; i++)
				renderer.drawString(g, lines[i], x, top + i * loc, style);
		}
		else if (pagingMode == 2)
		{
			start = (currentPage - 1) * perPage;
			for (int i = 0; start < currentPage * perPage && start < lineCount; start++, i++)
				renderer.drawString(g, lines[start], x, top + i * loc, style);
		}
	}
}
