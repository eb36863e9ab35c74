/*
 * Records as strings what framework command objects receive when they execute, so GUI tests can
 * assert which commands fired and in what order. Each factory method returns an anonymous command
 * subclass whose doExecute formats the name with the command's payload and hands it through merke
 * to notiere. notiere appends under the object's lock and remembers the commander. Tests read and
 * clear the entries with holen. absender keeps the commander of the latest entry and is not reset
 * by holen.
 */
package DE.gardetro.jwam.gui;

import DE.gardetro.jwam.tools.GuiHilfe;

import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.command.cmdBooleanChange;
import de.jwamx.technology.iafpf.command.cmdDrop;
import de.jwamx.technology.iafpf.command.cmdNumberChange;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.command.cmdSelect;
import de.jwamx.technology.iafpf.command.cmdStartDrag;
import de.jwamx.technology.iafpf.command.cmdTextChange;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.JTextComponent;

/**
 * Test helper for the GUI tests: commands that write what arrives ("name wert") into one list.
 * User input and waiting: GuiHilfe.
 */
public class Protokoll {

    /**
     * Shared between the thread a command executes on and the test thread; it is only touched
     * inside notiere and the synchronized block of holen, both locked on this.
     */
    private final List<String> eintraege = new ArrayList<String>();
    /** Commander of the last command that ran. */
    public Object absender;

    private void merke(cmdObject cmd, String eintrag) {
        notiere(cmd.commander(), eintrag);
    }

    /** Notes an entry, as the commands of this helper do. */
    public synchronized void notiere(Object commander, String eintrag) {
        absender = commander;
        eintraege.add(eintrag);
    }

    /** The entries so far, in order; the list is emptied. */
    public List<String> holen() {
        // The wait happens before taking the monitor: notiere needs the same monitor, so a command
        // executing during the wait can still record its entry instead of blocking.
        GuiHilfe.warteAufEdt();
        synchronized (this) {
            // Copying before clearing gives the caller a list that later entries cannot change,
            // and two calls in a row return each entry only once.
            List<String> result = new ArrayList<String>(eintraege);
            eintraege.clear();
            return result;
        }
    }

    public cmdActivate aktivieren(final String name) {
        return new cmdActivate() {
            protected void doExecute() {
                merke(this, name);
            }
        };
    }

    public cmdObject objekt(final String name) {
        return new cmdObject() {
            protected void doExecute() {
                merke(this, name);
            }
        };
    }

    public cmdSelect auswahl(final String name) {
        return new cmdSelect() {
            protected void doExecute() {
                // Example: with name "zeile" and row 1 selected, the entry is "zeile 1".
                merke(this, name + " " + selectIndex());
            }
        };
    }

    public cmdTextChange text(final String name) {
        return new cmdTextChange() {
            protected void doExecute() {
                merke(this, name + " " + newText());
            }
        };
    }

    /** Value change command of the field: notes "name text" with the field's text at that moment. */
    public cmdObject wert(final String name, final JTextComponent feld) {
        return new cmdObject() {
            protected void doExecute() {
                // The text is read when the command executes, not when it is built, so the entry
                // shows the field's content at the moment of the change.
                merke(this, name + " " + feld.getText());
            }
        };
    }

    public cmdBooleanChange bool(final String name) {
        return new cmdBooleanChange() {
            protected void doExecute() {
                merke(this, name + " " + newBoolean());
            }
        };
    }

    public cmdNumberChange zahl(final String name) {
        return new cmdNumberChange() {
            protected void doExecute() {
                merke(this, name + " " + newNumber());
            }
        };
    }

    public cmdDrop drop(final String name) {
        return new cmdDrop() {
            protected void doExecute() {
                // The point part is appended only when dropPoint() is not null; with name "ziel"
                // and point (10, 20) the entry is "ziel <action> 10,20".
                merke(this, name + " " + DnDAction() + (dropPoint() == null ? "" : " " + dropPoint().x + "," + dropPoint().y));
            }
        };
    }

    public cmdStartDrag startDrag(final String name) {
        return new cmdStartDrag() {
            protected void doExecute() {
                merke(this, name);
            }
        };
    }
}
