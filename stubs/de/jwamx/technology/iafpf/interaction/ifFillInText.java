// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.interaction;

import de.jwamx.technology.iafpf.command.cmdTextChange;

public interface ifFillInText extends ifFillInDomainValue {

    void setValue(String text);

    String value();

    void attachTextChangeCommand(cmdTextChange command);

    void detachTextChangeCommand();

    void attachTextChangeCompletedCommand(cmdTextChange command);

    void detachTextChangeCompletedCommand();
}
