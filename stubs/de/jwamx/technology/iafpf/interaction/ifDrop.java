// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.interaction;

import de.jwamx.technology.iafpf.command.cmdDragOver;
import de.jwamx.technology.iafpf.command.cmdDrop;
import de.jwamx.technology.iafpf.dragdrop.DnDOperation;

import java.awt.Point;

/**
 * A drop target. The drag-and-drop context calls dropDragOverEnter / dropDragOver /
 * dropDragOverExit while a drag passes and dropDrop on the drop.
 */
public interface ifDrop extends ifInterface {

    void setDropDnDOperations(DnDOperation[] operations);

    DnDOperation[] dropDnDOperations();

    void attachDragOverEnterCommand(cmdDragOver command);

    void attachDragOverCommand(cmdDragOver command);

    void attachDragOverExitCommand(cmdDragOver command);

    void attachDropOntoCommand(cmdDrop command);

    cmdDragOver dropDragOverEnter();

    cmdDragOver dropDragOver();

    cmdDragOver dropDragOverExit();

    void dropDrop(DnDOperation operation, Point point);
}
