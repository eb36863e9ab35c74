// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.swingpf;

import de.jwam.lang.domainvalue.DomainValue;
import de.jwam.lang.domainvalue.dvString;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.command.cmdTextChange;
import de.jwamx.technology.iafpf.interaction.ifFillInText;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A text field as text fill-in. It listens to its own document: every change typed by the user
 * runs the text change command (with the new text) and the value change command. Losing the
 * focus calls focusWasLost, which runs the completed commands. setValue from code runs none.
 */
public class pfJTextField extends JTextField implements ifFillInText, DocumentListener {

    private String fillInName = "";
    private final pfTextSupport support;

    public pfJTextField() {
        this(null, null, 0);
    }

    public pfJTextField(String fillInName, String text, int width) {
        super(text, width);
        setFillInName(fillInName);
        support = new pfTextSupport(this, this, this::focusWasLost);
        registerObserver();
    }

    public String ifName(Class ifType) {
        return pfSupport.ifName(ifType, ifFillInText.class, getFillInName());
    }

    public void setFillInName(String name) {
        fillInName = pfSupport.notNull(name);
    }

    public String getFillInName() {
        return fillInName;
    }

    public void setValue(String text) {
        unregisterObserver();
        setText(text);
        registerObserver();
    }

    public String value() {
        return getText();
    }

    public void clear() {
        setValue("");
    }

    public void setDomainValue(DomainValue value) {
        setValue(value == null ? "" : ((dvString) value).value());
    }

    public DomainValue domainValue() {
        return ((dvString.Factory) dvString.Factory.instance()).value(value());
    }

    public boolean canHandle(DomainValue value) {
        return value == null || value instanceof dvString;
    }

    public void attachTextChangeCommand(cmdTextChange command) {
        support.textChangeCommand = command;
    }

    public void detachTextChangeCommand() {
        support.textChangeCommand = null;
    }

    public void attachTextChangeCompletedCommand(cmdTextChange command) {
        support.textChangeCompletedCommand = command;
    }

    public void detachTextChangeCompletedCommand() {
        support.textChangeCompletedCommand = null;
    }

    public void attachValueChangeCommand(cmdObject command) {
        support.valueChangeCommand = command;
    }

    public void detachValueChangeCommand() {
        support.valueChangeCommand = null;
    }

    public void attachValueChangeCompletedCommand(cmdObject command) {
        support.valueChangeCompletedCommand = command;
    }

    public void detachValueChangeCompletedCommand() {
        support.valueChangeCompletedCommand = null;
    }

    // DocumentListener: the user changed the text

    public void insertUpdate(DocumentEvent e) {
        support.changed(value());
    }

    public void removeUpdate(DocumentEvent e) {
        support.changed(value());
    }

    public void changedUpdate(DocumentEvent e) {
    }

    /** Hook run when the field loses the focus: runs the completed commands. */
    protected void focusWasLost() {
        support.completed(value());
    }

    protected void registerObserver() {
        support.register();
    }

    protected void unregisterObserver() {
        support.unregister();
    }
}
