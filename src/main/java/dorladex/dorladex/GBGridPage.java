package dorladex.dorladex;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;

/**
 * Lays out pages on a GridBagLayout.
 */
public class GBGridPage
{
	/** Places the component at the cell's grid position and span, then adds it. */
	public static void setToGrid(Container parent, GridBagLayout gb, GridBagConstraints c,
		Rectangle cell, Component comp, int anchor, int fill)
	{
		c.gridx = cell.x;
		c.gridy = cell.y;
		c.gridwidth = cell.width;
		c.gridheight = cell.height;
		c.anchor = anchor;
		c.fill = fill;
		gb.setConstraints(comp, c);
		parent.add(comp);
	}
}
