// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.swingpf;

import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdObject;

/** Runs an attached command for its component. */
final class pfSupport {

    private pfSupport() {
    }

    /** Sets the commander and runs the command through the Synchronizer; null does nothing. */
    static void fire(cmdObject command, Object commander) {
        if (command != null) {
            command.setCommander(commander);
            Synchronizer.instance().synchronize(command);
        }
    }

    /** The name if ifType is the interface type or one it extends, else null. */
    static String ifName(Class ifType, Class type, String name) {
        return ifType.isAssignableFrom(type) ? name : null;
    }

    static String notNull(String name) {
        return name != null ? name : "";
    }
}
