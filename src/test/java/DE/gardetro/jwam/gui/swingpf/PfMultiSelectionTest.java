/*
 * Drives the multi-selection field and area in a shown window. A test lists the colours Rot, Gruen
 * and Blau and attaches a select command that appends the current selection to gemeldet, the only
 * state the helpers share. It then opens the chooser with "...", moves rows across with ">>" and
 * closes it with OK, Abbrechen or the window's close. Helpers run in the order zeigeMitAuswahl,
 * oeffne, verschiebe, and each test waits for a dialog to vanish before opening the next, because
 * oeffne finds whichever chooser is open.
 */
package DE.gardetro.jwam.gui.swingpf;

import static DE.gardetro.jwam.tools.GuiHilfe.aufEdt;
import static DE.gardetro.jwam.tools.GuiHilfe.finde;
import static DE.gardetro.jwam.tools.GuiHilfe.klick;
import static DE.gardetro.jwam.tools.GuiHilfe.klickSpaeter;
import static DE.gardetro.jwam.tools.GuiHilfe.knopf;
import static DE.gardetro.jwam.tools.GuiHilfe.schliesse;
import static DE.gardetro.jwam.tools.GuiHilfe.warte;
import static DE.gardetro.jwam.tools.GuiHilfe.zeige;
import static org.junit.Assert.assertEquals;

import DE.gardetro.jwam.gui.interaction.IfMultiSelection;
import DE.gardetro.jwam.tools.GuiHilfe;
import DE.gardetro.jwam.tools.auswahl.GUIMultiAuswaehler;

import de.jwamx.technology.iafpf.command.cmdObject;

import java.awt.Point;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

/**
 * Mehrfachauswahl im Feld und im Bereich: "..." oeffnet den Auswahldialog unter der Komponente,
 * OK uebernimmt die Auswahl und meldet sie, Abbrechen und das X lassen sie stehen.
 */
public class PfMultiSelectionTest {

    /**
     * One entry per run of the select command, holding the selection at that moment; a
     * copy-on-write list lets the test thread read entries that the command may add from the event
     * dispatch thread.
     */
    private final List<List> gemeldet = new CopyOnWriteArrayList<List>();

    @After
    public void aufraeumen() throws Exception {
        GuiHilfe.aufraeumen();
    }

    @Test(timeout = 30000)
    public void feldUebernimmtAuswahlMitOkUndBehaeltSieBeiAbbrechen() throws Exception {
        PfMultiSelectionField feld = new PfMultiSelectionField("farben");
        zeigeMitAuswahl(feld);

        GUIMultiAuswaehler dialog = oeffne(feld);
        // The dialog's corner must sit at the field's screen position moved down by its height: a
        // field at (100, 200) that is 25 high puts the dialog at (100, 225).
        Point unterDemFeld = feld.getLocationOnScreen();
        unterDemFeld.translate(0, feld.getHeight());
        assertEquals(unterDemFeld, dialog.getLocation());
        // Row 1 of the available list in the order Rot, Gruen, Blau is Gruen, hence the expected
        // text.
        verschiebe(dialog, 1);
        klick(knopf(dialog, "OK"));
        // The dialog closes after the click returns, so the text is read only once it is no longer
        // displayable.
        warte("Dialog zu", () -> !dialog.isDisplayable());
        JTextComponent text = finde(feld, JTextComponent.class, t -> true);
        assertEquals("Gruen", text.getText());
        assertEquals(Arrays.asList(Arrays.asList("Gruen")), gemeldet);

        GUIMultiAuswaehler nochmal = oeffne(feld);
        // Rot is moved but then discarded: after Abbrechen the text stays Gruen and no second
        // report arrives.
        verschiebe(nochmal, 0);
        klick(knopf(nochmal, "Abbrechen"));
        warte("Dialog zu", () -> !nochmal.isDisplayable());
        assertEquals("Gruen", text.getText());
        assertEquals(1, gemeldet.size());
    }

