// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.swingpf;

import de.jwam.lang.domainvalue.DomainValue;
import de.jwam.lang.domainvalue.dvBoolean;
import de.jwamx.technology.iafpf.command.cmdBooleanChange;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.interaction.ifFillInBoolean;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * A check box as boolean fill-in: toggling it by the user runs the boolean change command (with
 * the new state) and the value change commands; setValue from code runs none.
 */
public class pfJCheckBox extends JCheckBox implements ifFillInBoolean, ItemListener {

    private String fillInName = "";
    private cmdBooleanChange booleanChangeCommand;
    private cmdObject valueChangeCommand;
    private cmdObject valueChangeCompletedCommand;
    private boolean quiet = true;

    public pfJCheckBox() {
        registerObserver();
    }

    public pfJCheckBox(String fillInName, String value, boolean checked) {
        super(value, checked);
        setFillInName(fillInName);
        registerObserver();
    }

    public String ifName(Class ifType) {
        return pfSupport.ifName(ifType, ifFillInBoolean.class, getFillInName());
    }

    public void setFillInName(String name) {
        fillInName = pfSupport.notNull(name);
    }

    public String getFillInName() {
        return fillInName;
    }

    public void setValue(boolean value) {
        unregisterObserver();
        setSelected(value);
        registerObserver();
    }

    public boolean value() {
        return isSelected();
    }

    public void clear() {
        setValue(false);
    }

    public void setDomainValue(DomainValue value) {
        setValue(value != null && value.isDefined() && ((dvBoolean) value).value());
    }

    public DomainValue domainValue() {
        return dvBoolean.Factory.valueOf(value());
    }

    public void attachBooleanChangeCommand(cmdBooleanChange command) {
        booleanChangeCommand = command;
    }

    public void attachValueChangeCommand(cmdObject command) {
        valueChangeCommand = command;
    }

    public void attachValueChangeCompletedCommand(cmdObject command) {
        valueChangeCompletedCommand = command;
    }

    public void itemStateChanged(ItemEvent e) {
        if (booleanChangeCommand != null) {
            booleanChangeCommand.setNewBoolean(value());
        }
        pfSupport.fire(booleanChangeCommand, this);
        pfSupport.fire(valueChangeCommand, this);
        pfSupport.fire(valueChangeCompletedCommand, this);
    }

    protected void registerObserver() {
        if (quiet) {
            addItemListener(this);
            quiet = false;
        }
    }

    protected void unregisterObserver() {
        if (!quiet) {
            removeItemListener(this);
            quiet = true;
        }
    }
}
