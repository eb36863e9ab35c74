/*
 * Request carrying one selected Thing; the one-argument constructor leaves it null until
 * setSelectedThing is called, while the two-argument one sets it at once through that same setter.
 */
package DE.gardetro.jwam.util;

import de.jwam.handling.thing.Thing;
import de.jwam.handling.toolconstruction.request.Request;

/**
 * Hier wird das in der List of Things ausgewählte Thing weitergereicht
 */
public class ReqThingSelected extends Request {
	
	private Thing selectedThing;
	
	public ReqThingSelected(Object aSender) {
		super(aSender);
	}
	
	public ReqThingSelected(Object aSender, Thing inThing) {
		super(aSender);
		setSelectedThing(inThing);
	}

	public void setSelectedThing(Thing selectedThing) {
		this.selectedThing = selectedThing;
	}
	
	public Thing getSelectedThing() {
		return selectedThing;
	}
	
    public static final String RCS_REVISION = "$Revision: 200631 $";
}
