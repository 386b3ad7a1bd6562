/*
 * Builds a Tree of seven rows at levels 0 to 2, checks its parent, order and child queries,
 * deletes and expands rows, then clicks rows in a shown frame and reads the events the tree posts
 * to it.
 */
package dorladex.dorladex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Event;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.junit.Test;

public class TreeTest
{
	private Event posted;

	@Test
	public void rowsOfThreeLevelsAreWalkedChangedAndClicked()
	{
		Tree tree = new Tree();
		String[] labels = {"Servers", "LRS 1", "Port 1", "Port 2", "LRS 2", "Port 3", "Other"};
		int[] levels = {0, 1, 2, 2, 1, 2, 0};
		for (int i = 0; i < labels.length; i++)
			tree.addRow(levels[i], levels[i] < 2, labels[i]);

		// Port 2 (row 3) has LRS 1 (row 1) as its parent, LRS 2 has Servers, and Other, at level
		// 0, has none.
		assertEquals(1, tree.findParentRow(3));
		assertEquals(0, tree.findParentRow(4));
		assertEquals(-1, tree.findParentRow(6));
		// Both are second among their siblings, counted from 0.
		assertEquals(1, tree.findLevelOrder(3));
		assertEquals(1, tree.findLevelOrder(6));
		Vector children = tree.enumImmediateRowChildren(0);
		assertEquals("1", children.elementAt(0));
		assertEquals("4", children.elementAt(1));
		// -1 counts the top-level rows: Servers and Other.
		assertEquals(2, tree.countImmediateChildren(-1));
		// Every row from LRS 1 through Port 3 lies under Servers.
		assertEquals(5, tree.countRowChildren(0));
		assertEquals("Port 3", tree.getRowLabel(5));
		Object user = new Object();
		tree.setRowUserObject(2, user);
		assertEquals(user, tree.getRowUserObject(2));

		// Removes Port 1 and Port 2, so LRS 2 moves up to row 2.
		tree.deleteRows(2, 2);
		assertEquals(5, tree.countRows());
		assertEquals("LRS 2", tree.getRowLabel(2));
		assertEquals(2, tree.countImmediateChildren(0));

		tree.expandRow(0, true);
		tree.collapseRow(1, false);
		assertTrue(tree.rowExpanded(0).booleanValue());
		assertFalse(tree.rowExpanded(1).booleanValue());
		assertTrue(tree.rowExpanded(2).booleanValue());

		Frame frame = new Frame()
		{
			public boolean handleEvent(Event evt)
			{
				// Only the tree's own row events; window and focus events come in at any time.
				if (evt.id >= Tree.DESELECT_ROW)
					posted = evt;
				return true;
			}
		};
		frame.add(tree);
		frame.pack();
		frame.setVisible(true);
		// Rows shown: Servers, LRS 1, LRS 2, Port 3, Other; LRS 2 is the third, at level 1.
		press(tree, 100, 2 * 16 + 5);
		assertEquals(2, tree.selectedRow());
		assertEquals(Tree.SELECT_ROW, posted.id);
		assertEquals(2, tree.getRowFromEvent(posted));
		// At level 1 this x collapses the row instead of selecting it.
		press(tree, 14 + 5, 2 * 16 + 5);
		assertEquals(Tree.COLLAPSE_ROW, posted.id);
		assertFalse(tree.rowExpanded(2).booleanValue());
		// Port 3 is hidden now, so the fourth row shown is Other.
		press(tree, 100, 3 * 16 + 5);
		// The event carries Other's index among all rows, 4, not its shown position, 3.
		assertEquals(4, tree.getRowFromEvent(posted));
		frame.dispose();
	}

	private void press(Tree tree, int x, int y)
	{
		tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
	}
}
