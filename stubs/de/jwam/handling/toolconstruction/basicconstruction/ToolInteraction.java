// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.toolconstruction.basicconstruction;

import de.jwam.lang.contract.Contract;
import de.jwam.technology.guimanagement.GUIContext;

/** The interaction part of a tool: binds its GUI context to its functionality. */
public class ToolInteraction {

    private final GUIContext context;
    private final ToolFunctionality functionality;

    public ToolInteraction(GUIContext context, ToolFunctionality functionality) {
        Contract.requireNotNull(context, "context");
        Contract.requireNotNull(functionality, "functionality");
        this.context = context;
        this.functionality = functionality;
    }

    public GUIContext context() {
        return context;
    }

    protected ToolFunctionality functionalPart() {
        return functionality;
    }

    /** Closes the GUI context. */
    public void close() {
        context.close();
    }
}
