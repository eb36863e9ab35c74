// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.swingpf;

import de.jwam.lang.domainvalue.DomainValue;
import de.jwam.lang.domainvalue.dvString;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.command.cmdTextChange;
import de.jwamx.technology.iafpf.interaction.ifFillInText;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * A text area as text fill-in. It listens to its own document: every change typed by the user
 * runs the text change command (with the new text) and the value change command. Losing the
 * focus calls focusWasLost, which runs the completed commands. setValue from code runs none.
 */
public class pfJTextArea extends JTextArea implements ifFillInText, DocumentListener {

    private String fillInName = "";
    private cmdTextChange textChangeCommand;
    private cmdTextChange textChangeCompletedCommand;
    private cmdObject valueChangeCommand;
    private cmdObject valueChangeCompletedCommand;
    private boolean quiet = true;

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
        addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (!e.isTemporary()) {
                    focusWasLost();
                }
            }
        });
        addPropertyChangeListener("document", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                if (!quiet) {
                    ((Document) e.getOldValue()).removeDocumentListener(pfJTextArea.this);
                    ((Document) e.getNewValue()).addDocumentListener(pfJTextArea.this);
                }
            }
        });
        registerObserver();
    }

    public String ifName(Class ifType) {
        if (ifType.isAssignableFrom(ifFillInText.class)) {
            return getFillInName();
        }
        return null;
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
        textChangeCommand = command;
    }

    public void detachTextChangeCommand() {
        textChangeCommand = null;
    }

    public void attachTextChangeCompletedCommand(cmdTextChange command) {
        textChangeCompletedCommand = command;
    }

    public void detachTextChangeCompletedCommand() {
        textChangeCompletedCommand = null;
    }

    public void attachValueChangeCommand(cmdObject command) {
        valueChangeCommand = command;
    }

    public void detachValueChangeCommand() {
        valueChangeCommand = null;
    }

    public void attachValueChangeCompletedCommand(cmdObject command) {
        valueChangeCompletedCommand = command;
    }

    public void detachValueChangeCompletedCommand() {
        valueChangeCompletedCommand = null;
    }

    // DocumentListener: the user changed the text

    public void insertUpdate(DocumentEvent e) {
        textChanged();
    }

    public void removeUpdate(DocumentEvent e) {
        textChanged();
    }

    public void changedUpdate(DocumentEvent e) {
    }

    /** Hook run when the field loses the focus: runs the completed commands. */
    protected void focusWasLost() {
        if (textChangeCompletedCommand != null) {
            textChangeCompletedCommand.setNewText(value());
        }
        pfSupport.fire(textChangeCompletedCommand, this);
        pfSupport.fire(valueChangeCompletedCommand, this);
    }

    protected void registerObserver() {
        if (quiet) {
            getDocument().addDocumentListener(this);
            quiet = false;
        }
    }

    protected void unregisterObserver() {
        if (!quiet) {
            getDocument().removeDocumentListener(this);
            quiet = true;
        }
    }

    private void textChanged() {
        if (textChangeCommand != null) {
            textChangeCommand.setNewText(value());
        }
        pfSupport.fire(textChangeCommand, this);
        pfSupport.fire(valueChangeCommand, this);
    }
}
