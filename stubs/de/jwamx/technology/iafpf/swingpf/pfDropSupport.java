// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.swingpf;

import de.jwamx.technology.iafpf.command.cmdDragOver;
import de.jwamx.technology.iafpf.command.cmdDrop;
import de.jwamx.technology.iafpf.dragdrop.DnDOperation;

import java.awt.Point;

/** State and command firing of an ifDrop component. */
final class pfDropSupport {

    String dropName = "";
    DnDOperation[] operations = new DnDOperation[0];
    cmdDragOver enterCommand;
    cmdDragOver overCommand;
    cmdDragOver exitCommand;
    cmdDrop dropCommand;

    cmdDragOver fire(cmdDragOver command, Object commander) {
        pfSupport.fire(command, commander);
        return command;
    }

    void drop(DnDOperation operation, Point point, Object commander) {
        if (dropCommand != null) {
            dropCommand.setDnDAction(operation);
            dropCommand.setDropPoint(point);
            pfSupport.fire(dropCommand, commander);
        }
    }
}
