// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.swingpf;

import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.interaction.ifActivator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/** A menu item: choosing it runs the activate command. */
public class pfJMenuItem extends JMenuItem implements ifActivator {

    private String activatorName = "";
    private cmdObject activateCommand;

    public pfJMenuItem() {
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pfSupport.fire(activateCommand, pfJMenuItem.this);
            }
        });
    }

    public pfJMenuItem(String label, String activatorName) {
        this();
        setText(label);
        setActivatorName(activatorName);
    }

    public String ifName(Class ifType) {
        return pfSupport.ifName(ifType, ifActivator.class, getActivatorName());
    }

    public void setActivatorName(String name) {
        activatorName = pfSupport.notNull(name);
    }

    public String getActivatorName() {
        return activatorName;
    }

    public void attachActivateCommand(cmdActivate command) {
        activateCommand = command;
    }

    public void attachActivateCommand(cmdObject command) {
        activateCommand = command;
    }

    public void detachActivateCommand() {
        activateCommand = null;
    }
}
