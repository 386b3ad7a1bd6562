/*
 * Tests the dotted lookups of JMSHashtable, and Server reading, setting and reporting deferred
 * settings, both with an LRSServer that talks to TerminalServer over a socket and with one in demo
 * mode.
 */
package dorladex.dorladex.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Test;

import dorladex.dorladex.InDemoModeException;
import dorladex.lrs.server.LRSServer;
import terminal.TerminalServer;

public class ServerTest
{
	/** Starts the terminal-server stand-in with the demo settings on a free port, and returns the port. */
	public static int startDevice(String... activePorts) throws Exception
	{
		ServerSocket probe = new ServerSocket(0);
		int port = probe.getLocalPort();
		// Closed again so that TerminalServer can bind the port.
		probe.close();
		// Arguments: the port, the configuration file, then any active ports.
		String[] args = new String[2 + activePorts.length];
		args[0] = String.valueOf(port);
		args[1] = "src/main/resources/dorladex/lrs/server/demo.cfg";
		System.arraycopy(activePorts, 0, args, 2, activePorts.length);
		TerminalServer.main(args);
		return port;
	}

	@Test
	public void findInHashWalksNestedTables()
	{
		JMSHashtable ports = new JMSHashtable(3);
		JMSHashtable port = new JMSHashtable(3);
		port.put("name", "Printer");
		ports.put("3", port);
		assertEquals("Printer", ports.findInHash("3.name"));
		assertEquals(port, ports.findInHash("3"));
		assertNull(ports.findInHash("4.name"));
		// "3.name" holds a String, not a table, so a further step gives null.
		assertNull(ports.findInHash("3.name.first"));
	}

	@Test
	public void setSendsChangedSettingsAndTellsWhichWaitForLogout() throws Exception
	{
		int port = startDevice();
		LRSServer server = new LRSServer("127.0.0.1", port);
		assertEquals("Printer", ((JMSHashtable) server.get("port.2")).get("name"));
		assertEquals(1, server.getStartingPortNumber());
		assertEquals(4, server.getEndingPortNumber());

		// Port 3 is logged out, so its change applies at once; port 2 stays in use and gets
		// DEFINED back.
		server.sendCommand("logout port 3");
		JMSHashtable edits = new JMSHashtable(11);
		// Copies of the current tables, so port 1's unchanged values are never sent.
		for (int p = 1; p <= 3; p++)
			edits.put(String.valueOf(p), ((JMSHashtable) server.get("port." + p)).clone());
		((JMSHashtable) edits.get("2")).put("speed", "1200");
		((JMSHashtable) edits.get("3")).put("name", "Fax");
		server.set("port", edits);
		assertFalse(server.sendButCantSet("port.1"));
		assertTrue(server.sendButCantSet("port.2"));
		assertFalse(server.sendButCantSet("port.3"));
		// put stores the value locally even when the server defers it.
		assertEquals("1200", server.get("port.2.speed"));

		// A new connection reads the configuration again, so this shows the server kept both
		// changes.
		LRSServer again = new LRSServer("127.0.0.1", port);
		assertEquals("1200", again.get("port.2.speed"));
		assertEquals("Fax", again.get("port.3.name"));
		assertEquals("9600", again.get("port.1.speed"));
	}

	@Test
	public void demoModeKeepsValuesAndSendsNothing() throws Exception
	{
		LRSServer server = new LRSServer();
		assertThrows(InDemoModeException.class, () -> server.sendCommand("show configuration"));
		// Cloned so that editing does not change the configuration before set compares, which
		// would otherwise find nothing to send.
		JMSHashtable port = (JMSHashtable) ((JMSHashtable) server.get("port.1")).clone();
		port.put("name", "Desk");
		server.set("port.1", port);
		assertEquals("Desk", server.get("port.1.name"));
		// In demo mode every sent setting lands in notSet, since no server can apply it.
		assertTrue(server.sendButCantSet("port.1"));
	}
}
