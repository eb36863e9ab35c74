/*
 * Tests the filter bar that TableFilterComponent puts over a PfEditableLiveTable. The component
 * gets one Filterable per column, with null for column 1, plus the table. Each test stacks the
 * bar, the table and its button panel in a BorderLayout panel, types into column 0's filter field
 * and presses Anwenden or Zuruecksetzen. It then checks the list the table's data source holds,
 * including after a new list has been set and after filtering an empty table.
 */
package DE.gardetro.jwam.gui.jclasspf;

import static DE.gardetro.jwam.tools.GuiHilfe.aufEdt;
import static DE.gardetro.jwam.tools.GuiHilfe.aufraeumen;
import static DE.gardetro.jwam.tools.GuiHilfe.finde;
import static DE.gardetro.jwam.tools.GuiHilfe.klicke;
import static DE.gardetro.jwam.tools.GuiHilfe.tippe;
import static DE.gardetro.jwam.tools.GuiHilfe.zeige;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import DE.gardetro.jwam.domainvalue.DvAnzahl;
import DE.gardetro.jwam.gui.Protokoll;
import DE.gardetro.jwam.gui.interfaces.Filterable;
import DE.gardetro.jwam.gui.swingpf.PfDomainValueField;

import de.jwam.lang.domainvalue.DomainValue;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.swing.JPanel;

import org.junit.After;
import org.junit.Test;

/**
 * The filter bar over a PfEditableLiveTable: the user types a value into a column's filter
 * field, Anwenden keeps only the matching rows, Zuruecksetzen restores them and clears the field;
 * after a new list Anwenden filters that list.
 */
public class TableFilterComponentTest {

    /** Rows are Object[]{DvAnzahl, String}; column 0 is filterable. */
    static class Posten extends EditierbareTabellenTest.Zeilen {
        /**
         * Column 0 returns the DvAnzahl from element 0 of the row's Object[]; every other column
         * returns null.
         */
        public DomainValue getDataItem(int row, int column) {
            return column == 0 ? (DomainValue) ((Object[]) getListe().get(row))[0] : null;
        }
    }

    private final Protokoll p = new Protokoll();

    @After
    public void schliessen() {
        aufraeumen();
    }

    @Test(timeout = 20000)
    public void anwendenFiltertZuruecksetzenStelltHer() {
        // The factory turns typed text into DvAnzahl values that can be compared with the rows'
        // values.
        DomainValue.Factory anzahl = DvAnzahl.Factory.instance();
        // Arguments come in value, text pairs, one pair per row: rows 0 to 3 hold 1 "a", 2 "b", 1
        // "c" and 3 "d".
        List liste = EditierbareTabellenTest.zeilen(anzahl.value("1"), "a", anzahl.value("2"), "b", anzahl.value("1"), "c", anzahl.value("3"), "d");
        final PfEditableLiveTable t = new PfEditableLiveTable();
        t.setDataSource(new Posten());
        t.setListe(liste);
        t.attachSelectCommand(p.auswahl("zeile"));
        // The array has one slot per column; only column 0 gets an editor, so only that column can
        // be filtered.
        TableFilterComponent filter = new TableFilterComponent(new Filterable[] {new DomainValueCellEditor(anzahl), null}, t, true);
        JPanel fenster = new JPanel(new BorderLayout());
        fenster.add(filter, BorderLayout.NORTH);
        fenster.add(t, BorderLayout.CENTER);
        fenster.add(filter.getButtonPanel(TableFilterComponent.HORIZONTAL_ORIENTATION), BorderLayout.SOUTH);
        zeige(fenster);
        // Zuruecksetzen starts disabled because no filter has been applied yet.
        assertFalse(filter.getZuruecksetzenButton().isEnabled());

        // the user clicks into the filter field of column 0 and types
        PfDomainValueField feld = finde(filter, PfDomainValueField.class, f -> true);
        // The predicate accepts any field, so the first PfDomainValueField inside the bar is
        // taken. The bar sizes that field to its column, as this assertion checks.
        assertEquals("field width = column width", t.getColumnPixelWidth(0), feld.getWidth());
        klicke(feld);
        assertTrue(feld.isFocusOwner());
        tippe("1");
        klicke(filter.getAnwendenButton());
        // Filtering on 1 keeps rows 0 ("a") and 2 ("c"), in their original order.
        assertEquals(Arrays.asList(liste.get(0), liste.get(2)), ((Posten) t.getDataSource()).getListe());
        // After filtering, the first remaining row is selected. The notes go through a HashSet
        // because "zeile 0" may be sent more than once.
        assertSame(liste.get(0), t.getSelectedObject());
        assertEquals(Collections.singleton("zeile 0"), new HashSet(p.holen()));

        // Resetting restores the full original list, empties the field and disables Zuruecksetzen
        // again.
        klicke(filter.getZuruecksetzenButton());
        assertEquals(liste, ((Posten) t.getDataSource()).getListe());
        assertEquals("", feld.getText());
        assertFalse(filter.getZuruecksetzenButton().isEnabled());

        // the table gets a new list; the filter works on it
        final List neu = EditierbareTabellenTest.zeilen(anzahl.value("2"), "x", anzahl.value("5"), "y");
        aufEdt(new Runnable() {
            public void run() {
                // The new list is set on the event dispatch thread; filtering on 5 afterwards must
                // use it, leaving only row "y".
                t.setListe(neu);
            }
        });
        klicke(feld);
        tippe("5");
        klicke(filter.getAnwendenButton());
        assertEquals(Arrays.asList(neu.get(1)), ((Posten) t.getDataSource()).getListe());
    }

    @Test(timeout = 20000)
    public void anwendenAufLeereTabelleDannAufNeueListe() {
        DomainValue.Factory anzahl = DvAnzahl.Factory.instance();
        final PfEditableLiveTable t = new PfEditableLiveTable();
        t.setDataSource(new Posten());
        t.setListe(new ArrayList());
        TableFilterComponent filter = new TableFilterComponent(new Filterable[] {new DomainValueCellEditor(anzahl), null}, t, true);
        JPanel fenster = new JPanel(new BorderLayout());
        fenster.add(filter, BorderLayout.NORTH);
        fenster.add(t, BorderLayout.CENTER);
        fenster.add(filter.getButtonPanel(TableFilterComponent.VERTICAL_ORIENTATION), BorderLayout.EAST);
        zeige(fenster);
        // With the vertical orientation the panel stacks its buttons, so Anwenden sits higher than
        // Zuruecksetzen.
        assertTrue("buttons one below the other", filter.getAnwendenButton().getY() < filter.getZuruecksetzenButton().getY());
        // The filter is applied to an empty list with an empty field.
        klicke(filter.getAnwendenButton());

        final List liste = EditierbareTabellenTest.zeilen(anzahl.value("1"), "a", anzahl.value("2"), "b");
        aufEdt(new Runnable() {
            public void run() {
                t.setListe(liste);
            }
        });
        klicke(finde(filter, PfDomainValueField.class, f -> true));
        tippe("2");
        klicke(filter.getAnwendenButton());
        // Of the rows 1 "a" and 2 "b", filtering on 2 keeps only "b" and enables Zuruecksetzen.
        assertEquals(Arrays.asList(liste.get(1)), ((Posten) t.getDataSource()).getListe());
        assertTrue(filter.getZuruecksetzenButton().isEnabled());
    }
}
