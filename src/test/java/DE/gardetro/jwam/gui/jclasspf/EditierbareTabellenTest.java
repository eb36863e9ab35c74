/*
 * Exercises the editable live table and tree table through mouse and key input from GuiHilfe,
 * checking both the backing data and the commands Protokoll records. Zeilen maps row indexes to
 * Object[2] entries of the list the test passes in, so a committed edit shows up in that list.
 * Baum maps Knoten nodes to a tree column and a name column. Each test builds the table, attaches
 * its data and commands, shows it, then drives input and checks the state. The @After method calls
 * aufraeumen after every test.
 */
package DE.gardetro.jwam.gui.jclasspf;

import static DE.gardetro.jwam.tools.GuiHilfe.aufEdt;
import static DE.gardetro.jwam.tools.GuiHilfe.aufraeumen;
import static DE.gardetro.jwam.tools.GuiHilfe.klickeZelle;
import static DE.gardetro.jwam.tools.GuiHilfe.taste;
import static DE.gardetro.jwam.tools.GuiHilfe.tippe;
import static DE.gardetro.jwam.tools.GuiHilfe.warteAufEdt;
import static DE.gardetro.jwam.tools.GuiHilfe.zeige;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import DE.gardetro.jwam.domainvalue.DvAnzahl;
import DE.gardetro.jwam.gui.Protokoll;
import DE.gardetro.jwam.gui.command.TraverseCellCommand;

import com.klg.jclass.table.CellStyleModel;

import java.awt.Color;
import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import org.junit.After;
import org.junit.Test;

/**
 * PfEditableLiveTable edits cells in place (Enter commits into the data and moves on, the
 * dirty, traverse and editingStopped commands fire, invalid input stays red and open) and shows
 * invalid rows; PfEditableLiveTreeTable expands and collapses on a click in its tree column and
 * shows a node inserted under an expanded parent once.
 */
public class EditierbareTabellenTest {

    /** Rows are Object[2]; a row whose first cell is empty is invalid. */
    static class Zeilen extends EditableLiveTableData {
        protected String[] getSpaltenLabel() {
            return new String[] {"A", "B"};
        }

        public Object getTableDataItem(int row, int column) {
            // Reads and writes go into the Object[] rows of the list set on the table, which is
            // why the tests can check a committed edit on their own list.
            return ((Object[]) getListe().get(row))[column];
        }

        public boolean setTableDataItem(Object value, int row, int column) {
            ((Object[]) getListe().get(row))[column] = value;
            // Every value is accepted.
            return true;
        }

        protected boolean isRowValid(int row) {
            Object a = ((Object[]) getListe().get(row))[0];
            // A null or empty first cell makes the row invalid, as with the row ("", "y0") that
            // the first test produces.
            return a != null && a.toString().length() > 0;
        }
    }

    static List zeilen(Object... werte) {
        List l = new ArrayList();
        // Pairs consecutive values into rows; the count must be even, otherwise werte[i + 1] runs
        // past the end for the last value.
        for (int i = 0; i < werte.length; i += 2) {
            l.add(new Object[] {werte[i], werte[i + 1]});
        }
        return l;
    }

    private final Protokoll p = new Protokoll();

    @After
    public void schliessen() {
        aufraeumen();
    }