    @Test(timeout = 30000)
    public void bereichUebernimmtAuswahlMitOkUndBehaeltSieBeimSchliessen() throws Exception {
        PfMultiSelectionArea bereich = new PfMultiSelectionArea();
        zeigeMitAuswahl(bereich);

        GUIMultiAuswaehler dialog = oeffne(bereich);
        // Rows 0 and 2 are Rot and Blau; the area shows one entry per line.
        verschiebe(dialog, 0, 2);
        klick(knopf(dialog, "OK"));
        warte("Dialog zu", () -> !dialog.isDisplayable());
        JTextComponent text = finde(bereich, JTextComponent.class, t -> true);
        assertEquals("Rot\nBlau", text.getText());
        assertEquals(Arrays.asList(Arrays.asList("Rot", "Blau")), gemeldet);

        GUIMultiAuswaehler nochmal = oeffne(bereich);
        verschiebe(nochmal, 0);
        // Closing through the window frame acts like Abbrechen: text and report count stay
        // unchanged.
        schliesse(nochmal);
        warte("Dialog zu", () -> !nochmal.isDisplayable());
        assertEquals("Rot\nBlau", text.getText());
        assertEquals(1, gemeldet.size());

        // Clearing the selection in code also runs the select command, so the last report is an
        // empty list.
        aufEdt(bereich::clearSelection);
        assertEquals(Arrays.asList(), gemeldet.get(gemeldet.size() - 1));
    }

    @Test(timeout = 30000)
    public void auswahlAusFesterListeUndMitUnbekanntemNamen() throws Exception {
        PfMultiSelectionField feld = new PfMultiSelectionField("farben");
        // The field is never shown; set and setSelectedObjects work without the chooser.
        feld.set(Arrays.asList("Rot", "Gruen", "Blau"));
        feld.setSelectedObjects(Arrays.asList("Rot"));
        assertEquals(Arrays.asList("Rot"), feld.getSelectedObjects());

        PfMultiSelectionArea bereich = new PfMultiSelectionArea();
        zeigeMitAuswahl(bereich);
        // "Lila" is not among the choices and is dropped, leaving only Blau.
        aufEdt(() -> bereich.setSelectedObjects(Arrays.asList("Lila", "Blau")));
        JTextComponent text = finde(bereich, JTextComponent.class, t -> true);
        assertEquals("Blau", text.getText());
        GUIMultiAuswaehler dialog = oeffne(bereich);
        // OK without moving anything keeps Blau, so the dialog starts from the current selection.
        klick(knopf(dialog, "OK"));
        warte("Dialog zu", () -> !dialog.isDisplayable());
        assertEquals(Arrays.asList("Blau"), bereich.getSelectedObjects());
    }

    /** Zeigt die Komponente mit Rot, Gruen, Blau zur Auswahl; ihr Kommando merkt sich die Auswahl. */
    private void zeigeMitAuswahl(JPanel komponente) {
        final IfMultiSelection auswahl = (IfMultiSelection) komponente;
        auswahl.set(Arrays.asList("Rot", "Gruen", "Blau"));
        // The command ignores its own state and reads the component's selection each time it runs.
        auswahl.attachSelectCommand(new cmdObject() {
            protected void doExecute() {
                gemeldet.add(auswahl.getSelectedObjects());
            }
        });
        zeige(komponente);
    }

    private static GUIMultiAuswaehler oeffne(JPanel komponente) throws Exception {
        // The click is not awaited here; the open chooser is instead found by polling until it
        // appears.
        klickSpaeter(knopf(komponente, "..."));
        warte("Auswahldialog", () -> finde(GUIMultiAuswaehler.class, d -> true) != null);
        return finde(GUIMultiAuswaehler.class, d -> true);
    }

    /** Markiert Eintraege der verfuegbaren Liste und klickt ">>". */
    private static void verschiebe(GUIMultiAuswaehler dialog, int... zeilen) throws Exception {
        // The first list found in the dialog is taken to be the list of available entries.
        JList verfuegbar = finde(dialog, JList.class, l -> true);
        aufEdt(() -> verfuegbar.setSelectedIndices(zeilen));
        klick(knopf(dialog, ">>"));
    }
}
