// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.command;

/** Carries the new state of a boolean fill-in. */
public abstract class cmdBooleanChange extends cmdObject {

    private boolean newBoolean;

    public void setNewBoolean(boolean value) {
        newBoolean = value;
    }

    public boolean newBoolean() {
        return newBoolean;
    }
}
