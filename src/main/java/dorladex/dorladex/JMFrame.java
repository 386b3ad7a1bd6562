package dorladex.dorladex;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A frame at the given place that hands its button clicks to buttonClicked and closes from its close box.
 */
public abstract class JMFrame extends Frame implements ActionListener
{
	public JMFrame(Script script, LauncherInterface app, String name, int x, int y)
	{
		super(name);
		setLocation(x, y);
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

	public abstract void buttonClicked(Object targ, String name);

	/** Called when this window should close. */
	protected boolean close()
	{
		setVisible(false);
		dispose();
		return true;
	}
}
