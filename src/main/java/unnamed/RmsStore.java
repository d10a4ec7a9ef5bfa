package unnamed;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Key-value store over two MIDP record stores: the data store holds values and the index store
 * holds entries of the form "<recordId><key>" that map keys to data record ids.
 */
public class RmsStore
{
	public static RecordStore dataStore = null;
	public static String storeName = "store";
	public static RecordStore indexStore = null;
	public static String indexName = "indexDB";
	public static String emptyValue = "EMPTY";
	public static long lastRecordId = 0;
	public static String lastKey = "";
	public static long lastTime = 0;

	//read single record from RMS
	public static synchronized byte[] readRecord(String key)
	{
		// Missing keys and RMS failures both yield the bytes of "EMPTY", so callers cannot tell
		// them apart from a stored "EMPTY".
		byte[] value =  emptyValue.getBytes();

		try
		{
			dataStore = RecordStore.openRecordStore(storeName, true);
			// findRecordId opens and closes the index store itself, so it can run while the data
			// store is open.
			int recordId = findRecordId(key);

			if(recordId != -1)
			{
				value = dataStore.getRecord(recordId);
			}
			
			dataStore.closeRecordStore();

		// A record store-related exception occurred
		}
		catch (Exception e)
		{
			System.out.println("RMSError: " + e.toString());
			closeStore(dataStore);
		}

		return value;	
	}

	public static int getIntValue(String key)
	{
		// A missing key returns the 5-byte "EMPTY"; bytesToInt reads only its first four bytes,
		// giving a nonzero value rather than 0.
		return bytesToInt(readRecord(key));
	}

	public static boolean isFlagSet(String key)
	{
		// Only a stored value of exactly 1 counts as set; a missing key reads as "EMPTY" bytes and
		// so as false.
		if(bytesToInt(readRecord(key)) == 1)
			return true;
		else
			return false;
	}

	public static String getStringValue(String key)
	{
		byte[] value = readRecord(key);
		return new String(value);
	}
	
	
	//write a record to RMS
	public static synchronized boolean writeRecord(String key, byte[] recordData)
	{

		try
		{
			//get index from datastore
			dataStore = RecordStore.openRecordStore(storeName, true);
			int recordId = findRecordId(key);

			//record already exists, overwrite
			if(recordId > 0)
			{
				dataStore.setRecord(recordId, recordData, 0, recordData.length);
			}
			//record doesn't exist yet
			else
			{
				recordId = dataStore.addRecord(recordData, 0, recordData.length);

				// Index entry is the decimal id followed directly by the key, with no separator;
				// id 12 and key "chatname" give "12chatname".
				byte[] indexData = concat(Integer.toString(recordId).getBytes(), key.getBytes());
				// The data record is added before its index entry, so a failure between the two
				// leaves an unindexed data record.
				indexStore = RecordStore.openRecordStore(indexName, true);
				indexStore.addRecord(indexData, 0, indexData.length);
				indexStore.closeRecordStore();
			}

			dataStore.closeRecordStore();
		}
		catch (Exception e)
		{
			System.out.println("RMSError: " + e.toString());
			closeStore(indexStore);
			closeStore(dataStore);
			return false;
		}

		return true;
	}

	//store int wrapper
	public static synchronized boolean writeInt(String key, int value)
	{
		return writeRecord(key, intToBytes(value));
	}

	//store bool wrapper
	public static synchronized boolean writeBool(String key, boolean value)
	{
		int intBool = 0;

		if(value)
			intBool = 1;

		return writeRecord(key, intToBytes(intBool));
	}

	//store string wrapper
	public static synchronized boolean writeString(String key, String value)
	{
		return writeRecord(key, value.getBytes());
	}



	/**
	 * Does nothing if the key is not indexed; the store is still opened and closed.
	 */
	public static synchronized void removeRecord(String key)
	{
		try
		{
			dataStore = RecordStore.openRecordStore(storeName, true);

			//get record id
			int recordId = findRecordId(key);

			//found index?
			if(recordId > 0)
			{
				//delete actual data of item
				dataStore.deleteRecord(recordId);

				//now remove index
				indexStore = RecordStore.openRecordStore(indexName, true);
			
				//get enumerator for all items
				RecordEnumeration enumerator = indexStore.enumerateRecords(null, null, false);

				//loop through all items
				while (enumerator.hasNextElement())
				{
					//get current Id and record
					int index = enumerator.nextRecordId();
					byte[] rawData = indexStore.getRecord(index);
					String stringData = new String(rawData);

					//found index: the entry is the id followed by the key itself
					if(stringData.equals(recordId + key))
						indexStore.deleteRecord(index);
				}
				
				enumerator.destroy();
				indexStore.closeRecordStore();
			}

			dataStore.closeRecordStore();

		}
		catch (Exception e)
		{
			System.out.println("RMSError: " + e.toString());
			closeStore(indexStore);
			closeStore(dataStore);
		}
	}





	//find last for index record; an error is thrown on, so that no caller takes the key as new
	private static synchronized int findRecordId(String key) throws Exception
	{
		int index = -1;

		try
		{
				indexStore = RecordStore.openRecordStore(indexName, true);
				RecordEnumeration enumerator = indexStore.enumerateRecords(null, null, false);

				//loop through all items
				while (enumerator.hasNextElement())
				{
					//get current Id and record
					byte[] rawData = enumerator.nextRecord();
					String stringData = new String(rawData);

					//found record return: the text after the id digits is the key itself
					int keyIndex = idLength(stringData);

					if(stringData.substring(keyIndex).equals(key))
					{
						index = Integer.parseInt(stringData.substring(0, keyIndex));
					}
				}
				
				enumerator.destroy();
				indexStore.closeRecordStore();		

		}
		catch (Exception e)
		{
			System.out.println("RMSError: " + e.toString());
			closeStore(indexStore);
			throw e;
		}

		return index;
	}







