// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.environment;

import de.jwam.handling.accesscontrol.User;

/** Keeps a user's workspace between runs: retrieved at start, stored at shut-down. */
public interface WorkspacePersistenceProvider {

    /** The saved workspace of the user, or null if there is none. */
    Workspace retrieve(User user);

    void store(User user, Workspace workspace);
}
