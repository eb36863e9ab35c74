// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.interaction;

import de.jwamx.technology.iafpf.command.cmdActivate;

public interface ifContextMenuActivator extends ifInterface {

    void attachContextMenuActivateCommand(cmdActivate command);
}
