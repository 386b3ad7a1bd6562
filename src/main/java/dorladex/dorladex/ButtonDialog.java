package dorladex.dorladex;

import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;

/**
 * A modal dialog that shows a text over a row of buttons and keeps the label of the one pressed.
 */
public class ButtonDialog extends JMDialog
{
	private ButtonDialog(Frame parent, String title, String text, String[] labels)
	{
		super(parent, title, true, null, null, false, false, 0, 0);
		Panel buttons = new Panel();
		for (int i = 0; i < labels.length; i++)
			buttons.add(createButton(labels[i]));
		add("Center", new LinkLabel(text, 10, 10, Label.LEFT));
		add("South", buttons);
		pack();
		setVisible(true);
	}

	private String pressed = "";

	public void buttonClicked(Object targ, String action)
	{
		pressed = action;
		close();
	}

	/** Shows the text with an OK button. */
	public static void Report(Frame parent, String title, String text)
	{
		new ButtonDialog(parent, title, text, new String[] {"OK"});
	}

	/** Asks the question with Yes and No buttons and returns the label pressed. */
	public static String YesNoDialog(Frame parent, String title, String text, boolean flag)
	{
		return new ButtonDialog(parent, title, text, new String[] {"Yes", "No"}).pressed;
	}
}
