// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.interaction;

import de.jwamx.technology.iafpf.command.cmdCancelDrag;
import de.jwamx.technology.iafpf.command.cmdDrop;
import de.jwamx.technology.iafpf.command.cmdStartDrag;
import de.jwamx.technology.iafpf.dragdrop.DnDOperation;

import java.awt.Image;

/**
 * A drag source. The drag-and-drop context calls dragStartDrag when a drag begins, dragDrop when
 * the drop succeeded (before the target's dropDrop) and dragCancelDrag when it failed.
 */
public interface ifDrag extends ifInterface {

    String getDragName();

    void setDragDnDOperations(DnDOperation[] operations);

    DnDOperation[] dragDnDOperations();

    void setDragIcon(Image icon);

    Image dragIcon();

    void attachStartDragCommand(cmdStartDrag command);

    void detachStartDragCommand();

    void attachCancelDragCommand(cmdCancelDrag command);

    void detachCancelDragCommand();

    void attachDropFromCommand(cmdDrop command);

    cmdStartDrag dragStartDrag();

    void dragCancelDrag();

    void dragDrop(DnDOperation operation);
}
