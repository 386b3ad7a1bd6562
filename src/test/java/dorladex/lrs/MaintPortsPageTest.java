/*
 * Tests MaintPortsPage by showing it in a Script window, either against a device started by
 * ServerTest.startDevice or in demo mode, and then driving the AWT widgets directly. Ports are
 * picked through the page's Choice, and settings are read and written in the TextField beside each
 * label. Buttons are pressed on the event thread while a background thread answers each modal
 * dialog by its title. After Finish, a test can open a second LRSServer to check the settings the
 * page sent.
 */
package dorladex.lrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import org.junit.Test;

import dorladex.dorladex.Launcher;
import dorladex.dorladex.Script;
import dorladex.dorladex.server.ServerTest;
import dorladex.lrs.server.LRSServer;

public class MaintPortsPageTest
{
	private Script script;
	/**
	 * JUnit makes a new instance for each test, so every test starts with a fresh page.
	 */
	private MaintPortsPage page = new MaintPortsPage();

	/** Shows the page as "Launcher ports" does, against the stand-in or in demo mode. */
	private void show(LRSServer server)
	{
		script = new Script(new Launcher(), server);
		script.showPage(page);
	}

	private void choosePort(int port)
	{
		// Ports are numbered from 1 but items from 0, so port 2 selects index 1; select fires no
		// ItemEvent, so one is dispatched for the page to react.
		Choice ports = (Choice) find(page, Choice.class, null);
		ports.select(port - 1);
		ports.dispatchEvent(new ItemEvent(ports, ItemEvent.ITEM_STATE_CHANGED, ports.getSelectedItem(), ItemEvent.SELECTED));
	}

	private TextField field(String key)
	{
		// Relies on the layout placing each key's label directly before its TextField in the same
		// parent.
		Label label = (Label) find(page, Label.class, key);
		Container parent = label.getParent();
		for (int i = 0; ; i++)
			if (parent.getComponent(i) == label)
				return (TextField) parent.getComponent(i + 1);
	}

	/** Finds a component of the class below the container, with that label or item when one is given. */
	private static Component find(Container parent, Class type, String text)
	{
		// Searches depth first, and a container is tested before its children, so the first match
		// in component order wins.
		for (Component c : parent.getComponents())
		{
			// Only Buttons and Labels carry text here; any other component matches only when text
			// is null.
			String label = c instanceof Button ? ((Button) c).getLabel() : c instanceof Label ? ((Label) c).getText() : null;
			if (type.isInstance(c) && (text == null || text.equals(label)))
				return c;
			Component inside = c instanceof Container ? find((Container) c, type, text) : null;
			if (inside != null)
				return inside;
		}
		return null;
	}

