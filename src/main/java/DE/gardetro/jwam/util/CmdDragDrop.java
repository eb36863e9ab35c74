/*
 * Drag-and-drop command base whose accessors all read or write a DragDropInfo handed in by
 * execute(Object, DragDropInfo), which stores it and then runs the inherited execute(Object);
 * calling an accessor before that finds the field null.
 */
package DE.gardetro.jwam.util;

import de.jwamx.technology.iafpf.command.cmdObject;

import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.Transferable;

public abstract class CmdDragDrop extends cmdObject  {

	private DragDropInfo dragDropInfo;

	public final void execute(Object aOwner, DragDropInfo ddInfo) {
		this.dragDropInfo = ddInfo;
		execute(aOwner);
	}
	
	/**
	 * Bitmask test on the source actions: with source actions 3 and action 2, 3 & 2 = 2 > 0 gives
	 * true; action 4 gives 0, so false.
	 */
	public boolean supports(int action) {
		return (getSourceActions() & action) > 0;
	}

	public Transferable getTransferable() {
		return dragDropInfo.getTransferable();
	}

	public void setTransferable(Transferable transferable) {
		dragDropInfo.setTransferable(transferable);
	}

	public void setDragIcon(Image di) {
		dragDropInfo.setDragIcon(di);
	}

	public int getSourceActions() {
		return dragDropInfo.getSourceActions();
	}

	public void setSourceActions(int sourceActions) {
		dragDropInfo.setSourceActions(sourceActions);
	}
	
	public int getDropAction() {
		return dragDropInfo.getDropAction();
	}

	public void setDropAction(int action) {
		dragDropInfo.setDropAction(action);
	}

	public Point getDropPoint() {
		return dragDropInfo.getDropPoint();		
	}
	
	public static final String RCS_REVISION = "$Revision: 200631 $";
	
}
