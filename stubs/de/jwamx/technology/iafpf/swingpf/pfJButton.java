// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.swingpf;

import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.command.cmdDragOver;
import de.jwamx.technology.iafpf.command.cmdDrop;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.dragdrop.DnDOperation;
import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifDrop;
import de.jwamx.technology.iafpf.interaction.ifTextDisplay;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/** A button: a click runs the activate command; its text is a text display; it can be a drop target. */
public class pfJButton extends JButton implements ifActivator, ifTextDisplay, ifDrop {

    private String activatorName = "";
    private String textDisplayName = "";
    private cmdObject activateCommand;
    private final pfDropSupport drop = new pfDropSupport();

    public pfJButton() {
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pfSupport.fire(activateCommand, pfJButton.this);
            }
        });
    }

    public pfJButton(String activatorName, String value) {
        this();
        setActivatorName(activatorName);
        setValue(value);
    }

    public String ifName(Class ifType) {
        if (ifType.isAssignableFrom(ifActivator.class)) {
            return getActivatorName();
        } else if (ifType.isAssignableFrom(ifTextDisplay.class)) {
            return getTextDisplayName();
        } else if (ifType.isAssignableFrom(ifDrop.class)) {
            return getDropName();
        }
        return null;
    }

    // ifActivator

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

    // ifTextDisplay

    public void setTextDisplayName(String name) {
        textDisplayName = pfSupport.notNull(name);
    }

    public String getTextDisplayName() {
        return textDisplayName;
    }

    public void setValue(String text) {
        setText(text);
    }

    // ifDrop

    public String getDropName() {
        return drop.dropName;
    }

    public void setDropDnDOperations(DnDOperation[] operations) {
        drop.operations = operations;
    }

    public DnDOperation[] dropDnDOperations() {
        return drop.operations;
    }

    public void attachDragOverEnterCommand(cmdDragOver command) {
        drop.enterCommand = command;
    }

    public void attachDragOverCommand(cmdDragOver command) {
        drop.overCommand = command;
    }

    public void attachDragOverExitCommand(cmdDragOver command) {
        drop.exitCommand = command;
    }

    public void attachDropOntoCommand(cmdDrop command) {
        drop.dropCommand = command;
    }

    public cmdDragOver dropDragOverEnter() {
        return drop.fire(drop.enterCommand, this);
    }

    public cmdDragOver dropDragOver() {
        return drop.fire(drop.overCommand, this);
    }

    public cmdDragOver dropDragOverExit() {
        return drop.fire(drop.exitCommand, this);
    }

    public void dropDrop(DnDOperation operation, Point point) {
        drop.drop(operation, point, this);
    }
}
