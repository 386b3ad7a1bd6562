package dorladex.dorladex;

import java.awt.Button;

/**
 * A button of the program's dialogs.
 */
public class IconButton extends Button
{
	public IconButton(String label)
	{
		super(label);
	}
}
