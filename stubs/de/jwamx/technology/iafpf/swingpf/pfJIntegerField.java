// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.swingpf;

import de.jwamx.technology.iafpf.interaction.ifFillInNumber;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * A text field for whole numbers: only digits (and a leading minus) can be typed. An empty field
 * is 0.
 */
public class pfJIntegerField extends JTextField implements ifFillInNumber {

    private String fillInName = "";

    public pfJIntegerField() {
        super(6);
        setHorizontalAlignment(JTextField.RIGHT);
    }

    public String ifName(Class ifType) {
        return pfSupport.ifName(ifType, ifFillInNumber.class, getFillInName());
    }

    public String getFillInName() {
        return fillInName;
    }

    public int value() {
        String text = getText().trim();
        try {
            return text.length() == 0 ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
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
}
