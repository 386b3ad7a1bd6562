package dorladex.dorladex;

/**
 * Writes reports to stderr when the "debug" system property is set.
 */
public class Debug
{
	public static void report(String category, int level, String text)
	{
		report(category + ": " + text);
	}

	public static void report(String text)
	{
		if (System.getProperty("debug") != null)
			System.err.println(text);
	}

	public static void printStackTrace(Throwable t)
	{
		if (System.getProperty("debug") != null)
			t.printStackTrace();
	}
}
