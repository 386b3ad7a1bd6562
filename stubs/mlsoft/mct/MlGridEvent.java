/* Stand-in for the mlsoft.mct widget library, which no registry serves: only what dorladex.dorladex.Tree calls. */
package mlsoft.mct;

import java.awt.Event;

/** An old-style event about one row of a grid. */
public class MlGridEvent extends Event
{
	public MlGridEvent(Object target, int id, int row)
	{
		super(target, id, null);
		this.row = row;
	}

	public int row;
}
