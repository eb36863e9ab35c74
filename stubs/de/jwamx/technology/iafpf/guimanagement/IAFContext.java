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

    ifInterface interactionForm(Class ifType, String name);

    boolean hasInteractionForm(Class ifType, String name);

    void show();

    void hide();

    boolean hasSubContextComponents(String name);

    void registerSubContext(String name, GUIContext subcontext);
}
