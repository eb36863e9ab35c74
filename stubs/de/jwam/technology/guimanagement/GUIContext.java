// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.technology.guimanagement;

import java.awt.Component;

/** The GUI side of a tool: a root component that can be shown, hidden and hold subcontexts. */
public interface GUIContext {
    void show();
    void hide();
    void close();
    Component root();
    boolean hasSubContext(String name);
    GUIContext subContext(String name);
    boolean hasSubContextComponents(String name);
    void unregisterSubContext(GUIContext subcontext);
}
