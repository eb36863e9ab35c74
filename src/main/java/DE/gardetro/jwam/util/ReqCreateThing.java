/*
 * Request with no data beyond its sender, which is handed unchanged to Request.
 */
package DE.gardetro.jwam.util;

import de.jwam.handling.toolconstruction.request.Request;

/**
 *	request für Tool createThing
 */
public class ReqCreateThing extends Request {

	public ReqCreateThing(Object aSender) {
		super(aSender);
	}
    public static final String RCS_REVISION = "$Revision: 200631 $";

}
