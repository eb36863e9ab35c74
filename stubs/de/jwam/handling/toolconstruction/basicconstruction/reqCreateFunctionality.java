// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.toolconstruction.basicconstruction;

import de.jwam.handling.thing.Thing;
import de.jwam.handling.thing.dvLocation;
import de.jwam.handling.toolconstruction.request.Request;
import de.jwam.lang.contract.Contract;

/** Asks for a (sub)tool of a functionality type; the handler sets the made functionality. */
public class reqCreateFunctionality extends Request {

    private final Class functionalityType;
    private final Thing material;
    private final dvLocation materialLocation;
    private ToolFunctionality functionality;

    public reqCreateFunctionality(Object sender, Class functionalityType) {
        this(sender, functionalityType, null, null);
    }

    public reqCreateFunctionality(Object sender, Class functionalityType, Thing material, dvLocation materialLocation) {
        super(sender);
        Contract.requireNotNull(functionalityType, "functionalityType");
        this.functionalityType = functionalityType;
        this.material = material;
        this.materialLocation = materialLocation;
    }

    public Class functionalityType() {
        return functionalityType;
    }

    public boolean hasMaterial() {
        return material != null;
    }

    public Thing material() {
        return material;
    }

    public ToolFunctionality functionality() {
        return functionality;
    }

    public void setFunctionality(ToolFunctionality functionality) {
        this.functionality = functionality;
    }
}
