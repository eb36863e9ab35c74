// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.toolconstruction.request;

/** A request that travels up the chain of request handlers until one handles or cancels it. */
public class Request {

    private final Object sender;
    private boolean handled;
    private boolean cancelled;

    public Request(Object sender) {
        this.sender = sender;
    }

    public Object sender() {
        return sender;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled() {
        handled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }

    public String toString() {
        String n = getClass().getName();
        return n.substring(n.lastIndexOf('.') + 1) + (handled ? "[handled]" : cancelled ? "[cancelled]" : "");
    }
}
