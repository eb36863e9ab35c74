// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.toolconstruction.basicconstruction;

import de.jwam.handling.environment.Environment;
import de.jwam.handling.environment.Workspace;
import de.jwam.handling.thing.dvLocation;
import de.jwam.lang.domainvalue.dvIdentificator;
import de.jwam.system.environment.EnvironmentSystem;

/** Start of a tool as a program. */
public abstract class ToolImpl {

    private ToolImpl() {
    }

    /**
     * Starts the environment, registers and equips the tool and starts it on the environment's
     * workspace (so its window shows).
     */
    public static Tool doMain(String[] args, Tool tool) {
        EnvironmentSystem.instance().startup(args);
        ToolComponentManager.instance().register(tool);
        if (!tool.isEquipped()) tool.equip();
        Workspace ws = Environment.instance().workspace();
        tool.start(ws, dvLocation.Factory.instance().value(new dvIdentificator[] { ws.id() }));
        return tool;
    }
}
