/* Stand-in for the mlsoft.mct widget library, which no registry serves: only what dorladex.dorladex.Tree calls. */
package mlsoft.mct;

import java.util.Vector;

/** An ordered list of named resources that MlTree.setValues applies. */
public class MlResources
{
	Vector names = new Vector();
	Vector values = new Vector();

	public void add(String name, Object value)
	{
		names.addElement(name);
		values.addElement(value);
	}

	public void add(String name, boolean value)
	{
		add(name, Boolean.valueOf(value));
	}

	public void add(String name, int value)
	{
		add(name, Integer.valueOf(value));
	}

	public void clear()
	{
		names.removeAllElements();
		values.removeAllElements();
	}
}
