/*
 * Shows PfJTable and PfJTree in real windows and drives them with simulated mouse clicks, while a
 * Protokoll records what their attached commands send. p.holen() returns the notes gathered since
 * its last call, so each assertion sees only the latest clicks. Auftraege is the model for both
 * table tests, once directly and once wrapped in RowLabelTableData, whose extra label column
 * shifts the wrapped model's columns by one. The tree test builds the same three-level tree with
 * baum and reaches node B through knotenB.
 */
package DE.gardetro.jwam.gui.swingpf;

import static DE.gardetro.jwam.tools.GuiHilfe.aufraeumen;
import static DE.gardetro.jwam.tools.GuiHilfe.klicke;
import static DE.gardetro.jwam.tools.GuiHilfe.klickeZelle;
import static DE.gardetro.jwam.tools.GuiHilfe.zeige;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import DE.gardetro.jwam.gui.Protokoll;
import DE.gardetro.jwam.gui.interaction.HasRowLabel;
import DE.gardetro.jwam.util.FieldChangeSendingTableModel;
import DE.gardetro.util.ObjectNode;

import de.jwamx.technology.iafpf.command.cmdSelect;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.tree.DefaultTreeModel;

import org.junit.After;
import org.junit.Test;

/**
 * PfJTable over a FieldChangeSendingTableModel (a JTableData) and a RowLabelTableData reports
 * the row the user selects (editing and its FieldChange: FieldChangeSendingTableModelTest); PfJTree
 * reports its selection and keeps its expansion state.
 */
public class PfTabelleUndBaumTest {

    /**
     * Row object; kunde stays mutable because table edits and the test write into it.
     */
    public static class Auftrag {
        String nr;
        String kunde;

        Auftrag(String nr, String kunde) {
            this.nr = nr;
            this.kunde = kunde;
        }
    }

    /** Table model as a tool author writes it: two columns, the customer editable and not sortable. */
    public static class Auftraege extends FieldChangeSendingTableModel<Auftrag> implements HasRowLabel, LimitedSortableTable {
        /**
         * Two header labels, so the model has two columns.
         */
        protected String[] getSpaltenLabel() {
            return new String[] {"Nr", "Kunde"};
        }

        /**
         * Column 0 gives nr; any other column gives kunde.
         */
        public Object getValueAt(Auftrag a, int spalte) {
            return spalte == 0 ? a.nr : a.kunde;
        }

        /**
         * Writes into kunde whatever the column; isCellEditable limits table edits to column 1.
         */
        public boolean setValueAt(Object wert, Auftrag a, int spalte) {
            a.kunde = (String) wert;
            return true;
        }

        public boolean isCellEditable(int zeile, int spalte) {
            return spalte == 1;
        }

        /**
         * Labels are one-based: row 0 shows "1.".
         */
        public Object getTableRowLabel(int zeile) {
            return (zeile + 1) + ".";
        }

        /**
         * Only column 1, Kunde, is kept out of sorting.
         */
        public boolean isNotSortable(int spalte) {
            return spalte == 1;
        }
    }

    /**
     * Notes the command calls of the current test.
     */
    private final Protokoll p = new Protokoll();

    @After
    public void schliessen() {
        aufraeumen();
    }

    @Test(timeout = 20000)
    public void tabelleMeldetZeile() {
        List<Auftrag> liste = new ArrayList<Auftrag>(Arrays.asList(new Auftrag("1", "Abel"), new Auftrag("2", "Meier"), new Auftrag("3", "Zander")));
        PfJTable tabelle = new PfJTable();
        tabelle.setModel(new Auftraege());
        tabelle.set(liste);
        tabelle.attachSelectCommand(p.auswahl("auftrag"));
        tabelle.attachActivateCommand(p.aktivieren("oeffnen"));
        zeige(new JScrollPane(tabelle));
        assertNull(tabelle.getSelectedObject());

        // The third argument is the click count: single clicks select, the double click further
        // down activates.
        klickeZelle(tabelle, 0, 0, 1, 0);
        klickeZelle(tabelle, 2, 0, 1, 0);
        // Compared as sets, so the order and repetition of the reports are not checked.
        assertEquals(new HashSet<String>(Arrays.asList("auftrag 0", "auftrag 2")), new HashSet<String>(p.holen()));
        assertSame(liste.get(2), tabelle.getSelectedObject());
        assertEquals(2, tabelle.selectedIndex());
        klickeZelle(tabelle, 2, 0, 2, 0);
        // A double click on the already selected row sends only the activate command, with no new
        // selection report.
        assertEquals(Collections.singletonList("oeffnen"), p.holen());
    }

