/*
 * Mutable holder for one drag-and-drop operation: the transferable, drag icon, allowed source
 * actions as a bitmask, chosen drop action and drop point, with no checks on any value; unset
 * objects stay null and unset actions 0.
 */
package DE.gardetro.jwam.util;

import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.Transferable;

public class DragDropInfo {

	private Transferable transferable;
	private Image dragIcon;
	private int sourceActions;
	private int dropAction;
	private Point dropPoint;

	public Image getDragIcon() {
		return dragIcon;
	}

	public void setDragIcon(Image dragIcon) {
		this.dragIcon = dragIcon;
	}

	public Transferable getTransferable() {
		return transferable;
	}

	public void setTransferable(Transferable transferable) {
		this.transferable = transferable;
	}

	public int getSourceActions() {
		return sourceActions;
	}

	public void setSourceActions(int sourceActions) {
		this.sourceActions = sourceActions;
	}

	public int getDropAction() {
		return dropAction;
	}

	public void setDropAction(int dropAction) {
		this.dropAction = dropAction;
	}

	/**
	 * CmdDragDrop only reads the drop point, so it has to be set here directly.
	 */
	public void setDropPoint(Point p) {
		this.dropPoint = p;
	}
	
	public Point getDropPoint() {
		return dropPoint;
	}

	public static final String RCS_REVISION = "$Revision: 200631 $";

}
