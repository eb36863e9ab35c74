// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.guimanagement;

import de.jwam.technology.guimanagement.GUIContext;
import de.jwamx.technology.iafpf.interaction.ifInterface;

import java.awt.Component;

/**
 * A GUI context on Swing: a root component whose interaction forms are found by type and name
 * (names compared without regard to case), plus named sub-contexts.
 */
public interface IAFContext extends GUIContext {

    Component root();

    boolean hasRoot();

    /** The descendant of root (root included) with that component name, or null. */
    Component component(Component root, String name);

    ifInterface interactionForm(Class ifType, String name);

    boolean hasInteractionForm(Class ifType, String name);

    void show();

    void hide();

    void close();

    boolean isVisible();

    boolean hasFocus(Class ifType, String name);

    void setFocus(Class ifType, String name);

    void lock();

    void unlock();

    void protect();

    void unprotect();

    boolean isProtected();

    boolean hasSubContext(String name);

    GUIContext subContext(String name);

    boolean hasSubContextComponents(String name);

    void registerSubContext(String name, GUIContext subcontext);

    void unregisterSubContext(GUIContext subcontext);
}
