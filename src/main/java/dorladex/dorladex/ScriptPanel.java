package dorladex.dorladex;

import java.awt.Button;
import java.awt.Event;
import java.awt.Panel;

import dorladex.dorladex.server.Server;

/**
 * A page of a script. Old-style events reach buttonClicked, for buttons, and handleUserAction.
 */
public class ScriptPanel extends Panel
{
	public Script script;
	public Server server;
	public ScriptWindow window;

	public String getDisplayName()
	{
		return "";
	}

	/** Sets up the script window for this page. */
	public void setupWindow()
	{
	}

	public void layoutPage()
	{
	}

	public void setDefaults()
	{
	}

	/** The page that Finish shows next, or null for none. */
	public Page nextPage()
	{
		return null;
	}

	public boolean validateInputs()
	{
		return true;
	}

	public void buttonClicked(Object src, String command)
	{
	}

	public void handleUserAction(Event ev)
	{
	}

	public boolean handleEvent(Event ev)
	{
		if (ev.id == Event.ACTION_EVENT && ev.target instanceof Button)
			buttonClicked(ev.target, (String) ev.arg);
		handleUserAction(ev);
		return super.handleEvent(ev);
	}
}