	/**
	 * On another thread, for each title and label in turn: waits for the dialog of that title to show,
	 * then presses its button of that label, or else picks its list item that starts with the label.
	 */
	private static Thread answer(String... steps)
	{
		Thread answers = new Thread(() ->
		{
			for (int i = 0; i < steps.length; i += 2)
			{
				Dialog dialog = null;
				// Polls every 20 ms for up to 500 tries, about ten seconds.
				for (int tries = 0; dialog == null && tries < 500; tries++)
				{
					// Hidden dialogs are skipped, so a dialog of the same title that was already
					// answered is not picked again.
					for (Window w : Window.getWindows())
						if (w instanceof Dialog && w.isShowing() && ((Dialog) w).getTitle().equals(steps[i]))
							dialog = (Dialog) w;
					try { Thread.sleep(20); } catch (InterruptedException e) { return; }
				}
				// The press is posted rather than dispatched, so it runs on the event thread that
				// the modal dialog is blocking.
				Button button = (Button) find(dialog, Button.class, steps[i + 1]);
				if (button != null)
					Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
						new ActionEvent(button, ActionEvent.ACTION_PERFORMED, steps[i + 1]));
				else
				{
					// List.select fires no event; the page reads the selection when a later step
					// presses a button.
					List list = (List) find(dialog, List.class, null);
					for (int item = 0; item < list.getItemCount(); item++)
						if (list.getItem(item).startsWith(steps[i + 1]))
							list.select(item);
				}
			}
		});
		answers.start();
		return answers;
	}

	private void press(String label) throws Exception
	{
		Button button = (Button) find(script.getScriptWindow(), Button.class, label);
		// On the event thread, as a click comes, so a modal dialog's answer waits until the dialog is up.
		EventQueue.invokeAndWait(() -> button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, label)));
	}

	/**
	 * The timeout makes an unanswered dialog fail the test instead of hanging it.
	 */
	@Test(timeout = 30000)
	public void editsAreKeptPerPortAndRestored() throws Exception
	{
		show(new LRSServer("127.0.0.1", ServerTest.startDevice()));
		choosePort(2);
		field("speed").setText("1200");
		choosePort(3);
		// Port 3 keeps its own speed and is not affected by the edit to port 2.
		assertEquals("38400", field("speed").getText());
		choosePort(2);
		assertEquals("1200", field("speed").getText());
		field("speed").setText("300");
		// The edit to 300 is undone back to 1200, the value kept when port 2 was left.
		page.restore();
		assertEquals("1200", field("speed").getText());
		script.getScriptWindow().dispose();
	}

	@Test(timeout = 30000)
	public void copyToGivesAPortTheShownSettingsButItsName() throws Exception
	{
		show(new LRSServer("127.0.0.1", ServerTest.startDevice()));
		choosePort(2);
		field("speed").setText("1200");
		// Steps come in title and label pairs: pick the item starting "Port 4", then press OK.
		Thread answers = answer("Copy Port", "Port 4", "Copy Port", "OK");
		press("Copy To...");
		answers.join();
		choosePort(4);
		assertEquals("Spare", field("name").getText());
		assertEquals("1200", field("speed").getText());
		script.getScriptWindow().dispose();
	}

	@Test(timeout = 30000)
	public void copyWithoutAPortReportsAndStaysOpen() throws Exception
	{
		show(new LRSServer("127.0.0.1", ServerTest.startDevice()));
		// OK with no port picked brings up an Error dialog, after which Copy Port is still open
		// and Cancel closes it.
		Thread answers = answer("Copy Port", "OK", "Error", "OK", "Copy Port", "Cancel");
		press("Copy To...");
		answers.join();
		choosePort(2);
		assertEquals("Printer", field("name").getText());
		script.getScriptWindow().dispose();
	}

	@Test(timeout = 30000)
	public void finishSendsEditsAndLogsOutIdlePortsOrAsks() throws Exception
	{
		int device = ServerTest.startDevice("1", "2");
		show(new LRSServer("127.0.0.1", device));
		for (int port = 1; port <= 3; port++)
		{
			choosePort(port);
			field("speed").setText("1200");
		}
		// Only ports 1 and 2, which were passed to startDevice, are asked about.
		Thread answers = answer("Disconnect port 1", "No", "Disconnect port 2", "Yes");
		press("Finish");
		answers.join();
		assertFalse(script.getScriptWindow().isDisplayable());

		LRSServer check = new LRSServer("127.0.0.1", device);
		assertEquals("1200", check.get("port.3.speed"));
		assertEquals("9600", check.get("port.4.speed"));
		// Port 1, answered No, gives DEFINED, while ports 2 and 3 give OK.
		assertEquals("DEFINED\n", check.sendCommand("set port 1 name Desk"));
		assertEquals("OK\n", check.sendCommand("set port 2 name Desk"));
		assertEquals("OK\n", check.sendCommand("set port 3 name Desk"));
	}

	@Test(timeout = 30000)
	public void finishInDemoModeKeepsEditsWithoutAsking() throws Exception
	{
		// The no-argument server is demo mode; no dialogs are expected, so no answering thread is
		// started.
		LRSServer demo = new LRSServer();
		show(demo);
		field("name").setText("Desk");
		press("Finish");
		assertFalse(script.getScriptWindow().isDisplayable());
		assertEquals("Desk", demo.get("port.1.name"));
	}
}
