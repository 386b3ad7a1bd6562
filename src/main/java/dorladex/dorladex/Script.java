package dorladex.dorladex;

import java.util.Hashtable;

import dorladex.dorladex.server.Server;

/**
 * Shows the pages of a script in its window and keeps the items they share.
 */
public class Script
{
	public Script(LauncherInterface app, Server server)
	{
		this.app = app;
		this.server = server;
		window = new ScriptWindow(this, app);
	}

	private LauncherInterface app;
	private Server server;
	private ScriptWindow window;
	private Hashtable database = new Hashtable();

	public static String getApplicationName()
	{
		return OEMInfo.getApplicationName();
	}

	public void setDatabaseItem(String name, Object value)
	{
		database.put(name, value);
	}

	public Object getDatabaseItem(String name)
	{
		return database.get(name);
	}

	public LauncherInterface getApplication()
	{
		return app;
	}

	public Server getServer()
	{
		return server;
	}

	public ScriptWindow getScriptWindow()
	{
		return window;
	}

	/** Lays out the page and shows it in the script window. */
	public void showPage(Page page)
	{
		page.script = this;
		page.server = server;
		page.window = window;
		page.setupWindow();
		page.layoutPage();
		page.setDefaults();
		window.showPage(page);
	}
}
