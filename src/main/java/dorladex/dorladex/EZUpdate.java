package dorladex.dorladex;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Vector;

import dorladex.dorladex.reload.FTPDirectoryFetch;
import dorladex.jm_utils.configtocmdfile.Version;

/**
 * Provides an easy way for user to update the system.
 */
public class EZUpdate extends JMFrame implements ActionListener, Runnable
{
	public EZUpdate (Frame parwin, Script script, LauncherInterface app)
	{
		super(script,app,"EZUpdate", 80, 140);
		synchronized(this)
		{
			Debug.report("FLOW", 6, "Start EZUpdate.");
			Thread th=new Thread(this);
			th.start();
		}
		
		statusDlg.setButtonEnabled(true);
		statusDlg.setTherm(0);
		statusDlg.setVisible(true);
		statusDlg.toFront();
		setVisible(false);
	}
	private EZUpdateStatusDialog statusDlg = new EZUpdateStatusDialog(
		this, 3, "EZUpdate Status", START_PROMPT);

	/** This update is always available. */
	public boolean valid()
	{
		return true;
	}
	
	/** We have a frame window here, not a dialog, so let's let JMFrame worry about the events.*/
	public void actionPerformed(ActionEvent evt)
	{
		super.actionPerformed(evt);
	}
	
	/** Button clicks are handled by the status dialog. */
	public void buttonClicked(Object targ, String name)
	{
		// not-used
	}
	
	/** Called when this window should close. */
	protected boolean close()
	{
		Debug.report("FLOW", 6, "End EZUpdate.");
		this.setVisible(false);
		dispose();
		return true;
	}
	
