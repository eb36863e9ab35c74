/*
 * Request carrying only its sender; the constructor passes it straight to Request.
 */
package DE.gardetro.jwam.util;

import de.jwam.handling.toolconstruction.request.Request;

public class ReqCheckAndStore extends Request {

	public ReqCheckAndStore(Object aSender) {
		super(aSender);
	}
    public static final String RCS_REVISION = "$Revision: 200631 $";

}
