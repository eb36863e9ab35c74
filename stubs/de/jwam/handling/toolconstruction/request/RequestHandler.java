// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.toolconstruction.request;

/** Handles a request or passes it on to its own handler. */
public interface RequestHandler {
    void handle(Request request);
}
