// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.toolconstruction.observation;

/** Reacts to an announced event. */
public interface EventReaction {
    void update(evtObject event);
}
