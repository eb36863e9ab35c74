/*
 * A request that carries only its sender, which is passed straight to Request; it adds no state,
 * so only its class tells it apart.
 */
package DE.gardetro.jwam.tools;

import de.jwam.handling.toolconstruction.request.Request;


public class ReqCloseAllTools extends Request {
  public ReqCloseAllTools(Object sender) {
    super(sender);
  }
  
  public static final String RCS_REVISION = "$Revision: 318812 $";
}
