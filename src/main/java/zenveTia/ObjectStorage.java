/*
 * Passes objects between callers through one shared Hashtable: putObject stores an object under a
 * random int key and returns that key, and getObject fetches it by the key, removing it by
 * default.
 */
package zenveTia;

import java.util.Hashtable;
import java.util.UUID;

public class ObjectStorage
{
	Hashtable<Integer, Object> myCollection = new Hashtable<Integer, Object>();
	
	static ObjectStorage singleton = new ObjectStorage();
	
	public static ObjectStorage getSingleton()
	{
		return singleton;
	}
	
	public int putObject(Object for_storage)
	{
		if(for_storage == null)
			throw new IllegalArgumentException("for_storage cannot be null.");
		UUID id = UUID.randomUUID();
		int hash_code = id.hashCode();
		myCollection.put(hash_code, for_storage);
		
		return hash_code;
	}
	
	public Object getObject(int key)
	{
		// Removes on receipt, so a second call with the same key returns null.
		return getObject(key, true);
	}
	
	public Object getObject(int key, boolean delete_on_receive)
	{
		Object result = null;
		
		// A key of 0 is never looked up and yields null.
		if (key != 0)
		{
			try
			{
				if (myCollection.containsKey(key))
				{
					result = myCollection.get(key);
					
					if (delete_on_receive)
						myCollection.remove(key);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return result;
	}
}
