// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.command;

/** Carries the new text of a fill-in. */
public abstract class cmdTextChange extends cmdObject {

    private String newText;

    public void setNewText(String text) {
        newText = text;
    }

    public String newText() {
        return newText;
    }
}
