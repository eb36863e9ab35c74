// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.toolconstruction.basicconstruction;

import de.jwam.handling.thing.Thing;
import de.jwam.handling.thing.dvLocation;

/** The functional part of a tool: holds the materials and the sub-functionalities. */
public interface ToolFunctionality {
    boolean isEquipped();
    void equip();
    void unequip();
    void setMaterial(Thing material, dvLocation materialLocation);
    void unuseMaterial(Thing material);
    Thing[] materials();
    boolean hasMaterial(Thing material);
    /** Asks to close; true if closing went ahead. */
    boolean tryToClose();
}
