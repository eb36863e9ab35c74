package DE.gardetro.jwam.util;

import de.jwam.handling.thing.Thing;
import de.jwam.handling.toolconstruction.basicconstruction.DragBoard;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/** 
 * Wrapper um ein Thing, dass es als Transferable im ddButton oder ddList
 * verwendet werde kann
 */
public class ThingAsTransferable implements Transferable {

	private Thing thing;

	/**
	 * Constructing the wrapper puts the Thing on the DragBoard even if no drag follows.
	 */
	public ThingAsTransferable(Thing thing) {
		this.thing = thing;
		// Zusätzlich im DragBoard ablegen, für Drops ohne Objektreferenz
		DragBoard.instance().put(thing);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		if (isDataFlavorSupported(flavor)) {
			return thing;
		}
		throw new UnsupportedFlavorException(flavor);
	}

	/**
	 * Offers a single local-object flavor for Thing; if that class cannot be resolved, an empty
	 * array is returned.
	 */
	public DataFlavor[] getTransferDataFlavors() {
		DataFlavor[] flavors = new DataFlavor[1];
		String mimeType = DataFlavor.javaJVMLocalObjectMimeType + ";class=" + Thing.class.getName();
		try {
			flavors[0] = new DataFlavor(mimeType);
		} catch (ClassNotFoundException cnfe) {
			flavors = new DataFlavor[0];
		}
		return flavors;
	}

	/**
	 * Accepts any local-objectref flavor whose representation class is Thing or a supertype of it,
	 * including Object.
	 */
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		// Check for same mediatyp
		return "application".equals(flavor.getPrimaryType())
		// Check for same subtyp
				&& "x-java-jvm-local-objectref".equals(flavor.getSubType())
				// Check fox same Class
				&& flavor.getRepresentationClass().isAssignableFrom(Thing.class);
	}

	public Thing getThing() {
		return thing;
	}
	
	/**
	 * Tries the Thing object flavor first, then a string marker; unreadable data or any exception
	 * yields null.
	 */
	public static Thing getThing(Transferable t) {
		String mimeType = DataFlavor.javaJVMLocalObjectMimeType + ";class=" + Thing.class.getName();
		DataFlavor flavor;
		try {
			flavor = new DataFlavor(mimeType);
			if (t.isDataFlavorSupported(flavor)) {
				return (Thing) t.getTransferData(flavor);
			} else if (t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				// The marker string means the Thing comes from the DragBoard, not from the
				// Transferable itself.
				if (t.getTransferData(DataFlavor.stringFlavor).equals("jwamdragobject")) {
					return (Thing) DragBoard.instance().item();
				}
			}
		} catch (Exception e) {
			// nicht lesbare Daten: kein Thing
		}
		return null;
	}
}
