/*
 * Tests the selection widgets of the Swing layer: combo boxes, key selections by number, a list, a
 * tabbed pane and a card panel. Each test attaches select, activate or other commands that note
 * into a Protokoll, then chooses by typing, clicking or calling from the program. It checks the
 * selected objects, the field colours and the notes read back. The tests show that choices made by
 * the user send commands, while selections set by the program do not.
 */
package DE.gardetro.jwam.gui.swingpf;

import static DE.gardetro.jwam.tools.GuiHilfe.aufEdt;
import static DE.gardetro.jwam.tools.GuiHilfe.aufraeumen;
import static DE.gardetro.jwam.tools.GuiHilfe.fokus;
import static DE.gardetro.jwam.tools.GuiHilfe.klicke;
import static DE.gardetro.jwam.tools.GuiHilfe.taste;
import static DE.gardetro.jwam.tools.GuiHilfe.tippe;
import static DE.gardetro.jwam.tools.GuiHilfe.warteAufEdt;
import static DE.gardetro.jwam.tools.GuiHilfe.zeige;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import DE.gardetro.jwam.domainvalue.UnknownDvHandler;
import DE.gardetro.jwam.gui.ColorConfigurator;
import DE.gardetro.jwam.gui.Protokoll;
import DE.gardetro.util.meldung.Reaktion;

import de.jwamx.technology.iafpf.command.cmdSelect;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/**
 * Combo boxes, key selections, list, card panel and tabbed pane list show their selection and
 * send their select command when the user chooses.
 */
public class PfAuswahlTest {

    /**
     * Read once when the class loads; fields compare their background with it to tell whether they
     * show a change.
     */
    private static final Color MODIFIZIERT = ColorConfigurator.getInstance().getModificationColor();

    private final Protokoll p = new Protokoll();

    @After
    public void schliessen() {
        aufraeumen();
    }

    @Test
    public void kombinationsfelder() {
        PfJComboBox farbe = new PfJComboBox();
        // An empty choice is added as "<keine Auswahl>" at index 0, which moves Blau, Gelb and Rot
        // to indices 1 to 3, so Gelb is noted as 2.
        farbe.enableEmptySelection();
        farbe.set(Arrays.asList("Blau", "Gelb", "Rot"));
        farbe.attachSelectCommand(p.auswahl("farbe"));
        // With null given here, choosing Gelb turns the background to the modification colour, and
        // going back to null restores the normal one.
        farbe.setModified(true, null);
        // Taken before any choice, so it is the unmodified background.
        Color normal = farbe.getBackground();
        PfKeyIntfcComboBox kunde = new PfKeyIntfcComboBox();
        kunde.setSortierArt(1);
        // With this format the first entry, key 7 "Abel", renders as "7 - Abel".
        kunde.setFormat(SimpleListCellRenderer.NAME_NUMMER_FORMATIERT);
        kunde.set(new ArrayList(Arrays.asList(new Schluessel(30, "Zander"), new Schluessel(7, "Abel"), new Schluessel(12, "Meier"))));
        kunde.attachSelectCommand(p.auswahl("kunde"));
        zeige(farbe, kunde);
        assertEquals("<keine Auswahl>", farbe.getItemAt(0));
        assertNull(farbe.getSelectedObject());
        assertEquals("7 - Abel", ((SimpleListCellRenderer) kunde.getRenderer()).text(kunde.getItemAt(0)));

        fokus(farbe);
        // Typing "g" picks Gelb at index 2, and typing "3" picks Zander, index 2 in the sorted
        // box; each choice sends one note.
        tippe("g");
        fokus(kunde);
        tippe("3");
        assertEquals(Arrays.asList("farbe 2", "kunde 2"), p.holen());
        assertEquals("Gelb", farbe.getSelectedObject());
        assertEquals(MODIFIZIERT, farbe.getBackground());
        assertEquals("Zander", ((Schluessel) kunde.getSelectedObject()).getName());

        // A selection made by the program shows the empty choice again, restores the normal colour
        // and sends no note.
        farbe.select(null);
        assertEquals("<keine Auswahl>", farbe.getSelectedItem());
        assertEquals(normal, farbe.getBackground());
        assertTrue(p.holen().isEmpty());
    }

    @Test(timeout = 20000)
    public void schluesselauswahlUeberNummer() {
        final Schluessel abel = new Schluessel(7, "Abel");
        final PfKeySelection kunde = new PfKeySelection();
        kunde.set(new ArrayList(Arrays.asList(new Schluessel(12, "Meier"), abel, new Schluessel(30, "Zander"))));
        kunde.attachSelectCommand(gewaehlt("kunde"));
        // Abel is the reference value, so any other selection is shown as modified.
        kunde.setModified(true, abel);
        zeige(kunde);
        JTextField nummer = kunde.getTextField();
        fokus(nummer);

        // Typing 12 selects Meier in both the field and the box, and the black text marks a known
        // number.
        tippe("12");
        assertEquals("Meier", kunde.selectedItem());
        assertEquals("Meier", kunde.getComboBox().getSelectedItem().toString());
        assertEquals(Color.black, nummer.getForeground());
        assertEquals(MODIFIZIERT, nummer.getBackground());
        // Backspace leaves "1", which matches no key: the text turns red, nothing is selected, and
        // the note carries an empty name ("kunde ").
        taste(KeyEvent.VK_BACK_SPACE);
        assertEquals(Color.red, nummer.getForeground());
        assertNull(kunde.getSelectedObject());
        assertEquals(Arrays.asList("kunde Meier", "kunde "), p.holen());

        // choosing in the box writes the number into the field
        aufEdt(new Runnable() {
            public void run() {
                // The box is changed on the event dispatch thread, and warteAufEdt waits until the
                // queued events are done before the field is checked. The field then shows 7, Abel
                // is selected, and white marks the reference value again.
                kunde.getComboBox().setSelectedIndex(0);
            }
        });
        warteAufEdt();
        assertEquals("7", nummer.getText());
        assertSame(abel, kunde.getSelectedObject());
        assertEquals(Color.white, nummer.getBackground());
        assertTrue(p.holen().contains("kunde Abel"));
    }

