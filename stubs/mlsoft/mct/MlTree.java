/* Stand-in for the mlsoft.mct widget library, which no registry serves: only what dorladex.dorladex.Tree calls. */
package mlsoft.mct;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A tree of rows, each indented by its level; a row that expands shows + or - before its string.
 * Rows under a collapsed row are hidden.
 */
public class MlTree extends Canvas
{
	/** One row of the tree. */
	static class Row
	{
		int level;
		boolean expands;
		boolean expanded;
		Image collapsedImage;
		Object userObject;
		/** Cell values, keyed by column, a dot and the value's name. */
		Hashtable cells = new Hashtable();
	}

	private Vector rows = new Vector();
	private Hashtable values = new Hashtable();
	private int selectedRow = -1;

	private static final int ROW_HEIGHT = 16;
	private static final int INDENT = 14;
	private static final int SELECT_ROW = 5016;

	public void addRow(int level, boolean expands, String string)
	{
		addRow(level, expands, false, -1, null, string);
	}

	public void addRow(int level, boolean expands, boolean isExpanded, int position, Image image, String string)
	{
		Row r = new Row();
		r.level = level;
		r.expands = expands;
		r.expanded = isExpanded;
		r.collapsedImage = image;
		r.cells.put("0.cellString", string);
		rows.insertElementAt(r, position < 0 ? rows.size() : position);
		repaint();
	}

	public void deleteRows(int rowType, int first, int count)
	{
		for (int i = 0; i < count; i++)
			rows.removeElementAt(first);
		repaint();
	}

	/** The number of rows below the row that are deeper than it, up to the next row at its level or above. */
	public int countRowChildren(int row)
	{
		int n = 0;
		while (row + n + 1 < rows.size() && row(row + n + 1).level > row(row).level)
			n++;
		return n;
	}

	public void expandRow(int row, boolean withChildren)
	{
		setExpanded(row, withChildren, true);
	}

	public void collapseRow(int row, boolean withChildren)
	{
		setExpanded(row, withChildren, false);
	}

	private void setExpanded(int row, boolean withChildren, boolean expanded)
	{
		int last = row + (withChildren ? countRowChildren(row) : 0);
		for (int i = row; i <= last; i++)
			if (row(i).expands)
				row(i).expanded = expanded;
		repaint();
	}

	public int getSelectedRow()
	{
		return selectedRow;
	}

	public void setColumns(int n)
	{
		setValue("columns", n);
	}

	public Object getValue(String name)
	{
		return name.equals("rows") ? Integer.valueOf(rows.size()) : values.get(name);
	}

	public Object getRowValue(int rowType, int row, String name)
	{
		return getRowValue(row, name);
	}

	public Object getRowValue(int row, String name)
	{
		Row r = row(row);
		if (name.equals("rowLevel"))
			return Integer.valueOf(r.level);
		if (name.equals("rowExpands"))
			return Boolean.valueOf(r.expands);
		if (name.equals("rowIsExpanded"))
			return Boolean.valueOf(r.expanded);
		return name.equals("rowUserObject") ? r.userObject : null;
	}

	public Object getCellValue(int row, int column, String name)
	{
		return row(row).cells.get(column + "." + name);
	}

	public void setValue(String name, Object value)
	{
		values.put(name, value);
		repaint();
	}

	public void setValue(String name, boolean value)
	{
		setValue(name, Boolean.valueOf(value));
	}

	public void setValue(String name, int value)
	{
		setValue(name, Integer.valueOf(value));
	}

	/** Applies the resources in order; "row" and "column" choose where the row and cell values that follow go. */
	public void setValues(MlResources res)
	{
		int row = 0;
		int column = 0;
		for (int i = 0; i < res.names.size(); i++)
		{
			String name = (String) res.names.elementAt(i);
			Object value = res.values.elementAt(i);
			if (name.equals("row"))
				row = ((Integer) value).intValue();
			else if (name.equals("column"))
				column = ((Integer) value).intValue();
			else if (name.equals("rowUserObject"))
				row(row).userObject = value;
			else if (name.equals("cellImage"))
				row(row).cells.put(column + ".cellImage", value);
			else
				values.put(name, value);
		}
		repaint();
	}

	/** Selects the row under a mouse press, toggles it on its +/- mark, and posts an MlTreeEvent to the parent. */
	public boolean handleEvent(Event evt)
	{
		Vector shown = visibleRows();
		if (evt.id != Event.MOUSE_DOWN || evt.y / ROW_HEIGHT >= shown.size())
			return super.handleEvent(evt);
		selectedRow = ((Integer) shown.elementAt(evt.y / ROW_HEIGHT)).intValue();
		Row r = row(selectedRow);
		int id = SELECT_ROW;
		if (r.expands && evt.x >= r.level * INDENT && evt.x < (r.level + 1) * INDENT)
		{
			r.expanded = !r.expanded;
			id = r.expanded ? MlTreeEvent.EXPAND_ROW : MlTreeEvent.COLLAPSE_ROW;
		}
		repaint();
		if (getParent() != null)
			getParent().postEvent(new MlTreeEvent(this, id, selectedRow));
		return true;
	}

	public void paint(Graphics g)
	{
		Vector shown = visibleRows();
		for (int i = 0; i < shown.size(); i++)
		{
			int row = ((Integer) shown.elementAt(i)).intValue();
			Row r = row(row);
			int x = r.level * INDENT;
			int y = i * ROW_HEIGHT;
			if (row == selectedRow)
			{
				g.setColor(Color.lightGray);
				g.fillRect(0, y, getWidth(), ROW_HEIGHT);
			}
			g.setColor(Color.black);
			if (r.expands)
				g.drawString(r.expanded ? "-" : "+", x + 3, y + 12);
			g.drawString((String) r.cells.get("0.cellString"), x + INDENT, y + 12);
		}
	}

	/** The numbers of the rows not hidden under a collapsed row, as Integers. */
	private Vector visibleRows()
	{
		Vector shown = new Vector();
		int hideBelow = Integer.MAX_VALUE;
		for (int i = 0; i < rows.size(); i++)
		{
			Row r = row(i);
			if (r.level > hideBelow)
				continue;
			hideBelow = (r.expands && !r.expanded) ? r.level : Integer.MAX_VALUE;
			shown.addElement(Integer.valueOf(i));
		}
		return shown;
	}

	private Row row(int row)
	{
		return (Row) rows.elementAt(row);
	}
}
