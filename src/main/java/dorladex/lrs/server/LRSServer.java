package dorladex.lrs.server;

import java.io.IOException;
import java.util.Enumeration;

import dorladex.dorladex.JMChoice;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

/**
 * A terminal server, whose configuration's "port" table holds a table a port.
 */
public class LRSServer extends Server {

	/** Demo mode. */
	public LRSServer() throws IOException {
		super();
	}

	public LRSServer(String host, int port) throws IOException {
		super(host, port);
	}

	public int getStartingPortNumber() {
		return portBound(false);
	}

	public int getEndingPortNumber() {
		return portBound(true);
	}

	/** The highest port number, or the lowest. */
	private int portBound(boolean highest) {
		int bound = highest ? Integer.MIN_VALUE : Integer.MAX_VALUE;
		for (Enumeration e = ((JMSHashtable) get("port")).keys(); e.hasMoreElements(); ) {
			int p = Integer.parseInt((String) e.nextElement());
			if (highest ? p > bound : p < bound)
				bound = p;
		}
		return bound;
	}

	/**
	** Lists every port in order from the starting port as "Port N", followed by
	** the port's name when withNames is set. The two strings are not used here.
	***************************************************************************/
	public void initPortChoice(JMChoice choice, String s1, String s2, boolean withNames) {
		int end = getEndingPortNumber();
		for (int p = getStartingPortNumber(); p <= end; ++p)
			choice.addItem("Port " + p + (withNames ? " " + get("port." + p + ".name") : ""));
	}
}