	//close a store that an exception may have left open; one that is closed already stays so
	static void closeStore(RecordStore store)
	{
		try
		{
			store.closeRecordStore();
		}
		catch (Exception e)
		{
		}
	}

	//number of leading record id digits of an index entry
	private static int idLength(String entry)
	{
		int length = 0;

		while(length < entry.length() && entry.charAt(length) >= '0' && entry.charAt(length) <= '9')
			length++;

		return length;
	}

	/**
	 * Returns the key parts of all index entries starting with the key, {"EMPTY"} when none match, or
	 * null if the index store fails.
	 */
	public static synchronized String[] searchRecords(String key)
	{
		String[] retValue = null;

		try
		{
			indexStore = RecordStore.openRecordStore(indexName, true);
			RecordEnumeration enumerator = indexStore.enumerateRecords(null, null, false);
			
			// Sized for every index record; unmatched slots stay null and are removed below.
			String[] allItems = new String[indexStore.getNumRecords()];
			int itemCount = 0;

				//loop through all items
				while (enumerator.hasNextElement())
				{
					//get current Id and record
					byte[] rawData = enumerator.nextRecord();
					String stringData = new String(rawData);

					//found record return: the text after the id digits starts with the key
					int keyIndex = idLength(stringData);

					if(stringData.startsWith(key, keyIndex))
					{
						//the key part starts after the record id digits
						allItems[itemCount] = stringData.substring(keyIndex);
						itemCount++;
					}
				}

				if(itemCount == 0)
				{
					retValue = new String[1];
					retValue[0] = emptyValue;
				}
				else
				{
					int filteredCount = 0;

					for(int i = 0; i<allItems.length; i++)
					{
						if(allItems[i] != null)
							filteredCount++;
					}

					retValue = new String[filteredCount];

					// Matches fill allItems from slot 0 with no gaps, so the first filteredCount
					// slots are exactly the matches.
					for(int i = 0; i<retValue.length; i++)
					{
						if(allItems[i] != null)
							retValue[i] = allItems[i];
					}
				}

				enumerator.destroy();
				indexStore.closeRecordStore();
		}
		catch (Exception e)
		{
			System.out.println("RMSError: " + e.toString());
			closeStore(indexStore);
		}

		return retValue;
	}










	//delete full RMS store
	public static synchronized void deleteStores()
	{
		try
		{
			// Both stores are deleted together so no index entry can outlive its data records.
			RecordStore.deleteRecordStore(indexName);
			RecordStore.deleteRecordStore(storeName);
			System.out.println("2x RMS deleted");
		}
		catch (Exception e)
		{
			System.out.println("RMSError: " + e.toString());
		}
	}

	public static synchronized int getFreeSpace()
	{
		int retValue = 0;

		try
		{
			dataStore = RecordStore.openRecordStore(storeName, true);
			// Keeps a 500-byte reserve; the result can be negative and is 0 if opening fails.
			retValue = dataStore.getSizeAvailable() - 500;
			dataStore.closeRecordStore();
		}
		catch (Exception e)
		{
			System.out.println("RMSError: " + e.toString());
		}

		return retValue;
	}



	//2 arrays zu einem verbinden
	public static byte[] concat(byte[] a, byte[] b)
	{
		int aLen = a.length;
		int bLen = b.length;
		byte[] c= new byte[aLen+bLen];
	    System.arraycopy(a, 0, c, 0, a.length);
	    System.arraycopy(b, 0, c, a.length, b.length);

	    return c;
	 }

	//int in byte array wandeln
	public static byte[] intToBytes(int input)
	{
	    byte[] buffer = new byte[4];

	    buffer[0] = (byte)(input >> 24);
	    buffer[1] = (byte)(input >> 16);
	    buffer[2] = (byte)(input >> 8);
	    buffer[3] = (byte)input;

	    // These masks do not change anything, since each byte already holds only the low 8 bits.
	    buffer[0] &= 0xFF;
	    buffer[1] &= 0xFF;
	    buffer[2] &= 0xFF;
	    buffer[3] &= 0xFF;

	    return buffer;
	}

	//byte array in int wandeln (big endian, missing low bytes count as 0)
	public static int bytesToInt(byte[] buffer)
	{
	    int int32 = 0;

	    // Short buffers are read as the high bytes; {0x01} gives 0x01000000, not 1. An empty
	    // buffer falls through and throws.
	    if (buffer.length == 1)
		{
			int32 = (buffer[0] & 0xFF) << 24;
		}
		else if (buffer.length == 2)
		{
			int32 = ((buffer[0] & 0xFF) << 24) | ((buffer[1] & 0xFF) << 16);
		}
		else if (buffer.length == 3)
		{
			int32 = ((buffer[0] & 0xFF) << 24) | ((buffer[1] & 0xFF) << 16) | ((buffer[2] & 0xFF) << 8);
		}
		else
		{
			int32 = ((buffer[0] & 0xFF) << 24) | ((buffer[1] & 0xFF) << 16) | ((buffer[2] & 0xFF) << 8) | (buffer[3] & 0xFF);
		}

	   	return int32;
	}

}
