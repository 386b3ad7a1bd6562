package dorladex.dorladex;

import java.io.IOException;
import java.util.Properties;

/**
 * The OEM settings from oem.properties; a system property of the same key overrides each.
 */
public class OEMInfo
{
	private static Properties settings = new Properties();

	static
	{
		try
		{
			settings.load(OEMInfo.class.getResourceAsStream("oem.properties"));
		}
		catch (IOException e)
		{
			Debug.printStackTrace(e);
		}
	}

	private static String get(String key)
	{
		return System.getProperty(key, settings.getProperty(key));
	}

	public static String getApplicationName()
	{
		return get("applicationName");
	}

	/** The FTP site, as ftp://host[:port]. */
	public static String getBaseFirmwareURL()
	{
		return get("baseFirmwareURL");
	}

	/** The path of the EZUpdate directories on the FTP site. */
	public static String getEZUpdateURL()
	{
		return get("ezUpdateURL");
	}
}
