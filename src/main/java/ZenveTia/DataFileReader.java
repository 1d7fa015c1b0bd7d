package ZenveTia;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/*
 * This class is used for reading data file stored in the package
 * it just decodes the characters from the stream using the system
 * default character encoding.
 */

public final class DataFileReader {
	
	private InputStreamReader reader;//the data file reader
	
	public final void open (String resource){
		InputStream stream = getClass().getResourceAsStream(resource);
		
		// Characters are decoded with the platform default encoding.
		reader = new InputStreamReader(stream);
		
	}
	
	/**
	 * Returns null only at end of stream; '\r' is dropped so CRLF files work, and a last line
	 * without '\n' is still returned.
	 */
	public final String readLine () throws IOException {
		
		int read = reader.read();
		
		if(read == -1) return null;
		
		StringBuffer sb = new StringBuffer("");
		
		while(read != -1 && read != '\n'){
			
			if(read != '\r'){
				
				sb.append((char)read);
				
			}
			
			read = reader.read();
			
		}
		
		return sb.toString();
		
	}
	
	public final void close () throws IOException {
		reader.close();
		reader = null;
	}

}
