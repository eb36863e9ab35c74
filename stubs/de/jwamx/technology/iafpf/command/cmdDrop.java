// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.command;

import de.jwamx.technology.iafpf.dragdrop.DnDOperation;

import java.awt.Point;

/** Carries the chosen operation and, on the target, the drop point. */
public abstract class cmdDrop extends cmdObject {

    private DnDOperation dndAction;
    private Point dropPoint;

    public void setDnDAction(DnDOperation action) {
        dndAction = action;
    }

    public DnDOperation DnDAction() {
        return dndAction;
    }

    public void setDropPoint(Point point) {
        dropPoint = point;
    }

    public Point dropPoint() {
        return dropPoint;
    }
}