    @Test(timeout = 20000)
    public void bearbeitetZelleUndSendetCommands() {
        List liste = zeilen("x0", "y0", "x1", "y1", "x2", "y2");
        final PfEditableLiveTable t = new PfEditableLiveTable();
        t.setDataSource(new Zeilen());
        t.setListe(liste);
        t.setEditierbar(true);
        t.attachDirtyCommand(p.objekt("dirty"));
        t.attachEditingStoppedCommand(p.objekt("stopped"));
        t.attachSelectCommand(p.auswahl("zeile"));
        t.attachTraverseCellCommand(new TraverseCellCommand() {
            protected void doExecute() {
                // The entry has the form "traverse row,column>nextRow,nextColumn", so the
                // assertions show every cell move.
                p.notiere(commander(), "traverse " + getCurrentRow() + "," + getCurrentColumn() + ">" + getNextRow() + "," + getNextColumn());
                // Any move into row 2 is canceled, while moves within other rows go ahead.
                setCanceled(getNextRow() == 2);
            }
        });
        zeige(t);

        klickeZelle(t, 1, 0, 1, 0);
        tippe("neu");
        taste(KeyEvent.VK_ENTER);
        assertEquals("neu", ((Object[]) liste.get(1))[0]);
        assertEquals(1, t.getCurrentRow());
        assertEquals(1, t.getCurrentColumn());
        assertNotNull("editor open on the next cell", t.getEditingComponent());
        // The click moves from no cell (-1,-1) to row 1, column 0 and selects row 1. Each of the
        // three typed characters fires dirty once. Enter stops editing, commits the value, and
        // traverses to 1,1.
        assertEquals(Arrays.asList("traverse -1,-1>1,0", "zeile 1", "dirty", "dirty", "dirty", "stopped", "traverse 1,0>1,1"), p.holen());

        // the traverse command refuses row 2: Tab commits and stays
        tippe("z");
        // Tab from 1,1 would go to 2,0; the traverse command cancels that move, yet the value is
        // committed, the editor closes, and the row stays 1.
        taste(KeyEvent.VK_TAB);
        assertEquals("z", ((Object[]) liste.get(1))[1]);
        assertEquals(1, t.getCurrentRow());
        assertNull(t.getEditingComponent());
        assertEquals(Arrays.asList("dirty", "stopped", "traverse 1,1>2,0"), p.holen());

        // the user empties cell 0,0 and leaves the row: it is shown invalid
        klickeZelle(t, 0, 0, 1, 0);
        taste(KeyEvent.VK_BACK_SPACE);
        taste(KeyEvent.VK_ENTER);
        // The first Enter commits the empty text, and the second one ends up in row 1, leaving row
        // 0. The invalid row then shows the color in its other cell, (0,1), too.
        taste(KeyEvent.VK_ENTER);
        assertEquals("", ((Object[]) liste.get(0))[0]);
        assertEquals(1, t.getCurrentRow());
        assertEquals(new Color(255, 200, 200), t.getCellStyle(0, 1).getBackground());
    }

    @Test(timeout = 20000)
    public void ungueltigeEingabeBleibtRotUndOffen() {
        List liste = zeilen(DvAnzahl.Factory.instance().value("1"), "y0", DvAnzahl.Factory.instance().value("2"), "y1");
        PfEditableLiveTable t = new PfEditableLiveTable();
        t.setDataSource(new Zeilen());
        CellStyleModel style = t.getUniqueCellStyle(-997, 0);
        // an optional cell: text the factory rejects is refused as in a mandatory one
        style.setCellEditor(new CellEditor(new DomainValueCell(DvAnzahl.Factory.instance()), false));
        t.setCellStyle(-997, 0, style);
        t.setListe(liste);
        t.setEditierbar(true);
        zeige(t);

        klickeZelle(t, 0, 0, 1, 0);
        tippe("7x");
        // While the text cannot be parsed, the focused editor shows it in red.
        assertEquals(Color.red, KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner().getForeground());
        taste(KeyEvent.VK_ENTER);
        // Enter is refused: the editor stays open on column 0 and the list still holds the old
        // value 1.
        assertNotNull("still editing", t.getEditingComponent());
        assertEquals(0, t.getCurrentColumn());
        assertEquals("1", ((Object[]) liste.get(0))[0].toString());

        taste(KeyEvent.VK_BACK_SPACE);
        taste(KeyEvent.VK_ENTER);
        // Once the x is removed the text parses, so Enter stores the DvAnzahl for 7 and moves on
        // to column 1.
        assertEquals(DvAnzahl.Factory.instance().value("7"), ((Object[]) liste.get(0))[0]);
        assertEquals(1, t.getCurrentColumn());
    }

    @Test(timeout = 20000)
    public void mehrfachAuswahl() {
        final List liste = zeilen("x0", "y0", "x1", "y1", "x2", "y2");
        final PfEditableLiveTable t = new PfEditableLiveTable();
        t.setDataSource(new Zeilen());
        t.setListe(liste);
        t.setEditierbar(true);
        zeige(t);

        // switched on before any cell was chosen: Shift still extends the selection
        aufEdt(() -> t.setMultiAuswahlModus(true));
        klickeZelle(t, 0, 1, 1, 0);
        taste(KeyEvent.VK_DOWN, InputEvent.SHIFT_DOWN_MASK);
        // The click picks row 0 and Shift+Down extends the selection to row 1, so rows 0 and 1 are
        // selected.
        assertEquals(liste.subList(0, 2), t.getSelectedObjects());

        // the tool selects objects, one of them not in the table
        aufEdt(() -> t.setSelectedObjects(Arrays.asList(liste.get(0), "fremd", liste.get(2))));
        warteAufEdt();
        // "fremd" is not a row, so it is left out and rows 0 and 2 remain selected; the
        // warteAufEdt before this lets the queued call finish first.
        assertEquals(Arrays.asList(liste.get(0), liste.get(2)), t.getSelectedObjects());

        // switched on while a cell is edited: the edit ends
        aufEdt(() -> t.setMultiAuswahlModus(false));
        klickeZelle(t, 1, 0, 1, 0);
        tippe("neu");
        assertNotNull(t.getEditingComponent());
        aufEdt(() -> t.setMultiAuswahlModus(true));
        assertNull(t.getEditingComponent());
        // The typed "neu" is dropped, not committed, so the cell keeps "x1".
        assertEquals("x1", ((Object[]) liste.get(1))[0]);
    }

