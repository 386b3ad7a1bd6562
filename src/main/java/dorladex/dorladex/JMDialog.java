package dorladex.dorladex;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A dialog that hands its button clicks to buttonClicked and closes from its close box.
 * The two flags are not used here.
 */
public abstract class JMDialog extends Dialog implements ActionListener
{
	public JMDialog(Frame parent, String title, boolean modal, Script script, LauncherInterface app,
		boolean flag1, boolean flag2, int width, int height)
	{
		super(parent, title, modal);
		setSize(width, height);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				close();
			}
		});
	}

	public void actionPerformed(ActionEvent evt)
	{
		buttonClicked(evt.getSource(), evt.getActionCommand());
	}

	public abstract void buttonClicked(Object targ, String action);

	public IconButton createOkButton()
	{
		return createButton("OK");
	}

	public IconButton createCancelButton()
	{
		return createButton("Cancel");
	}

	/** A button whose clicks come to buttonClicked. */
	IconButton createButton(String label)
	{
		IconButton b = new IconButton(label);
		b.addActionListener(this);
		return b;
	}

	public void close()
	{
		setVisible(false);
		dispose();
	}
}
