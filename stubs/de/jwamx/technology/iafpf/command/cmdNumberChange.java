// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.command;

/** Carries the new value of a number fill-in. */
public abstract class cmdNumberChange extends cmdObject {

    private int newNumber;

    public void setNewNumber(int value) {
        newNumber = value;
    }

    public int newNumber() {
        return newNumber;
    }
}
