/*
 * Abstract request adding a subtool name, set once in the constructor and afterwards only readable
 * via getToolName.
 */
package DE.gardetro.jwam.util;

import de.jwam.handling.toolconstruction.request.Request;

public abstract class ReqSubtool extends Request {
	
	public ReqSubtool(Object aSender, String aSubToolName) {
		super(aSender);
		toolName = aSubToolName;
	}

	private String toolName;

	public String getToolName() {
		return toolName;
	}
    public static final String RCS_REVISION = "$Revision: 200631 $";

}
