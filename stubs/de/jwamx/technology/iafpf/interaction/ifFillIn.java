// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.interaction;

import de.jwamx.technology.iafpf.command.cmdObject;

public interface ifFillIn extends ifInterface {

    void clear();

    void attachValueChangeCommand(cmdObject command);

    void attachValueChangeCompletedCommand(cmdObject command);
}
