// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.swingpf;

import de.jwamx.technology.iafpf.command.cmdObject;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Commands and document observing of a text fill-in (pfJTextField, pfJTextArea). The listener
 * (the component itself) follows the component's document; losing the focus runs focusLost.
 */
final class pfTextSupport {

    cmdObject valueChangeCommand;
    cmdObject valueChangeCompletedCommand;
    private final JTextComponent field;
    private final DocumentListener listener;
    private boolean quiet = true;

    pfTextSupport(JTextComponent field, DocumentListener listener, final Runnable focusLost) {
        this.field = field;
        this.listener = listener;
        field.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (!e.isTemporary()) {
                    focusLost.run();
                }
            }
        });
        field.addPropertyChangeListener("document", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                if (!quiet) {
                    ((Document) e.getOldValue()).removeDocumentListener(listener);
                    ((Document) e.getNewValue()).addDocumentListener(listener);
                }
            }
        });
    }

    void register() {
        if (quiet) {
            field.getDocument().addDocumentListener(listener);
            quiet = false;
        }
    }

    void unregister() {
        if (!quiet) {
            field.getDocument().removeDocumentListener(listener);
            quiet = true;
        }
    }

    /** The user changed the text. */
    void changed() {
        pfSupport.fire(valueChangeCommand, field);
    }

    /** The field lost the focus. */
    void completed() {
        pfSupport.fire(valueChangeCompletedCommand, field);
    }
}
