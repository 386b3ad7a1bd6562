package dorladex.dorladex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.util.Vector;

import mlsoft.mct.MlGridEvent;
import mlsoft.mct.MlResources;
import mlsoft.mct.MlTree;
import mlsoft.mct.MlTreeEvent;

/**
 * We'll need a tree view
 */
public class Tree extends MlTree
{
	public Tree()
	{
		super();

		setValue("layoutFrozen", true);
		setValue("blankBackground", Color.white);
		setValue("background", Color.white);

		res.add("autoSelect", false);
		res.add("selectionPolicy", "SELECT_BROWSE_ROW");
		res.add("highlightThickness", 0);
		res.add("globalImageWidth", 16);
		res.add("globalImageHeight", 16);
		res.add("connectingLineColor", Color.blue);
		res.add("plusMinusColor", Color.blue);
		res.add("levelSpacing", 5);
		res.add("vsbDisplayPolicy", 0);
		setValues(res);
		setValue("layoutFrozen", false);

		// We want low-level mouse events.
		enableEvents(java.awt.AWTEvent.MOUSE_EVENT_MASK);
	}

	MlResources res = new MlResources();

	public Dimension getPreferredSize()
	{
		return new Dimension(300, 150);
	}

	/** Add a row to a tree at the given row.. */
	public void addRow(int level, boolean expands, String s_row_tag)
	{
		super.addRow(level, expands, s_row_tag);
	}

	/** Set the number of visible rows. */
	public void setVisibleRowCount(int visRows)
	{
		res.clear();
		res.add("visibleRows", visRows);
		super.setValues(res);
	}

	/** Add a row to a tree at the given row.. */
	public void addRow(
		int level,
		boolean expands,
		boolean isExpanded,
		int position,
		java.awt.Image collapsedImagePtr,
		String anchorTag)
	{
		super.addRow(level, expands, isExpanded,
			position, collapsedImagePtr, anchorTag);
	}

	/**
	 * Delete one or more rows from the Tree.
	 */
	public void deleteRows(int firstRowToDelete, int numberOfRowsToDelete)
	{
		// Delete the entire block.  
		super.deleteRows(1, firstRowToDelete, numberOfRowsToDelete);
	}

	/**
	 * Return the row number of the parent of the row at the parameter.
	 * If the passed row is a root node, or has no parent, then we return -1.
	 */
	public int findParentRow(int rowNum)
	{
		// get the row level of the child
		int rowLevel = ((Integer)super.getRowValue(1,
			rowNum, "rowLevel")).intValue();

		// search the rows from here to the top of the tree until we find one with a smaller level
		int curRow;
		for (curRow = rowNum; curRow >= 0; curRow--) {
			int curLevel;
			curLevel = ((Integer)super.getRowValue(1, curRow, "rowLevel")).intValue();
			if (curLevel < rowLevel) {
				// if found it, return the parent row number
				return curRow;
			}
		}
		return -1;  // no parent
	}

	public int findLevelOrder(int rowNum) {
		int parentRow;
		if (getRowLevel(rowNum) == 0) {
			parentRow = -1;
		}
		else {
			parentRow = findParentRow(rowNum);
			if (parentRow < 0) {
				return -1;  // no parent within Tree
			}
		}
		Vector sisterRowVector = enumImmediateRowChildren(parentRow);
		if (sisterRowVector.size() == 0) {
			return 0;
		}
		for (int i = 0; i < sisterRowVector.size(); i++) {
			int compareRowNum =
				Integer.parseInt((String)sisterRowVector.elementAt(i));
			if (compareRowNum == rowNum) {
				return i;
			}
		}
		return -1;  // never found a match !
	}

	/**
	 * Return the integer level of the row.
	 */
	public int getRowLevel(int rowNum) {
		// get the row level of the child
		return ((Integer)super.getRowValue(1,
			rowNum, "rowLevel")).intValue();
	}

	/**
	 * Set the background color to the supplied Color object.
	 */
	public void setBackgroundColor(Color c)
	{
		setValue("background", c);
	}

	/**
	 * Set the foreground color to the supplied Color object.
	 */
	public void setForegroundColor(Color c)
	{
		setValue("foreground", c);
	}

	/**
	 * Set the supplied font we'll use in the table.
	 */
	public void setFont(Font f)
	{
		setValue("font", f);
	}

	/**
	 * Set the white-space around expansion images.
	 */
	public void setImageMargin(int im)
	{
		setValue("imageMargin", im);
	}

