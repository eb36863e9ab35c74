/*
 * A request that carries only its sender and no row data.
 */
package DE.gardetro.jwam.tools.bearbeiter;

import de.jwam.handling.toolconstruction.request.Request;

public class ReqDeleteRow extends Request {

  public ReqDeleteRow(Object sender) {
    super(sender);
  }

  public static final String RCS_REVISION = "$Revision: 200631 $";

}
