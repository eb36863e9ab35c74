// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.swingpf;

import de.jwam.lang.domainvalue.DomainValue;
import de.jwam.lang.domainvalue.dvString;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.interaction.ifFillInText;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A text area as text fill-in. It listens to its own document: every change typed by the user
 * runs the value change command. Losing the focus calls focusWasLost, which runs the completed
 * command. setValue from code runs none.
 */
public class pfJTextArea extends JTextArea implements ifFillInText, DocumentListener {

    private String fillInName = "";
    private final pfTextSupport support;

    public pfJTextArea() {
        this(null, null, 0, 0);
    }

    public pfJTextArea(String fillInName) {
        this(fillInName, null, 0, 0);
    }

    public pfJTextArea(String fillInName, int columns) {
        this(fillInName, null, 0, columns);
    }

    public pfJTextArea(String fillInName, String text, int rows, int columns) {
        super(text, rows, columns);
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

    public void attachValueChangeCommand(cmdObject command) {
        support.valueChangeCommand = command;
    }

    public void attachValueChangeCompletedCommand(cmdObject command) {
        support.valueChangeCompletedCommand = command;
    }

    // DocumentListener: the user changed the text

    public void insertUpdate(DocumentEvent e) {
        support.changed();
    }

    public void removeUpdate(DocumentEvent e) {
        support.changed();
    }

    public void changedUpdate(DocumentEvent e) {
    }

    /** Hook run when the field loses the focus: runs the completed command. */
    protected void focusWasLost() {
        support.completed();
    }

    protected void registerObserver() {
        support.register();
    }

    protected void unregisterObserver() {
        support.unregister();
    }
}
