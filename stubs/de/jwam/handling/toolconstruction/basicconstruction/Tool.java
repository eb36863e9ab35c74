// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.toolconstruction.basicconstruction;

import de.jwam.handling.thing.Thing;
import de.jwam.handling.thing.dvLocation;
import de.jwam.handling.toolconstruction.request.RequestHandler;
import de.jwam.technology.guimanagement.GUIContext;

/**
 * A tool is a thing that works on materials. It is equipped (functionality, interaction,
 * context), started with or without material, stopped and unequipped. A tool class has a
 * public no-argument constructor.
 */
public interface Tool extends Thing, RequestHandler {
    dvToolDescription toolDescription();
    boolean canStartWithoutMaterial();
    boolean isEquipped();
    boolean isRunning();
    boolean hasMaterial();
    void equip();
    void equip(Tool parentTool);
    void unequip();
    void start();
    void start(Thing material, dvLocation materialLocation);
    void stop();
    ToolFunctionality functionality();
    boolean hasContext();
    GUIContext context();
    Tool[] subTools();
}
