/*
 * ReqSubtool subclass adding nothing; sender and subtool name go straight to ReqSubtool.
 */
package DE.gardetro.jwam.util;

/**
 *	request für Tool openThing
 */
public class ReqOpenThing extends ReqSubtool {

	public ReqOpenThing(Object aSender, String aSubToolName) {
		super(aSender, aSubToolName);
	}

    public static final String RCS_REVISION = "$Revision: 200631 $";
}
