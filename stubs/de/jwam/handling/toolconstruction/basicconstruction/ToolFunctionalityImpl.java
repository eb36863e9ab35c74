// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.toolconstruction.basicconstruction;

import de.jwam.handling.thing.Thing;
import de.jwam.handling.thing.dvLocation;
import de.jwam.handling.toolconstruction.observation.evtObject;
import de.jwam.handling.toolconstruction.request.RequestHandler;
import de.jwam.lang.contract.Contract;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of functional parts. Materials are told apart by id. Setting a material calls
 * doUseMaterial (doUpdateMaterial for a material already held) and announces
 * materialUpdatedEvent; unusing calls doUnuseMaterial and announces materialReleasedEvent.
 */
public class ToolFunctionalityImpl implements ToolFunctionality {

    private final RequestHandler requestHandler;
    private final List materials = new ArrayList();
    private final List subFunctionalities = new ArrayList();
    private final evtObject materialUpdatedEvent = new evtObject(this);
    private final evtObject materialReleasedEvent = new evtObject(this);
    private boolean equipped;
    private String name;

    public ToolFunctionalityImpl(RequestHandler requestHandler) {
        this.requestHandler = requestHandler;
        String n = getClass().getName();
        name = n.substring(n.lastIndexOf('.') + 1);
    }

    public RequestHandler requestHandler() {
        return requestHandler;
    }

    public void rename(String name) {
        Contract.requireNotNull(name, "name");
        this.name = name;
    }

    public boolean isEquipped() {
        return equipped;
    }

    public void equip() {
        Contract.require(!isEquipped(), this, "not equipped");
        equipped = true;
    }

    public void unequip() {
        Contract.require(isEquipped(), this, "equipped");
        equipped = false;
    }

    public void setMaterial(Thing material, dvLocation materialLocation) {
        Contract.requireNotNull(material, "material");
        int i = indexOf(material);
        if (i >= 0) {
            materials.set(i, material);
            doUpdateMaterial(material);
        }
        else {
            materials.add(material);
            doUseMaterial(material);
        }
        materialUpdatedEvent().announce();
    }

    public void unuseMaterial(Thing material) {
        Contract.require(hasMaterial(material), this, "has material " + material);
        materials.remove(indexOf(material));
        doUnuseMaterial(material);
        materialReleasedEvent().announce();
    }

    public void unuseAllMaterials() {
        Thing[] all = materials();
        for (int i = 0; i < all.length; i++)
            if (hasMaterial(all[i])) unuseMaterial(all[i]);
    }

    public Thing[] materials() {
        return (Thing[]) materials.toArray(new Thing[materials.size()]);
    }

    public boolean hasMaterial(Thing material) {
        return material != null && indexOf(material) >= 0;
    }

    public evtObject materialUpdatedEvent() {
        return materialUpdatedEvent;
    }

    public evtObject materialReleasedEvent() {
        return materialReleasedEvent;
    }

    /** Releases the materials and asks the request handler to close the tool. */
    public boolean tryToClose() {
        unuseAllMaterials();
        if (requestHandler != null) requestHandler.handle(new reqCloseTool(this, this));
        return true;
    }

    public void addSubFunctionality(ToolFunctionality fp) {
        Contract.requireNotNull(fp, "fp");
        if (!subFunctionalities.contains(fp)) subFunctionalities.add(fp);
    }

    public void removeSubFunctionality(ToolFunctionality fp) {
        subFunctionalities.remove(fp);
    }

    public ToolFunctionality[] subFunctionalities() {
        return (ToolFunctionality[]) subFunctionalities.toArray(new ToolFunctionality[subFunctionalities.size()]);
    }

    /**
     * Sends reqCreateFunctionality up the request handler chain; the functionality of the tool
     * made for it is kept as sub-functionality and returned (null if nobody handled it).
     */
    protected ToolFunctionality createSubToolFunctionality(Class functionalityType) {
        Contract.requireNotNull(functionalityType, "functionalityType");
        Contract.require(ToolFunctionality.class.isAssignableFrom(functionalityType), this, "type is a ToolFunctionality");
        reqCreateFunctionality req = new reqCreateFunctionality(this, functionalityType);
        requestHandler().handle(req);
        if (!req.isHandled()) return null;
        ToolFunctionality result = req.functionality();
        addSubFunctionality(result);
        return result;
    }

    protected void doUseMaterial(Thing material) {
    }

    protected void doUpdateMaterial(Thing material) {
    }

    protected void doUnuseMaterial(Thing material) {
    }

    private int indexOf(Thing material) {
        for (int i = 0; i < materials.size(); i++) {
            Thing t = (Thing) materials.get(i);
            if (t == material || t.id().equals(material.id())) return i;
        }
        return -1;
    }
}
