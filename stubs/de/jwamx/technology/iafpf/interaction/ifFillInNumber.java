// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.interaction;

public interface ifFillInNumber extends ifInterface {

    void setFillInName(String name);

    String getFillInName();

    void setValue(int value);

    int value();
}
