/*
 * Stacks each line of the text as its own Label in a one-column grid, and returns the margins as
 * the panel's insets.
 */
package dorladex.dorladex;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.util.StringTokenizer;

/**
 * The lines of a text, split at \n, under each other.
 */
public class LinkLabel extends Panel
{
	public LinkLabel(String text, int hMargin, int vMargin, int alignment)
	{
		setLayout(new GridLayout(0, 1));
		margins = new Insets(vMargin, hMargin, vMargin, hMargin);
		// StringTokenizer drops empty tokens, so "a\n\nb" gives two rows and an empty text gives
		// none.
		StringTokenizer lines = new StringTokenizer(text, "\n");
		while (lines.hasMoreTokens())
			add(new Label(lines.nextToken(), alignment));
	}

	private Insets margins;

	public Insets getInsets()
	{
		return margins;
	}
}