	public void run()
	{
		StringBuffer err = new StringBuffer();
		String cdir = new StringBuffer()
			.append(OEMInfo.getBaseFirmwareURL())
			.append(OEMInfo.getEZUpdateURL())
			.append("/")
			.append(Version.value.toLowerCase().replace('/','.'))
			.toString();
		String destPath = findPatch();
		Debug.report("FLOW", 6, new StringBuffer().append("Fetching from ").append(cdir).toString());
		Vector v = null;
		boolean noHostError = false;
		try
		{
			v = new FTPDirectoryFetch().doFetch(cdir, err);
		}
		catch (Exception e)
		{
			Debug.report("FLOW", 6, new StringBuffer().append("Could not access host ").append(cdir).toString());
			statusDlg.setText("Could not access the internet host.\nCheck your network connection to the\ninternet.  FTP access is required.\n");
			statusDlg.setTherm(100);
			statusDlg.done(true);
			noHostError = true;
		}

		if(!noHostError)
		{
			if(v == null)
			{
				Debug.report("FLOW", 6,
					new StringBuffer()
						.append("Could not fetch directory ")
						.append(err.toString())
						.toString()
				);
				statusDlg.setText(new StringBuffer()
						.append("You need to download the latest version of\n")
						.append(OEMInfo.getApplicationName())
						.append(" before patching.\n")
						.toString()
				);
				statusDlg.setTherm(100);
				statusDlg.done(true);
			}
			else if(destPath != null)
			{
				char c = ' ';
				int highestPatch = -1;
				String currentPatchVersion = Patch.getVersion();
				if(currentPatchVersion.length() != 0)
				{
					c = currentPatchVersion.charAt(0);
				}
				for(int i=0; i < v.size(); i++)
				{
					String s = ((String)v.elementAt(i)).toLowerCase();
					Debug.report("FLOW", 6, "Found file: " + s);
					// Is it patch???.jar?
					// "patch" is 5 characters...
					if((s.startsWith("patch") && s.endsWith(".jar")))
					{
						char d = s.charAt(5);
						if((d < 'a') || (d > 'z'))
						{
							continue;
						}
						else if(d > c)
						{
							c = d;
							highestPatch = i;
						}
					}
				}
				if(highestPatch > -1)
				{
					// There should be a higher-level patch available. Go get it!
					String s = cdir + "/" + v.elementAt(highestPatch);
					int x = destPath.lastIndexOf('.');
					if(x < 0)
					{
						x = destPath.length();
					}
					String prefix = destPath.substring(0, x);
					
					File file1 = new File(new StringBuffer().append(prefix).append(".gif").toString());
					File file2 = new File(new StringBuffer().append(prefix).append(".new").toString());
					// remove leftover .gif and .new files from an earlier download
					if(
						file1.exists() && 
						!file1.delete()
					)
					{
						Debug.report("FLOW", 6, new StringBuffer().append("can't delete ").append(prefix).append(".gif").toString());
						statusDlg.setText(new StringBuffer()
								.append("Can't delete ")
								.append(prefix)
								.append(".gif, unable to download the new patch.\n")
								.toString()
						);
						statusDlg.setTherm(100);
						statusDlg.done(true);
					}
					else if(
						file2.exists() &&
						!file2.delete()
					)
					{
						Debug.report("FLOW", 6, new StringBuffer().append("can't delete ").append(prefix).append(".new").toString());
						statusDlg.setText(new StringBuffer()
								.append("Can't delete ")
								.append(prefix)
								.append(".new, unable to download the new patch.\n")
								.toString()
						);
						statusDlg.setTherm(100);
						statusDlg.done(true);
					}
					else
					{
						// Now download the newer patch.
						Debug.report("FLOW", 6, "Fetching new Patch from: " + s);
						statusDlg.setText("A newer patch is available, fetching...\n");
						statusDlg.setFlags(16);
						statusDlg.setTherm(1);
						try
						{
							byte[]	buffer = new byte[1024];
							FileOutputStream f = new FileOutputStream(file1);
							BufferedInputStream fi = new BufferedInputStream(new URL(s).openStream());
							int len;
							while((len = fi.read(buffer)) != -1)
							{
								f.write(buffer,0,len);
								statusDlg.progress();
							}
							fi.close();
							f.close();
							if(!file1.renameTo(file2))
							{
								Debug.report("FLOW", 6,
									new StringBuffer()
										.append("Couldn't rename to ")
										.append(prefix)
										.append(".new")
										.toString()
								);
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}

						statusDlg.clearFlags(16);
	
						if(!file2.exists())
						{
							// The download or the rename to .new failed, so there is nothing to install.
							statusDlg.setText("Unable to download the new patch.\n");
							statusDlg.setTherm(100);
							statusDlg.done(true);
						}
						else if(installPatch(destPath))
						{
							// We successfully updated the jars.
							statusDlg.setText(new StringBuffer()
								.append("The latest patch is now installed.\n")
								.append("The patch will take effect the next\n")
								.append("time ")
								.append(OEMInfo.getApplicationName())
								.append(" is started.\n").toString());
							statusDlg.setTherm(100);
							statusDlg.done(true);
						}
						else
						{
							// We were unable to update the jar files. 
							// We'll have to do it the next time the system starts.
							statusDlg.setText(new StringBuffer()
								.append("The latest patch is almost installed.\n")
								.append("When you restart ")
								.append(OEMInfo.getApplicationName())
								.append("\nthe patch will finish installing.\n")
								.toString()
							);
							statusDlg.setTherm(100);
							statusDlg.done(true);
						}
					}
				}
				else
				{
					statusDlg.setText("You already have the latest patch available.\n");
					statusDlg.setTherm(100);
					statusDlg.done(true);
				}
			}
			else
			{
				Debug.report("FLOW", 6, "Could not find patch.jar in classpath.");
				statusDlg.setText("The EZUpdate function is unavailable.\n");
				statusDlg.setTherm(100);
				statusDlg.done(true);
			}
		}
		do
		{
			try
			{
				Thread.sleep(10);
			}
			catch(InterruptedException e)
			{
			}
		} while(!cancelled());
		statusDlg.done(false);
		close();
	}
	
	public String findPatch()
	{
		try
		{
			String classpath = System.getProperty("java.class.path");
			char pathsep = File.pathSeparatorChar;
			int patchstart = (classpath.toUpperCase()).indexOf("PATCH.JAR");
			if(patchstart >= 0)
			{
				int x = classpath.lastIndexOf(pathsep, patchstart);
				x++;
				int y = classpath.indexOf(pathsep,x);
				if(y < 0)
				{
					y = classpath.length();
				}
				return classpath.substring(x,y);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/** Here, make sure the patchpath.new replaces the running patch.
	 *  It should be called after the patch.new has been downloaded, and no patch.gif file is present.
	 */
	boolean installPatch(String patchpath)
	{
		if(patchpath == null)
		{
			return false;
		}
		try
		{
			int x = patchpath.lastIndexOf('.');
			if(x < 0)
			{
				x = patchpath.length();
			}
			File file = new File(
				new StringBuffer().
					append(patchpath.substring(0, x))
					.append(".new")
					.toString()
			);
			File file2 = new File(patchpath);
			if(file.exists())
			{
				// On the Mac the copy is left for the next start.
				if (System.getProperty("java.vendor").toUpperCase().indexOf("APPLE") >= 0)
				{
					return false;
				}

				// Copy patch.new over the running patch.
				byte[]	buffer = new byte[1024];
				FileOutputStream f = new FileOutputStream(file2);
				FileInputStream fi = new FileInputStream(file);
				int len;
				while((len = fi.read(buffer)) != -1)
				{
					f.write(buffer,0,len);
				}
				fi.close();
				f.close();
				file.delete(); // delete patch.new now...
				return true;
			}
			return true; // there was no patch.new, so we're done.
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	/** Whether the user cancelled the status dialog.
	 */
	public boolean cancelled()
	{
		return statusDlg.cancelled();
	}
	
	/** Prompt telling the user to power on the server. */
	public static final String READY_PROMPT =
		Script.getApplicationName()
		+ " is now ready to assign the ip address. Please turn\n"
		+ "the "
		+ "server on now, or if it is already on, turn the power off,\n"
		+ "then on."
		;
	/** This is the prompt to use during startup. */
	public static final String START_PROMPT =
		Script.getApplicationName()
		+ " is checking if your patch is current... "
		;
	/** Prompt explaining that the new server needs an IP address. */
	public static final String BOOTP_PROMPT =
		"To setup your new server, you must first give it an IP address, so that\n"
		+ Script.getApplicationName()
		+ " can talk to it."
		;
}
