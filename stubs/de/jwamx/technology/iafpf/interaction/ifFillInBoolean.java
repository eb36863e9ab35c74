// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.interaction;

import de.jwamx.technology.iafpf.command.cmdBooleanChange;

public interface ifFillInBoolean extends ifFillInDomainValue {

    void setValue(boolean value);

    boolean value();

    void attachBooleanChangeCommand(cmdBooleanChange command);
}
