// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.interaction;

import de.jwamx.technology.iafpf.command.cmdObject;

public interface ifFillIn extends ifInterface {

    void setFillInName(String name);

    String getFillInName();

    void clear();

    void attachValueChangeCommand(cmdObject command);

    void detachValueChangeCommand();

    void attachValueChangeCompletedCommand(cmdObject command);

    void detachValueChangeCompletedCommand();
}
