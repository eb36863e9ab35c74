// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.toolconstruction.basicconstruction;

import de.jwam.handling.toolconstruction.request.Request;

/** Asks to close the tool of a functionality. */
public class reqCloseTool extends Request {

    private final ToolFunctionality toolFunctionality;

    public reqCloseTool(Object sender, ToolFunctionality toolFunctionality) {
        super(sender);
        this.toolFunctionality = toolFunctionality;
    }

    public ToolFunctionality toolFunctionality() {
        return toolFunctionality;
    }
}
