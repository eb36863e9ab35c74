// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.swingpf;

import de.jwamx.technology.iafpf.interaction.ifInterface;

import javax.swing.JPanel;

/** A panel that is an interaction form under its component name. */
public class pfJPanel extends JPanel implements ifInterface {

    public String ifName(Class ifType) {
        return getName();
    }
}
