/*
 * Reads the crlf.txt resource line by line. CR LF endings are stripped, a blank line is still
 * returned, a last line without a newline is read, and after that readLine gives null.
 */
package ZenveTia;

import static org.junit.Assert.*;

import org.junit.Test;

public class DataFileReaderTest
{
	@Test
	public void crlfIsDroppedAndALastLineWithoutNewlineIsRead() throws Exception
	{
		DataFileReader reader = new DataFileReader();
		reader.open("/crlf.txt");
		assertEquals("1first", reader.readLine());
		assertEquals("2second", reader.readLine());
		assertEquals("", reader.readLine());
		assertEquals("3last", reader.readLine());
		assertNull(reader.readLine());
		reader.close();
	}
}