    /** Tree nodes as a caller has them: a name and children. */
    static class Knoten {
        final String name;
        final List kinder = new ArrayList();

        Knoten(String name, Knoten... kinder) {
            this.name = name;
            // The children given here are the node's initial children; fuegeObjektEin later
            // appends to the same list.
            this.kinder.addAll(Arrays.asList(kinder));
        }

        public String toString() {
            return name;
        }
    }

    /** The smallest tree data a caller writes: column 0 is the tree column. */
    static class Baum extends EditableLiveTreeTableData {
        protected String[] getSpaltenLabel() {
            return new String[] {"", "Name"};
        }

        public Object getTableDataItem(Object node, int column) {
            // Column 0 takes its value from getWertFuerBaumSpalte, and every other column shows
            // the node's name.
            return column == 0 ? getWertFuerBaumSpalte(node, 0) : ((Knoten) node).name;
        }

        public boolean setTableDataItem(Object value, Object node, int column) {
            // Cells cannot be changed, and entferneObjekt also refuses every removal.
            return false;
        }

        protected Object getKindobjekt(Object node, int i) {
            return ((Knoten) node).kinder.get(i);
        }

        protected int getAnzahlKinder(Object node, int level) {
            return ((Knoten) node).kinder.size();
        }

        protected boolean isValid(Object o) {
            return true;
        }

        protected boolean fuegeObjektEin(Object child, Object parent) {
            // Appends, so a node inserted under r1 comes after its existing children k1 and k2.
            return ((Knoten) parent).kinder.add(child);
        }

        protected boolean entferneObjekt(Object child) {
            return false;
        }
    }

    @Test(timeout = 20000)
    public void baumKlapptAufUndZu() {
        final PfEditableLiveTreeTable t = new PfEditableLiveTreeTable();
        t.setDataSource(new Baum());
        CellStyleModel style = t.getUniqueCellStyle(-997, 0);
        style.setCellRenderer(new TreeCellRenderer());
        t.setCellStyle(-997, 0, style);
        t.set(new ArrayList(Arrays.asList(new Knoten("r1", new Knoten("k1", new Knoten("kk1")), new Knoten("k2")), new Knoten("r2"))));
        t.setEditierbar(true);
        zeige(t);
        // Only the two roots are rows until a node is expanded.
        assertEquals(2, t.getNumRows());

        klickeZelle(t, 0, 0, 1, 0);
        // Expanding r1 shows only its direct children; kk1 stays hidden until k1 is expanded.
        assertEquals("[r1, k1, k2, r2]", t.getTreeModel().getListe().toString());
        assertNull("a click in the tree column toggles, it does not edit", t.getEditingComponent());
        klickeZelle(t, 1, 0, 1, 0);
        assertEquals("[r1, k1, kk1, k2, r2]", t.getTreeModel().getListe().toString());
        assertEquals("kk1", t.getView().getValueAt(2, 1));
        assertEquals(new Color(215, 215, 215), t.getCellStyle(2, 1).getBackground());
        klickeZelle(t, 0, 0, 1, 0);
        // Collapsing r1 also hides k1's child kk1, although k1 itself was expanded.
        assertEquals("[r1, r2]", t.getTreeModel().getListe().toString());

        // r1 is expanded again before the insert, so the new child goes under an expanded parent;
        // getKnoten(0) is r1, the first row.
        klickeZelle(t, 0, 0, 1, 0);
        aufEdt(new Runnable() {
            public void run() {
                t.insertNodeInto(new Knoten("k3"), t.getTreeModel().getKnoten(0));
                t.expandiereAlleKnoten();
            }
        });
        // k3 appears once, after k2, and kk1 is visible because all nodes are expanded.
        assertEquals("[r1, k1, kk1, k2, k3, r2]", t.getTreeModel().getListe().toString());
    }
}