    @Test
    public void zeilenbeschriftungVerschiebtDieSpalten() {
        List<Auftrag> liste = new ArrayList<Auftrag>(Arrays.asList(new Auftrag("1", "Abel"), new Auftrag("2", "Meier")));
        Auftraege daten = new Auftraege();
        // The wrapper puts the label column at index 0: model column 1 (Kunde) becomes table
        // column 2.
        RowLabelTableData<Auftrag> mitBeschriftung = new RowLabelTableData<Auftrag>(daten);
        PfJTable tabelle = new PfJTable();
        tabelle.setModel(mitBeschriftung);
        tabelle.set(liste);
        tabelle.attachSelectCommand(p.auswahl("auftrag"));
        zeige(new JScrollPane(tabelle));
        assertEquals(3, tabelle.getColumnCount());
        assertEquals("Kunde", tabelle.getColumnName(2));
        // Table row 1 carries the label "2.".
        assertEquals("2.", tabelle.getValueAt(1, 0));
        assertEquals("Meier", tabelle.getValueAt(1, 2));
        // The label column is read-only; column 2 maps to the editable Kunde column.
        assertFalse(tabelle.isCellEditable(1, 0));
        assertTrue(tabelle.isCellEditable(1, 2));
        // isNotSortable(2) is answered by asking the wrapped model about its column 1.
        assertTrue("wrapped column Kunde", mitBeschriftung.isNotSortable(2));
        assertFalse(mitBeschriftung.isNotSortable(1));

        klickeZelle(tabelle, 1, 2, 1, 0);
        assertEquals(Collections.singleton("auftrag 1"), new HashSet<String>(p.holen()));
        assertSame(liste.get(1), tabelle.getSelectedObject());

        // changes of the wrapped model reach the table with shifted columns
        final List<Integer> spalten = new ArrayList<Integer>();
        // Records the column of every event the wrapper passes on.
        mitBeschriftung.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                spalten.add(e.getColumn());
            }
        });
        liste.get(1).kunde = "Neumann";
        // A whole-row update arrives as ALL_COLUMNS unshifted, while the edit in table column 2
        // reaches the model as column 1 and comes back shifted: 1 + 1 = 2.
        daten.fireTableRowsUpdated(1, 1);
        tabelle.setValueAt("Otto", 0, 2);
        assertEquals(Arrays.asList(TableModelEvent.ALL_COLUMNS, 2), spalten);
        assertEquals("Otto", liste.get(0).kunde);
    }

    @Test
    public void baumMeldetAuswahlUndBehaeltAufklappzustand() {
        final PfJTree baum = new PfJTree();
        // The root is hidden, so the visible rows start with A and B.
        baum.setTreeModel(new DefaultTreeModel(baum("Wurzel")));
        baum.attachSelectCommand(new cmdSelect() {
            protected void doExecute() {
                // Notes the selected node's name, e.g. "knoten B1".
                p.notiere(commander(), "knoten " + baum.getSelectedObject());
            }
        });
        baum.attachActivateCommand(p.aktivieren("oeffnen"));
        zeige(new JScrollPane(baum));
        assertEquals(2, baum.getRowCount()); // A, B; the root is hidden
        // Expanding row 1 (B) puts B1 at row 2.
        baum.expandRow(1);
        Rectangle b1 = baum.getRowBounds(2);
        // The double click on B1 first selects it, then activates it, and also expands it.
        klicke(baum, b1.x + 2, b1.y + 2, 2, 0);
        assertEquals(Arrays.asList("knoten B1", "oeffnen"), p.holen());

        // the double click opened B1; a new model of the same shape keeps B and B1 open
        baum.setTreeModel(new DefaultTreeModel(baum("Wurzel neu")));
        assertEquals(4, baum.getRowCount());
        assertTrue(baum.isExpanded(2));

        // Captures as a string which nodes below B are open.
        String zustand = baum.getExpansionState(knotenB(baum));
        // setModel, unlike setTreeModel, keeps no expansion: only A and B remain visible.
        baum.setModel(new DefaultTreeModel(baum("Wurzel frisch")));
        assertEquals(2, baum.getRowCount());
        // Applying the saved string to the new tree's B reopens B and B1.
        baum.restoreExpansionState(knotenB(baum), zustand);
        assertEquals(4, baum.getRowCount()); // A, B, B1, B11
    }

    private static ObjectNode knotenB(PfJTree baum) {
        // B is the root's second child.
        return (ObjectNode) ((ObjectNode) baum.getModel().getRoot()).getChildAt(1);
    }

    /**
     * Builds root → A (A1) and B → B1 → B11.
     */
    private static ObjectNode baum(String wurzelName) {
        ObjectNode wurzel = new ObjectNode(wurzelName);
        ObjectNode a = new ObjectNode("A");
        a.add(new ObjectNode("A1"));
        ObjectNode b = new ObjectNode("B");
        ObjectNode b1 = new ObjectNode("B1");
        b1.add(new ObjectNode("B11"));
        b.add(b1);
        wurzel.add(a);
        wurzel.add(b);
        return wurzel;
    }
}
