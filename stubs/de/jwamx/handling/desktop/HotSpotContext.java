// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.handling.desktop;

import de.jwamx.technology.iafpf.guimanagement.IAFContext;

import java.awt.Component;
import java.awt.Point;

/** A context with a hot spot: a component (named by its id) and a point on it, e.g. for a context menu. */
public interface HotSpotContext extends IAFContext {

    void setHotSpot(String iafID);

    Component hotSpotComponent();

    /** The hot spot, relative to hotSpotComponent(). */
    Point hotSpotPoint();
}