	/**
	 * Set the number of columns in the table
	 */
	public void setColumns(int cols)
	{
		super.setColumns(cols);
	}
	/**
	 * Return the number of rows in the table
	 */
	public int countRows()
	{
		return ((Integer)getValue("rows")).intValue();
	}
	/**
	 * Return the number of rows in the table that are children of this.
	 */
	public int countRowChildren(int rownum)
	{
		return super.countRowChildren(rownum);
	}
	/**
	 * Return the number of rows in the table that are children one level below this.
	 */
	public int countImmediateChildren(int rownum)
	{
		return enumImmediateRowChildren(rownum).size();
	}
	/**
	 * Return a vector of rows in the table that are children one level below this.
	 */
	public Vector enumImmediateRowChildren(int rownum)
	{
		Vector rv = new Vector();
		int baseLevel;
		if (rownum < 0) {
			baseLevel = -1;  // negative indicates a vector of root nodes
		}
		else {
			baseLevel = getRowLevel(rownum);
		}
		for (int i = rownum+1; i < countRows(); i++) {
 			int level = getRowLevel(i); 
 			if (level == baseLevel+1) { 
				rv.addElement(String.valueOf(i));
			}
 			else 
 				if (level <= baseLevel) { 
 					break; 
 				} 
		}
		return rv;
	}
	/**
	 * Set the image of a specific cell in the table. 
	 */
	public void setCellImage(int rownum, int colnum, Image img)
	{
		res.clear();
		res.add("row", rownum);
		res.add("column", colnum);
		res.add("cellImage", img);
		super.setValues(res);
	}
	/**
	 * Set the User Object reference of the row
	 */
	public void setRowUserObject(int rownum, Object obj)
	{
		res.clear();
		res.add("row", rownum);
		res.add("rowUserObject", obj);
		super.setValues(res);
	}
	/**
	 * Retrieve the User Object, if any, associated with the row
	 */
	public Object getRowUserObject(int rownum)
	{
		return super.getRowValue(1,
				rownum, "rowUserObject");
	}
  /**
   * Returns the row from an MlTreeEvent, or 0 for any other event.
   * @param evt the event to be examined.
   */
 	public int getRowFromEvent(Event evt)
 	{
  	int rows = 0;
		
		if(evt.getClass().getName().equals("mlsoft.mct.MlTreeEvent"))
		{
	  	MlGridEvent mglevt = (MlTreeEvent)evt;
			rows = mglevt.row;
		}
		return rows;
	}
	
 	 /**
	 * Retrieve the variable that indicates whether a row expands.
	 */
	public Boolean rowExpands(int index)
	{
		return ((Boolean) super.getRowValue(index,"rowExpands"));
	}
	/**
	 * Retrieve the variable that indicates whether a row is expanded.
	 */
	public Boolean rowExpanded(int index)
	{
		return ((Boolean) super.getRowValue(index,"rowIsExpanded"));
	}
	/**
	 * Retrieve the label of the specified row (first string in the first column).
	 */
	public String getRowLabel(int index)
	{
		return getCellString(index, 0);
	}
	/**
	 * Retrieve the label at the specified row and column
	 */
	public String getCellString(int row, int col)
	{
		return (String)super.getCellValue(row, col, "cellString");
	}

	/**
	 * Return the selected row.
	 */
	public int selectedRow()
	{
		return super.getSelectedRow();
	}
	/**
	 * Collapse the given row.
	 */
	public void collapseRow(int index,boolean collapse_children)
	{
		super.collapseRow(index, collapse_children);
	}
	/**
	 * Expand the given row.
	 */
	public void expandRow(int index,boolean expand_children)
	{
		super.expandRow(index, expand_children);
	}
	 
 	/** We override this to pass mouse events on to the tree as old-style events.
	 */
	protected void processMouseEvent(MouseEvent evt)
	{
		/** Every mouse event is passed along translated to its equivalent
		 * old-style Event.
		 */
		Event evt102 = new Event(	this,
						evt.getWhen(),
						evt.getID(),	// mouse up, mouse down, etc.
						evt.getX(),	// x position
						evt.getY(), 	// y position
						0,
						evt.getModifiers());
		
				handleEvent(evt102);
	}
	
	
	/** Event id for an expanding row. */
	public static final int EXPAND_ROW = MlTreeEvent.EXPAND_ROW;
	/** Event id for a collapsing row. */
	public static final int COLLAPSE_ROW = MlTreeEvent.COLLAPSE_ROW;
	
	
	public static final int SELECT_ROW = 5016;
	public static final int CELL_FOCUS_IN = 5001;
	public static final int DESELECT_ROW = 5005;
}
