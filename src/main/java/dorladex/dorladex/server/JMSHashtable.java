package dorladex.dorladex.server;

import java.util.Hashtable;

/**
 * A table of settings whose values may be tables in turn.
 */
public class JMSHashtable extends Hashtable
{
	public JMSHashtable(int capacity)
	{
		super(capacity);
	}

	/** Walks a dotted key through the nested tables: "3.name" is the "name" of the table at "3". Null when a step is missing. */
	public Object findInHash(String key)
	{
		int dot = key.indexOf('.');
		if (dot < 0)
			return get(key);
		Object table = get(key.substring(0, dot));
		return (table instanceof JMSHashtable) ? ((JMSHashtable) table).findInHash(key.substring(dot + 1)) : null;
	}
}
