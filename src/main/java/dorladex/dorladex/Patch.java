package dorladex.dorladex;

/** Holds the version of the installed patch.
 */
public class Patch
{
	/** Version letter of the installed patch. */
	public static String getVersion() 
	{
		return "b";
	}
}
