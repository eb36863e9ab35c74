// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.toolconstruction.basicconstruction;

import de.jwam.handling.thing.Thing;
import de.jwam.handling.thing.dvLocation;
import de.jwam.handling.toolconstruction.request.Request;

/** Asks to start a tool on a material. */
public class reqCreateTool extends Request {

    private final Tool tool;
    private final Thing material;
    private final dvLocation materialLocation;

    public reqCreateTool(Object sender, Tool tool, Thing material, dvLocation materialLocation) {
        super(sender);
        this.tool = tool;
        this.material = material;
        this.materialLocation = materialLocation;
    }

    public Tool tool() {
        return tool;
    }

    public Thing material() {
        return material;
    }

    public dvLocation materialLocation() {
        return materialLocation;
    }
}
