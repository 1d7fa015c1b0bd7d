/*
 * Builds PagedText from the menu font and reads its private line array to check word wrapping, bar
 * line breaks, page counting and scrolling. In these cases the third constructor argument acts as
 * the number of lines per page.
 */
package ZenveTia;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class PagedTextTest
{
	static MenuFont font;

	@BeforeClass
	public static void load() throws Exception
	{
		Phone.start();
		font = new MenuFont("/ZenveTia/fonts/176x220/menu_small_black.png", 1, 3, 0);
	}

	/**
	 * Only the first lineCount entries of the lines array are in use.
	 */
	private static List lines(PagedText text)
	{
		String[] lines = (String[]) Phone.field(text, "lines");
		return Arrays.asList(lines).subList(0, ((Integer) Phone.field(text, "lineCount")).intValue());
	}

	@Test
	public void wrapsAtSpacesToFitTheWidth()
	{
		// The width is exactly that of "aaa bbb", so two words fit per line and each break falls
		// at a space.
		PagedText text = new PagedText(font, font.stringWidth("aaa bbb", 0, 7), 5, 2, "aaa bbb ccc ddd");
		assertEquals(Arrays.asList("aaa bbb", "ccc ddd"), lines(text));
	}

	@Test
	public void barsBreakLinesAndAnEmptyLineOpeningAPageIsDropped()
	{
		// Two bars give an empty line between a and b. With one line per page that empty line
		// would open page 2, so it is dropped and two pages remain.
		assertEquals(Arrays.asList("a", "", "b"), lines(new PagedText(font, 100, 5, 2, "a||b")));
		PagedText text = new PagedText(font, 100, 1, 2, "a||b");
		assertEquals(Arrays.asList("a", "b"), lines(text));
		assertEquals(2, text.getPageCount());
	}

	@Test
	public void pagesAreCountedAndScrolledWithinBounds()
	{
		// Seven lines at three per page make 3 pages. The height covers three lines with leading
		// between them but none after the last.
		PagedText text = new PagedText(font, 100, 3, 2, "a|b|c|d|e|f|g");
		assertEquals(3, text.getPageCount());
		assertEquals(3 * (font.getHeight() + font.getLeading()) - font.getLeading(), text.getHeight());
		// Scrolling with 9 stays on page 1. Three scrolls with 8 stop on page 3, the last, rather
		// than going past it.
		text.scroll(9);
		assertEquals(1, text.getCurrentPage());
		text.scroll(8);
		text.scroll(8);
		text.scroll(8);
		assertEquals(3, text.getCurrentPage());
	}
}
