// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.system.util;

import de.jwam.lang.contract.Contract;

/** Runs commands one after another: a command runs while no other thread runs one. */
public class Synchronizer {

    private static final Synchronizer instance = new Synchronizer();

    protected Synchronizer() {
    }

    public static Synchronizer instance() {
        return instance;
    }

    /** Runs the command under the shared lock (a command may start another one). */
    public void synchronize(Runnable command) {
        Contract.requireNotNull(command, "command");
        synchronized (this) {
            command.run();
        }
    }
}
