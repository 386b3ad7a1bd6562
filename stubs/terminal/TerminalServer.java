/*
 * Stand-in for the terminal server's command line: the device itself is not rebuilt here.
 * java stubs/terminal/TerminalServer.java TCPPORT CONFIGFILE [ACTIVE PORTS...]
 * listens on 127.0.0.1 with the "key value" settings of CONFIGFILE, prints each command it
 * receives and ends every reply with a "Local>" line. Every port starts logged in; a setting
 * changed on a logged-in port is answered DEFINED, on a logged-out one OK.
 */
package terminal;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;
import java.util.TreeSet;
import java.util.Vector;

public class TerminalServer implements Runnable
{
	/** Starts listening, and returns while a thread of its own serves. */
	public static void main(String[] args) throws IOException
	{
		TerminalServer device = new TerminalServer();
		device.settings.load(new FileReader(args[1]));
		for (int i = 2; i < args.length; i++)
			device.active.addElement(args[i]);
		device.listener = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1"));
		new Thread(device).start();
	}

	private Properties settings = new Properties();
	private Vector<String> active = new Vector<String>();
	private Vector<String> loggedOut = new Vector<String>();
	private ServerSocket listener;

	/** Serves each connection in a thread of its own. */
	public void run()
	{
		try
		{
			while (true)
			{
				Socket socket = listener.accept();
				new Thread(() -> serve(socket)).start();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	private void serve(Socket socket)
	{
		try
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
			for (String line = in.readLine(); line != null; line = in.readLine())
			{
				System.out.println(line);
				out.print(answer(line.trim()));
				out.println("Local>");
			}
		}
		catch (IOException e)
		{
			// the client went away
		}
	}

	private synchronized String answer(String command)
	{
		String[] words = command.split(" ", 5);
		if (command.equals("show configuration"))
		{
			StringBuffer reply = new StringBuffer();
			for (String key : new TreeSet<String>(settings.stringPropertyNames()))
				reply.append(key).append(' ').append(settings.getProperty(key)).append('\n');
			return reply.toString();
		}
		if (words.length == 5 && words[0].equals("set") && words[1].equals("port"))
		{
			settings.setProperty("port." + words[2] + "." + words[3], words[4]);
			return loggedOut.contains(words[2]) ? "OK\n" : "DEFINED\n";
		}
		if (words.length == 4 && command.startsWith("show port ") && words[3].equals("status"))
			return "Port " + words[2] + " Physical State (" + (active.contains(words[2]) ? "Active" : "Idle") + ")\n";
		if (words.length == 3 && command.startsWith("logout port "))
		{
			loggedOut.addElement(words[2]);
			return "Port " + words[2] + " logged out\n";
		}
		return "Unknown command\n";
	}
}
