package dorladex.dorladex;

import java.awt.Button;
import java.awt.Panel;

/**
 * The window of a script: its page over the Back and Finish buttons.
 */
public class ScriptWindow extends JMFrame
{
	public ScriptWindow(Script script, LauncherInterface app)
	{
		super(script, app, Script.getApplicationName(), 80, 80);
		Panel buttons = new Panel();
		buttons.add(leftButton);
		buttons.add(finishButton);
		finishButton.addActionListener(this);
		add("South", buttons);
	}

	/** Back: there is no page before the first. */
	public Button leftButton = new Button("Back");
	private Button finishButton = new Button("Finish");
	private Page page;

	void showPage(Page next)
	{
		if (page != null)
			remove(page);
		page = next;
		add("Center", page);
		pack();
		setVisible(true);
	}

	/** Finish shows the next page, or sends the page's configuration and closes the window. */
	public void buttonClicked(Object targ, String name)
	{
		if (targ != finishButton || !page.validateInputs())
			return;
		Page next = page.nextPage();
		if (next != null)
		{
			page.script.showPage(next);
			return;
		}
		page.generateConfiguration();
		page.postGenerateConfiguration();
		close();
	}
}
