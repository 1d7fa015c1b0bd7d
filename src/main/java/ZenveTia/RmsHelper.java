package ZenveTia;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class RmsHelper
{
	public static void saveStrings(String recordStoreName, String[] strings) throws GameException
	{
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < strings.length; i++)
		{
			// Every entry, the last included, is followed by a separator, so the separator count
			// equals the entry count; an entry that itself contains the separator would be read
			// back as two.
			sb.append(strings[i]); sb.append('\u00a4');
		}

		RecordStore rs = null;
		try
		{
			if (RmsHelper.exists(recordStoreName))
			{
				// Recreating the store means the new record gets id 1, as MIDP numbers records
				// from 1 in a new store.
				RecordStore.deleteRecordStore(recordStoreName);
			}

			rs = RecordStore.openRecordStore(recordStoreName, true); // Create if need be

			// Encoded with the platform default charset, matching new String(bytes) in
			// loadStrings.
			byte[] registerdata = sb.toString().getBytes();
			rs.addRecord(registerdata, 0, registerdata.length);
		}
		catch (RecordStoreFullException rsfe)
		{
			throw new GameException("The RMS storage is full.");
		}
		catch (RecordStoreException rse)
		{
			throw new GameException("An general error occurred when accessing the RMS storage.");
		}
		catch (SecurityException se)
		{
			throw new GameException("The application only have read-only access to the RMS storage.");
		}
		catch (Exception e) { throw new GameException("Other Exceptions1: " + e); }
		finally
		{
			// Close the record set
			try
			{
				// Closing happens in finally; not-open and general store errors on close are
				// ignored.
				if (rs != null) rs.closeRecordStore();
			}
			// These exceptions gets ignored, as we don't care about them
			catch (RecordStoreNotOpenException e) { }
			catch (RecordStoreException e) { }
			catch (Exception e) { throw new GameException("Other Exceptions2: " + e); }
		}
		
	}

	public static String[] loadStrings(String recordStoreName) throws GameException
	{
		RecordStore recordStore = null;
		String data = null;
		String[] registers = null;
		int thisentry = 0;
		int nextentry = 0; 
		int count = 0;
		int len = 0;
		try
		{
			recordStore = RecordStore.openRecordStore(recordStoreName, false);

			byte[] bytes = recordStore.getRecord(1);
			data = new String(bytes);

			len = data.length();
			// Separators are counted first to size the array: "a¤bc¤" gives entries "a" and "bc".
			for(int i=0; i<len; ++i)
			{
				if(data.charAt(i)=='\u00a4')
				{
					++count;
				}
			}

			registers = new String[count];

			for(int i=0;i<count;++i)
			{
				thisentry = nextentry;

				if(len<=thisentry) { throw new GameException("RMS Datafile Error: Trying to retrieve a nonexisting entry.");}

				// An empty entry, from a leading separator or two in a row, is rejected.
				if(data.charAt(thisentry)=='\u00a4') { throw new GameException("RMS Datafile Error: Zerosize register entry");}

				// A separator always ends each counted entry, so this scan stops before the end of
				// the data.
				while(data.charAt(nextentry) != '\u00a4')
				{ ++nextentry;
				}

				registers[i] = data.substring(thisentry, nextentry);
				// Steps past the separator to the start of the next entry.
				++nextentry;
			}
		}
		catch (RecordStoreNotFoundException rse)
		{
			throw new GameException("No record store with the name: \"" + recordStoreName + '"' + " was found.");
		}
		catch (RecordStoreNotOpenException rse)
		{
			throw new GameException("Tried to read when record store that was closed.");
		}
		catch (InvalidRecordIDException irie)
		{
			throw new GameException("No record with id: " + 1 + " was found.");
		}
		catch (RecordStoreException rse)
		{
			throw new GameException("A general error occurred when accessing the RMS storage: " + rse);
		}
		finally
		{
			// Close the record set
			try
			{
				if(recordStore != null) recordStore.closeRecordStore();
			}
			// These exceptions gets ignored, as we don't care about them
			catch (RecordStoreNotOpenException e) { }
			catch (RecordStoreException rse)
			{
				// Unlike saveStrings, a general error on close is reported here.
				throw new GameException("An general error occurred when closing the RMS storage.");
			}
		}

		return registers;
	}

	public static boolean exists(String name)
	{
		String[] recordStores = RecordStore.listRecordStores();
		boolean exists = false;
		// listRecordStores returns null when the suite owns no stores.
		if (recordStores != null)
		{
			for (int i = 0; i < recordStores.length; i++)
			{
				if (recordStores[i].equals(name))
				{
					exists = true;
				}
			}
		}

		return exists;
	}
}
