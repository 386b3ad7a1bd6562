/* Stand-in for the mlsoft.mct widget library, which no registry serves: only what dorladex.dorladex.Tree calls. */
package mlsoft.mct;

/** An old-style event about one row of a tree. */
public class MlTreeEvent extends MlGridEvent
{
	public MlTreeEvent(Object target, int id, int row)
	{
		super(target, id, row);
	}

	public static final int EXPAND_ROW = 5020;
	public static final int COLLAPSE_ROW = 5021;
}