    @Test(timeout = 20000)
    public void editierbareSchluesselauswahlLegtUnbekannteNummerAn() {
        // The handler and the test share this mutable list, which the handler grows by one
        // Schluessel per unknown number.
        final List liste = new ArrayList(Arrays.asList(new Schluessel(7, "Abel")));
        UnknownDvHandler neuanlage = new UnknownDvHandler() {
            private Reaktion<Object> reaktion;

            public boolean handleUnkownDv(String wert) {
                // Creates key "Neu " plus the number and hands it to the reaction, which must have
                // been set through setHandlerReaktion before this call. Returning true marks the
                // number as handled.
                Schluessel neu = new Schluessel(Long.parseLong(wert), "Neu " + wert);
                liste.add(neu);
                reaktion.ausfuehren(neu);
                return true;
            }

            public List getCurrentList() {
                return liste;
            }

            public int getLength() {
                return 4;
            }

            public void setHandlerReaktion(Reaktion<Object> r) {
                reaktion = r;
            }
        };
        PfEditableKeySelection kunde = new PfEditableKeySelection(neuanlage);
        // The box gets a copy, so the handler's add goes to the shared list while the count
        // checked below comes from the component.
        kunde.set(new ArrayList(liste));
        JTextField danach = new JTextField(4);
        zeige(kunde, danach);
        fokus(kunde.getTextField());
        // "55" is not a known key, so it shows red. Moving focus away hands it to the handler,
        // which leads to "Neu 55" being selected and two entries in the picklist.
        tippe("55");
        assertEquals(Color.red, kunde.getTextField().getForeground());
        fokus(danach);
        assertEquals("Neu 55", kunde.selectedItem());
        assertEquals("55", kunde.getTextField().getText());
        assertEquals(2, kunde.elementCountPicklist());
    }

    @Test
    public void listeKartenUndReiter() {
        PfJList orte = new PfJList();
        orte.set(Arrays.asList("Bonn", "K\u00f6ln", "Aachen"));
        orte.attachSelectCommand(p.auswahl("ort"));
        orte.attachActivateCommand(p.aktivieren("oeffnen"));
        PfJTabbedPaneList reiter = new PfJTabbedPaneList();
        reiter.addTab("Eins", new JPanel());
        reiter.addTab("Zwei", new JPanel());
        reiter.attachSelectCommand(p.auswahl("reiter"));
        PfCardPanel karten = new PfCardPanel();
        karten.add(karte("a"), "a");
        karten.add(karte("b"), "b");
        zeige(orte, reiter, karten);

        Rectangle zeile = orte.getCellBounds(1, 1);
        // The click lands just inside row 1 ("Köln"). The HashSet allows the same note more than
        // once, and a double click on the same spot sends the activate.
        klicke(orte, zeile.x + 2, zeile.y + 2, 1, 0);
        assertEquals(Collections.singleton("ort 1"), new HashSet<String>(p.holen()));
        assertEquals("K\u00f6ln", orte.getSelectedObject());
        klicke(orte, zeile.x + 2, zeile.y + 2, 2, 0);
        assertTrue(p.holen().contains("oeffnen"));

        // The tab bounds come from the UI delegate. Clicking the second tab notes index 1 and
        // selects that tab's component.
        Rectangle zwei = reiter.getUI().getTabBounds(reiter, 1);
        klicke(reiter, zwei.x + 2, zwei.y + 2, 1, 0);
        assertEquals(Collections.singletonList("reiter 1"), p.holen());
        assertSame(reiter.getComponentAt(1), reiter.getSelectedObject());

        // Selecting by name "b" hides card a. Selecting by index 0 shows it again, and the
        // selected object is then reported as "a".
        karten.select("b");
        assertFalse(karten.getComponent(0).isVisible());
        assertTrue(karten.getComponent(1).isVisible());
        karten.select(0);
        assertTrue(karten.getComponent(0).isVisible());
        assertEquals("a", karten.getSelectedObject());
    }

    private static Component karte(String name) {
        JLabel karte = new JLabel(name);
        // The component's name is set equal to the key the card is added under.
        karte.setName(name);
        return karte;
    }

    /** Select command that notes the name of the chosen key. */
    private cmdSelect gewaehlt(final String name) {
        return new cmdSelect() {
            protected void doExecute() {
                // Notes the name of the key the selection reports; the cast needs the command's
                // commander to be a PfKeySelection.
                p.notiere(commander(), name + " " + ((PfKeySelection) commander()).selectedItem());
            }
        };
    }
}
