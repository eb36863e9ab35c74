/*
 * Same shape as ReqOpenThing: passes sender and subtool name unchanged to ReqSubtool.
 */
package DE.gardetro.jwam.util;

/**
 *	request für Tool putThing
 */
public class ReqPutThing extends ReqSubtool {

	public ReqPutThing(Object aSender, String aSubToolName) {
		super(aSender, aSubToolName);
	}

    public static final String RCS_REVISION = "$Revision: 200631 $";
}
