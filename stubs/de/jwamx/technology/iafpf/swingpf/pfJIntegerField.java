// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.swingpf;

import de.jwamx.technology.iafpf.command.cmdNumberChange;
import de.jwamx.technology.iafpf.interaction.ifFillInNumber;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * A text field for whole numbers: only digits (and a leading minus) can be typed; each change by
 * the user runs the number change command with the new value. An empty field is 0.
 */
public class pfJIntegerField extends JTextField implements ifFillInNumber {

    private String fillInName = "";
    private cmdNumberChange numberChangeCommand;
    private boolean quiet;

    public pfJIntegerField() {
        super(6);
        setHorizontalAlignment(JTextField.RIGHT);
        getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                numberChanged();
            }

            public void removeUpdate(DocumentEvent e) {
                numberChanged();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
    }

    public String ifName(Class ifType) {
        return pfSupport.ifName(ifType, ifFillInNumber.class, getFillInName());
    }

    public void setFillInName(String name) {
        fillInName = pfSupport.notNull(name);
    }

    public String getFillInName() {
        return fillInName;
    }

    public void setValue(int value) {
        quiet = true;
        try {
            setText(String.valueOf(value));
        } finally {
            quiet = false;
        }
    }

    public int value() {
        String text = getText().trim();
        try {
            return text.length() == 0 ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void attachNumberChangeCommand(cmdNumberChange command) {
        numberChangeCommand = command;
    }

    public void detachNumberChangeCommand() {
        numberChangeCommand = null;
    }

    protected Document createDefaultModel() {
        return new PlainDocument() {
            public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
                if (str == null) {
                    return;
                }
                StringBuffer accepted = new StringBuffer();
                for (int i = 0; i < str.length(); i++) {
                    char c = str.charAt(i);
                    if (Character.isDigit(c) || (c == '-' && offset + i == 0 && accepted.length() == 0)) {
                        accepted.append(c);
                    }
                }
                super.insertString(offset, accepted.toString(), a);
            }
        };
    }

    private void numberChanged() {
        if (!quiet && numberChangeCommand != null) {
            numberChangeCommand.setNewNumber(value());
            pfSupport.fire(numberChangeCommand, this);
        }
    }
}
