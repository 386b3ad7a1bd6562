/*
 * Picks one of three start-ups from the arguments: EZUpdate on a script with no server, or the
 * ports page on a script whose LRSServer is either in demo mode or connected to HOST and PORT.
 */
package dorladex.dorladex;

import java.io.IOException;

import dorladex.lrs.MaintPortsPage;
import dorladex.lrs.server.LRSServer;

/**
 * Starts the program: "ezupdate", or "ports [HOST PORT]" (demo mode without a host).
 */
public class Launcher implements LauncherInterface
{
	public static void main(String[] args) throws IOException
	{
		Launcher launcher = new Launcher();
		// Any other argument count or first word falls through to the usage message.
		if (args.length == 1 && args[0].equals("ezupdate"))
			new EZUpdate(null, new Script(launcher, null), launcher);
		else if (args.length == 1 && args[0].equals("ports"))
			new Script(launcher, new LRSServer()).showPage(new MaintPortsPage());
		else if (args.length == 3 && args[0].equals("ports"))
			new Script(launcher, new LRSServer(args[1], Integer.parseInt(args[2]))).showPage(new MaintPortsPage());
		else
		{
			System.err.println("usage: Launcher ezupdate | ports [HOST PORT]");
			// Exits with status 2 so a caller can tell bad arguments from a normal run.
			System.exit(2);
		}
	}
}
