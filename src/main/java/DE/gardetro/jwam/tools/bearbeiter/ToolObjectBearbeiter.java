/*
 * A tool base class whose request handling passes ReqSetDirty requests on to its
 * FpObjectBearbeiter functionality. Other requests are ignored here.
 */
package DE.gardetro.jwam.tools.bearbeiter;

import DE.gardetro.jwam.tools.ToolObject;

import de.jwam.handling.toolconstruction.request.Request;

/**
 * Basis aller Tools, die einen bestimmten Status haben.
 */
public class ToolObjectBearbeiter extends ToolObject {
  public static final String RCS_REVISION = "$Revision: 200631 $";

  public ToolObjectBearbeiter() {
    super();
  }

  public ToolObjectBearbeiter(String name) {
    super(name);
  }

  protected void doHandle(Request req) {
    if (!req.isHandled()) {
      // Only unhandled ReqSetDirty requests from a sender other than the own functional part are
      // passed on, so that part never receives its own request back.
      if (req instanceof ReqSetDirty && !req.sender().equals(functionality())) {
        functionality().handleReqSetDirty((ReqSetDirty) req);
      }
    }
  }

  public FpObjectBearbeiter functionality() {
    // The cast requires the tool's functionality to be an FpObjectBearbeiter.
    return (FpObjectBearbeiter) super.functionality();
  }
}
