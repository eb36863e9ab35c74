package DE.gardetro.jwam.gui.swingpf;

import static DE.gardetro.jwam.tools.GuiHilfe.aufEdt;
import static DE.gardetro.jwam.tools.GuiHilfe.finde;
import static DE.gardetro.jwam.tools.GuiHilfe.klick;
import static DE.gardetro.jwam.tools.GuiHilfe.klickSpaeter;
import static DE.gardetro.jwam.tools.GuiHilfe.knopf;
import static DE.gardetro.jwam.tools.GuiHilfe.offenesFenster;
import static DE.gardetro.jwam.tools.GuiHilfe.schliesse;
import static DE.gardetro.jwam.tools.GuiHilfe.warte;
import static org.junit.Assert.assertEquals;

import DE.gardetro.jwam.gui.interaction.IfMultiSelection;
import DE.gardetro.jwam.tools.GuiHilfe;
import DE.gardetro.jwam.tools.auswahl.GUIMultiAuswaehler;

import de.jwamx.technology.iafpf.command.cmdObject;

import java.awt.Point;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JFrame;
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

    private final List<List> gemeldet = new CopyOnWriteArrayList<List>();

    @After
    public void aufraeumen() throws Exception {
        GuiHilfe.aufraeumen();
    }

    @Test(timeout = 30000)
    public void feldUebernimmtAuswahlMitOkUndBehaeltSieBeiAbbrechen() throws Exception {
        PfMultiSelectionField feld = new PfMultiSelectionField("farben");
        zeige(feld);

        GUIMultiAuswaehler dialog = oeffne(feld);
        Point unterDemFeld = feld.getLocationOnScreen();
        unterDemFeld.translate(0, feld.getHeight());
        assertEquals(unterDemFeld, dialog.getLocation());
        verschiebe(dialog, 1);
        klick(knopf(dialog, "OK"));
        warteBisZu(dialog);
        JTextComponent text = finde(feld, JTextComponent.class, t -> true);
        assertEquals("Gruen", text.getText());
        assertEquals(Arrays.asList(Arrays.asList("Gruen")), gemeldet);

        dialog = oeffne(feld);
        verschiebe(dialog, 0);
        klick(knopf(dialog, "Abbrechen"));
        warteBisZu(dialog);
        assertEquals("Gruen", text.getText());
        assertEquals(1, gemeldet.size());
    }

    @Test(timeout = 30000)
    public void bereichUebernimmtAuswahlMitOkUndBehaeltSieBeimSchliessen() throws Exception {
        PfMultiSelectionArea bereich = new PfMultiSelectionArea();
        zeige(bereich);

        GUIMultiAuswaehler dialog = oeffne(bereich);
        verschiebe(dialog, 0, 2);
        klick(knopf(dialog, "OK"));
        warteBisZu(dialog);
        JTextComponent text = finde(bereich, JTextComponent.class, t -> true);
        assertEquals("Rot\nBlau", text.getText());
        assertEquals(Arrays.asList(Arrays.asList("Rot", "Blau")), gemeldet);

        dialog = oeffne(bereich);
        verschiebe(dialog, 0);
        schliesse(dialog);
        warteBisZu(dialog);
        assertEquals("Rot\nBlau", text.getText());
        assertEquals(1, gemeldet.size());

        aufEdt(bereich::clearSelection);
        assertEquals(Arrays.asList(), gemeldet.get(gemeldet.size() - 1));
    }

    /** Zeigt die Komponente mit Rot, Gruen, Blau zur Auswahl; ihr Kommando merkt sich die Auswahl. */
    private void zeige(JPanel komponente) throws Exception {
        final IfMultiSelection auswahl = (IfMultiSelection) komponente;
        aufEdt(() -> {
            auswahl.set(Arrays.asList("Rot", "Gruen", "Blau"));
            auswahl.attachSelectCommand(new cmdObject() {
                protected void doExecute() {
                    gemeldet.add(auswahl.getSelectedObjects());
                }
            });
            JFrame frame = new JFrame();
            frame.add(komponente);
            frame.setBounds(100, 100, 300, 120);
            frame.setVisible(true);
        });
        warte("Komponente sichtbar", komponente::isShowing);
    }

    private static GUIMultiAuswaehler oeffne(JPanel komponente) throws Exception {
        klickSpaeter(knopf(komponente, "..."));
        warte("Auswahldialog", () -> offenesFenster(GUIMultiAuswaehler.class) != null);
        return offenesFenster(GUIMultiAuswaehler.class);
    }

    /** Wartet, bis der Dialog geschlossen und der Klick auf "..." zu Ende bearbeitet ist. */
    private static void warteBisZu(GUIMultiAuswaehler dialog) throws Exception {
        warte("Dialog zu", () -> !dialog.isDisplayable());
        aufEdt(() -> { });
    }

    /** Markiert Eintraege der verfuegbaren Liste und klickt ">>". */
    private static void verschiebe(GUIMultiAuswaehler dialog, int... zeilen) throws Exception {
        JList verfuegbar = finde(dialog, JList.class, l -> true);
        aufEdt(() -> verfuegbar.setSelectedIndices(zeilen));
        klick(knopf(dialog, ">>"));
    }
}
