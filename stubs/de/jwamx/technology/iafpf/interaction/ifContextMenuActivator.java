// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.interaction;

import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.command.cmdObject;

public interface ifContextMenuActivator extends ifInterface {

    void setContextMenuActivatorName(String name);

    String getContextMenuActivatorName();

    void attachContextMenuActivateCommand(cmdActivate command);

    void attachContextMenuActivateCommand(cmdObject command);

    void detachContextMenuActivateCommand();
}
