// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.util;

import javax.swing.JComponent;

/** Shows a help text as the tool tip of a component while activated. */
public class Tooltip {

    private final JComponent component;
    private String helpText;
    private boolean activated;

    public Tooltip(JComponent component) {
        this.component = component;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
        update();
    }

    public String helpText() {
        return helpText;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
        update();
    }

    public boolean isActivated() {
        return activated;
    }

    private void update() {
        component.setToolTipText(activated ? helpText : null);
    }
}
