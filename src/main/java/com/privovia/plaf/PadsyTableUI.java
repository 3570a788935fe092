/*
 * Table delegate whose mouse handler mirrors the basic one except that a right click on an already
 * selected row changes nothing. A press starts editing or requests focus and then changes the
 * selection. The release forwards to the cell editor's component and ends value adjusting, or does
 * the selection itself when the press was consumed. Drags extend the selection.
 */
package com.privovia.plaf;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.CellEditor;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * PadsyTableUI keeps a selected row selected on right mouse clicks.
 *
 */
public class PadsyTableUI extends BasicTableUI{
	
	public static ComponentUI createUI(JComponent c){
		return new PadsyTableUI();
	}
	protected MouseInputListener createMouseInputListener() {
        return new MouseInputHandler();
    }

    /**
     * dispatchComponent is the deepest editor child under the press point; selectedOnPress records
     * whether the press was handled, which decides what the release does.
     */
    public class MouseInputHandler implements MouseInputListener {
        private Component dispatchComponent;
        private boolean selectedOnPress;

        public void mouseClicked(MouseEvent e) {}

        /**
         * The table point is converted into the editor's coordinates before looking up the deepest
         * component there.
         */
        private void setDispatchComponent(MouseEvent e) {
            Component editorComponent = table.getEditorComponent();
            Point p = e.getPoint();
            Point p2 = SwingUtilities.convertPoint(table, p, editorComponent);
            dispatchComponent = SwingUtilities.getDeepestComponentAt(editorComponent, 
                                                              p2.x, p2.y);
        }

        /**
         * Returns false when there is no target or editing has already stopped; otherwise the
         * event is converted to the target's coordinates and dispatched.
         */
        private boolean repostEvent(MouseEvent e) {
            if ((dispatchComponent == null) || (!table.isEditing())) {
                return false;
            }
            MouseEvent e2 = SwingUtilities.convertMouseEvent(table, e, dispatchComponent);
            dispatchComponent.dispatchEvent(e2);
            return true;
        }

        /**
         * Sets adjusting on both the row and the column selection models, so listeners see one
         * final event when it is cleared.
         */
        private void setValueIsAdjusting(boolean flag) {
            table.getSelectionModel().setValueIsAdjusting(flag);
            table.getColumnModel().getSelectionModel().setValueIsAdjusting(flag);
        }

        /**
         * Ignores right clicks on a selected row, consumed events and a disabled table; outside
         * any row rowAtPoint gives -1, which is not selected, so a right click there is not
         * ignored by this test.
         */
        private boolean shouldIgnore(MouseEvent e)  {
            Point p = e.getPoint();
            int row = table.rowAtPoint (p);
            boolean ignore = (SwingUtilities.isRightMouseButton (e) &&
                    table.isRowSelected (row));
            return ignore || e.isConsumed () || table.isEnabled () == false;
        }

        public void mousePressed(MouseEvent e) {
	    // A consumed press leaves selection to the release, which calls adjustFocusAndSelection
	    // instead.
	    if(e.isConsumed ()){
		    selectedOnPress = false;
		    return;
	    }
	    selectedOnPress = true;
            adjustFocusAndSelection (e);
        }
    	void adjustFocusAndSelection (MouseEvent e) {
            if( shouldIgnore (e))
                return;
	    Point p = e.getPoint ();
	    int row = table.rowAtPoint(p);
	    int column = table.columnAtPoint(p);
	    
	    // ignore points outside the table's cells
	    if ((column == -1) || (row == -1)){
		return;
	    }
	    
            // If editing starts, the event is reposted to the editor's component so it can react
            // to the same click; otherwise the table only takes focus.
            if (table.editCellAt(row, column, e)) {
                setDispatchComponent(e);
                repostEvent(e);				
            } else if (table.isRequestFocusEnabled()) {
                table.requestFocus();				
            }
            
	    CellEditor editor = table.getCellEditor();
	    if(editor == null || editor.shouldSelectCell(e)) {
		// Adjusting is true only when called from a press; from a release it is false, so the
		// selection change is reported as final.
		boolean adjusting = e.getID() == MouseEvent.MOUSE_PRESSED;
		setValueIsAdjusting(adjusting);
		table.changeSelection(row, column, e.isControlDown(),
						   e.isShiftDown());
	    }
	}
	public void mouseReleased(MouseEvent e) {
	    // After a handled press, the release forwards to the editor unless ignored, and always ends
	    // adjusting.
	    if(selectedOnPress) {
		if (!shouldIgnore (e))
		    repostEvent(e);
		dispatchComponent = null;
		setValueIsAdjusting(false);
	    } else {
		// Here the press was consumed, so the selection is made on release with adjusting false.
		adjustFocusAndSelection(e);
	    }
	}
	
	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}
	
	public void mouseMoved(MouseEvent e) {}
	
	public void mouseDragged(MouseEvent e) 	{
	    if (shouldIgnore (e))
                return;
            repostEvent(e);
	    CellEditor editor = table.getCellEditor();
            if(editor == null || editor.shouldSelectCell(e)) {
		Point p = e.getPoint();
	    	int row = table.rowAtPoint(p);
	    	int column = table.columnAtPoint(p);
	    	// ignore points outside the table's cells
		if ((column == -1) || (row == -1))
		    return;
		// toggle false and extend true extend the selection from the anchor to the cell under the
		// pointer.
		table.changeSelection(row, column, false, true);
	    }
	}

    }
}
