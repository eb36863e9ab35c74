// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.interaction;

public interface ifTextDisplay extends ifInterface {

    void setTextDisplayName(String name);

    void setValue(String text);
}
