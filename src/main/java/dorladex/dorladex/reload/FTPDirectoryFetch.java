package dorladex.dorladex.reload;

import java.io.IOException;
import java.net.URL;
import java.util.Vector;

import org.apache.commons.net.ftp.FTPClient;

/**
 * Lists a directory of an FTP site.
 */
public class FTPDirectoryFetch
{
	/**
	 * Returns the names of the files in the directory at an ftp://host[:port]/path URL, or null
	 * with the server's reply in err when the directory is not there.
	 */
	public Vector doFetch(String url, StringBuffer err) throws IOException
	{
		URL u = new URL(url);
		FTPClient ftp = new FTPClient();
		ftp.connect(u.getHost(), u.getPort() < 0 ? u.getDefaultPort() : u.getPort());
		try
		{
			ftp.login("anonymous", "ezupdate@");
			ftp.enterLocalPassiveMode();
			if (!ftp.changeWorkingDirectory(u.getPath()))
			{
				err.append(ftp.getReplyString());
				return null;
			}
			Vector names = new Vector();
			String[] list = ftp.listNames();
			for (int i = 0; i < list.length; i++)
				names.addElement(list[i]);
			return names;
		}
		finally
		{
			ftp.disconnect();
		}
	}
}
