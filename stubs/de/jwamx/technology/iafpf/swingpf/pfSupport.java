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

    static String notNull(String name) {
        return name != null ? name : "";
    }
}
