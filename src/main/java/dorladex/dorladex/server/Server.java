package dorladex.dorladex.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import dorladex.dorladex.InDemoModeException;

/**
 * A server reached over its command line. Its configuration, read once, holds one setting a
 * dotted key ("port.3.name"). Without a host it is in demo mode, with the bundled demo.cfg.
 */
public class Server
{
	/** Demo mode. */
	public Server() throws IOException
	{
		load(new InputStreamReader(getClass().getResourceAsStream("demo.cfg")));
	}

	public Server(String host, int port) throws IOException
	{
		Socket socket = new Socket(host, port);
		in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		out = new PrintWriter(socket.getOutputStream(), true);
		load(new StringReader(reply("show configuration")));
	}

	private BufferedReader in;
	private PrintWriter out;
	private JMSHashtable config = new JMSHashtable(11);
	/** The keys that the last set sent but the server could not apply yet. */
	private Vector notSet = new Vector();

	/** Sends the command and returns the reply lines before the "Local>" prompt. */
	public String sendCommand(String command) throws InDemoModeException
	{
		if (out == null)
			throw new InDemoModeException();
		try
		{
			return reply(command);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	private String reply(String command) throws IOException
	{
		out.println(command);
		StringBuffer reply = new StringBuffer();
		for (String line = in.readLine(); !line.startsWith("Local>"); line = in.readLine())
			reply.append(line).append('\n');
		return reply.toString();
	}

	/** Reads "key value" lines into the configuration. */
	private void load(Reader lines) throws IOException
	{
		Properties settings = new Properties();
		settings.load(lines);
		for (Enumeration e = settings.keys(); e.hasMoreElements(); )
		{
			String key = (String) e.nextElement();
			put(key, settings.getProperty(key));
		}
	}

	private void put(String key, String value)
	{
		JMSHashtable table = config;
		for (int dot = key.indexOf('.'); dot >= 0; dot = key.indexOf('.'))
		{
			String step = key.substring(0, dot);
			if (table.get(step) == null)
				table.put(step, new JMSHashtable(11));
			table = (JMSHashtable) table.get(step);
			key = key.substring(dot + 1);
		}
		table.put(key, value);
	}

	/** The setting or table at the dotted key, or null. */
	public Object get(String key)
	{
		return config.findInHash(key);
	}

	/** Sends each setting under value that differs from the configuration, and keeps it. */
	public void set(String key, Object value)
	{
		notSet = new Vector();
		send(key, value);
	}

	private void send(String key, Object value)
	{
		if (value instanceof Hashtable)
		{
			Hashtable table = (Hashtable) value;
			for (Enumeration e = table.keys(); e.hasMoreElements(); )
			{
				String k = (String) e.nextElement();
				send(key + "." + k, table.get(k));
			}
			return;
		}
		if (value.equals(get(key)))
			return;
		put(key, (String) value);
		try
		{
			// The server answers DEFINED for a setting it keeps but can apply only once the port is logged out.
			if (!sendCommand("set " + key.replace('.', ' ') + " " + value).trim().equals("DEFINED"))
				return;
		}
		catch (InDemoModeException e)
		{
			// no server applies it
		}
		notSet.addElement(key);
	}

	/** Whether a setting under the key was sent by the last set but could not be applied. */
	public boolean sendButCantSet(String key)
	{
		for (Enumeration e = notSet.elements(); e.hasMoreElements(); )
		{
			String k = (String) e.nextElement();
			if (k.equals(key) || k.startsWith(key + "."))
				return true;
		}
		return false;
	}
}
