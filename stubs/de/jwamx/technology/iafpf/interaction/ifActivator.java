// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.interaction;

import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.command.cmdObject;

public interface ifActivator extends ifInterface {

    void setActivatorName(String name);

    void attachActivateCommand(cmdActivate command);

    void attachActivateCommand(cmdObject command);

    void detachActivateCommand();
}
