package dorladex.dorladex;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.TextArea;

/**
 * A dialog with no owner that shows a prompt, a thermometer bar and one button.
 */
public class StatusDialog extends JMDialog
{
	public StatusDialog(int flags, String title, String prompt)
	{
		super(null, title, false, null, null, false, false, 0, 0);
		this.flags = flags;
		text.setText(prompt);
		text.setEditable(false);
		therm.setSize(300, 16);
		Panel buttons = new Panel();
		buttons.add(theButton);
		add("North", text);
		add("Center", therm);
		add("South", buttons);
		pack();
	}

	private int flags;
	private int percent;
	private TextArea text = new TextArea("", 4, 44, TextArea.SCROLLBARS_NONE);
	private Canvas therm = new Canvas()
	{
		public void paint(Graphics g)
		{
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
			g.fillRect(0, 0, getWidth() * percent / 100, getHeight());
		}
	};
	protected Button theButton = createButton("Cancel");
	protected boolean doneCalled;
	protected boolean cancel;

	public void setText(String s)
	{
		text.setText(s);
	}

	/** Fills the thermometer to the percentage. */
	public void setTherm(int percent)
	{
		this.percent = percent;
		therm.repaint();
	}

	public void setButtonEnabled(boolean enabled)
	{
		theButton.setEnabled(enabled);
	}

	public void setFlags(int f)
	{
		flags |= f;
	}

	public void clearFlags(int f)
	{
		flags &= ~f;
	}

	/** Moves the thermometer one step while flag 16 (a download) is set. */
	public void progress()
	{
		if ((flags & 16) != 0 && percent < 99)
			setTherm(percent + 1);
	}

	/** Ends the work: true waits for the user's OK, false closes the dialog. */
	public void done(boolean wait)
	{
		if (wait)
			theButton.setLabel("OK");
		else
			close();
		doneCalled = true;
	}

	/** Whether the user cancelled, or the dialog is gone. */
	public boolean cancelled()
	{
		return cancel || !isDisplayable();
	}

	/** The button cancels. */
	public void buttonClicked(Object targ, String action)
	{
		cancel = true;
	}
}
