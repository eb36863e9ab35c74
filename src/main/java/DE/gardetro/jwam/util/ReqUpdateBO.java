/*
 * Request holding only the sender, passed unchanged to the Request constructor.
 */
package DE.gardetro.jwam.util;

import de.jwam.handling.toolconstruction.request.Request;

public class ReqUpdateBO extends Request 
{
	public ReqUpdateBO(Object aSender) 
	{
		super(aSender);
	}

    public static final String RCS_REVISION = "$Revision: 200631 $";
}
