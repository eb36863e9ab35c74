/*
 * Tests the cell editors of an editable live table as a user works them. The tabelle helper builds
 * a two-column table over EditierbareTabellenTest.Zeilen, puts the given editors and renderer into
 * each column's cell style, sets the list, makes it editable, attaches a dirty command and shows
 * it. Each test then clicks cells, types and presses keys, and checks the row arrays in the list,
 * the current column, the open editor and the text colour of the focused field. The last test also
 * covers header clicks and column changes through PfTableColumn.
 */
package DE.gardetro.jwam.gui.jclasspf;

import static DE.gardetro.jwam.tools.GuiHilfe.aufEdt;
import static DE.gardetro.jwam.tools.GuiHilfe.aufraeumen;
import static DE.gardetro.jwam.tools.GuiHilfe.finde;
import static DE.gardetro.jwam.tools.GuiHilfe.klicke;
import static DE.gardetro.jwam.tools.GuiHilfe.klickeZelle;
import static DE.gardetro.jwam.tools.GuiHilfe.taste;
import static DE.gardetro.jwam.tools.GuiHilfe.tippe;
import static DE.gardetro.jwam.tools.GuiHilfe.zeige;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import DE.gardetro.jwam.domainvalue.DvDatum;
import DE.gardetro.jwam.domainvalue.DvDomainValueTyp;
import DE.gardetro.jwam.gui.Protokoll;
import DE.gardetro.jwam.gui.swingpf.PfJList;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellRenderer;
import com.klg.jclass.table.CellStyleModel;

import de.jwamx.technology.iafpf.command.cmdSelect;

import java.awt.Color;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

/**
 * The cell editors in a PfEditableLiveTable as a user works them: SplitCell (parts, auto
 * next, red while invalid), MultiSelectionCell (comma list from the column's value list),
 * ComboBoxCellEditorWithList (chooser list), check box editor and renderer; PfTableColumn and
 * PfTableHeader.
 */
public class ZellEditorenTest {

    private final Protokoll p = new Protokoll();

    @After
    public void schliessen() {
        aufraeumen();
    }

    /**
     * A null editor or renderer leaves that column's style as the table has it. The list is set
     * after the styles, and the dirty command logs "dirty" whenever an edit changes a row.
     */
    private PfEditableLiveTable tabelle(List liste, JCCellEditor editor0, JCCellRenderer renderer0, JCCellEditor editor1) {
        PfEditableLiveTable t = new PfEditableLiveTable();
        t.setDataSource(new EditierbareTabellenTest.Zeilen());
        stil(t, 0, editor0, renderer0);
        stil(t, 1, editor1, null);
        t.setListe(liste);
        t.setEditierbar(true);
        t.attachDirtyCommand(p.objekt("dirty"));
        zeige(t);
        return t;
    }

    private static void stil(PfEditableLiveTable t, int column, JCCellEditor editor, JCCellRenderer renderer) {
        // The same row argument, -997, is used both to fetch a column's own style and to store it
        // back, so the change applies to that column's style.
        CellStyleModel style = t.getUniqueCellStyle(-997, column);
        if (editor != null) {
            style.setCellEditor(editor);
        }
        if (renderer != null) {
            style.setCellRenderer(renderer);
        }
        t.setCellStyle(-997, column, style);
    }

    /**
     * Returns the foreground of the component that holds keyboard focus, which is the open
     * editor's field; it needs some component to have focus.
     */
    private static Color vordergrund() {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner().getForeground();
    }

    @Test(timeout = 20000)
    public void splitCellSpringtWeiterUndPrueft() {
        DvDatum.Factory f = DvDatum.Factory.instance();
        List liste = EditierbareTabellenTest.zeilen(f.value("01.01.2020"), "a", f.value("02.02.2020"), "b");
        // The date is split into three parts of 2, 2 and 4 characters joined by "."; the date
        // factory checks the result.
        PfEditableLiveTable t = tabelle(liste, new CellEditor(new SplitCell(3, new int[] {2, 2, 4}, f, ".")), null, null);

        // a click at the left of the cell starts in the first part; full parts move on
        Rectangle r = t.getView().getCellRect(0, 0, true);
        // Clicking 3 pixels in from the left edge, at half the height, starts editing in the first
        // part.
        klicke(t.getView(), r.x + 3, r.y + r.height / 2, 1, 0);
        // Each part moves on to the next once it is full, so "24122026" fills 24, 12 and 2026.
        // Enter stores 24.12.2026 in row 0 and moves on to column 1.
        tippe("24122026");
        taste(KeyEvent.VK_ENTER);
        assertEquals(f.value("24.12.2026"), ((Object[]) liste.get(0))[0]);
        assertEquals(1, t.getCurrentColumn());

        r = t.getView().getCellRect(1, 0, true);
        klicke(t.getView(), r.x + 3, r.y + r.height / 2, 1, 0);
        // 31.02.2026 is not a date, so the field turns red, Enter keeps the editor open, and row 1
        // keeps 02.02.2020.
        tippe("31022026");
        assertEquals(Color.red, vordergrund());
        taste(KeyEvent.VK_ENTER);
        assertNotNull("invalid date keeps the editor open", t.getEditingComponent());
        assertEquals(f.value("02.02.2020"), ((Object[]) liste.get(1))[0]);
    }

    @Test(timeout = 20000)
    public void mehrfachauswahlUndAuswahlliste() {
        DvDomainValueTyp.Factory typ = DvDomainValueTyp.Factory.instance();
        // Row 0 holds the list ["rot"] and type value 0; row 1 holds null and type value 0.
        List liste = EditierbareTabellenTest.zeilen(new ArrayList(Arrays.asList("rot")), typ.value("0"), null, typ.value("0"));
        PfEditableLiveTable t = tabelle(liste, new MultiSelectionCellEditor(), null, new ComboBoxCellEditorWithList(typ));
        // The column's value list, rot, gruen and blau, is what the multi-selection editor accepts
        // names from.
        new PfTableColumn(t, 0, "farben").set(Arrays.asList("rot", "gruen", "blau"));

        // an empty cell takes a first choice; an unknown name stays red and open
        klickeZelle(t, 1, 0, 1, 0);
        // The empty cell of row 1 takes "gruen" as a one-element list.
        tippe("gruen");
        taste(KeyEvent.VK_ENTER);
        assertEquals(Arrays.asList("gruen"), ((Object[]) liste.get(1))[0]);
        klickeZelle(t, 0, 0, 1, 0);
        // "lila" is not in the value list, so the field turns red and Enter keeps the editor in
        // column 0; Escape then drops the edit.
        tippe("lila");
        assertEquals(Color.red, vordergrund());
        taste(KeyEvent.VK_ENTER);
        assertEquals(0, t.getCurrentColumn());
        taste(KeyEvent.VK_ESCAPE);
        klickeZelle(t, 0, 0, 1, 0);
        // Typed as "blau, rot" but stored as [rot, blau], in the order of the column's value list.
        tippe("blau, rot");
        taste(KeyEvent.VK_ENTER);
        assertEquals(Arrays.asList("rot", "blau"), ((Object[]) liste.get(0))[0]);

        // the chooser: the button opens the list, a click takes the value into the cell
        ComboBoxCellEditorWithList combo = (ComboBoxCellEditorWithList) t.getEditingComponent();
        // After that Enter the editor of column 1 is open; reading the log here leaves only the
        // chooser's notes for the next check.
        p.holen();
        klicke(combo.getButton());
        PfJList auswahl = finde(PfJList.class, PfJList::isShowing);
        assertNotNull("chooser list shown", auswahl);
        List werte = combo.getMoeglicheWerte();
        // The shown list can hold more entries than getMoeglicheWerte, and the extra entries come
        // first. Adding the size difference turns an index into the value list into a row of the
        // shown list; with one extra entry, every value sits one row lower.
        int index = werte.indexOf(typ.value("4")) + auswahl.getModel().getSize() - werte.size();
        Rectangle zeile = auswahl.getCellBounds(index, index);
        klicke(auswahl, zeile.x + 5, zeile.y + zeile.height / 2, 1, 0);
        // Taking "4" from the list puts it into the editor and sends dirty, and clicking another
        // cell commits it to row 0, column 1.
        assertEquals("4", combo.value());
        assertTrue(p.holen().contains("dirty"));
        klickeZelle(t, 1, 1, 1, 0);
        assertEquals(typ.value("4"), ((Object[]) liste.get(0))[1]);
    }

    @Test(timeout = 20000)
    public void checkBoxSpalteUndKopfzeile() {
        List liste = EditierbareTabellenTest.zeilen(Boolean.FALSE, "a", Boolean.FALSE, "b");
        final PfEditableLiveTable t = tabelle(liste, new CheckBoxCellEditor(), new CheckBoxCellRenderer(), null);
        final PfTableHeader kopf = t.getTableHeader();
        kopf.attachSelectCommand(new cmdSelect() {
            protected void doExecute() {
                p.notiere(commander(), "spalte " + kopf.selectedIndex());
            }
        });
        JTable view = t.getView();
        // While the table is editable, the check box cell in row 1 renders on white.
        assertEquals(Color.white, view.prepareRenderer(view.getCellRenderer(1, 0), 1, 0).getBackground());

        // Enter on the check box cell of row 1 flips its FALSE to TRUE and sends dirty. The header
        // click that follows sends the select with column index 1.
        klickeZelle(t, 1, 0, 1, 0);
        taste(KeyEvent.VK_ENTER);
        assertEquals(Boolean.TRUE, ((Object[]) liste.get(1))[0]);
        Rectangle h = view.getTableHeader().getHeaderRect(1);
        klicke(view.getTableHeader(), h.x + 5, h.y + 5, 1, 0);
        assertEquals(Arrays.asList("dirty", "spalte 1"), p.holen());

        aufEdt(new Runnable() {
            // All three changes run on the event dispatch thread. After them, column 0 is labelled
            // "Neu", the now read-only cell renders light gray, and the hidden column 1 has width
            // 0.
            public void run() {
                t.setEditierbar(false);
                new PfTableColumn(t, 1, "b").setVisible(false);
                new PfTableColumn(t, 0, "a").setValue("Neu");
            }
        });
        assertEquals("Neu", t.getDataSource().getTableColumnLabel(0));
        assertEquals(Color.lightGray, view.prepareRenderer(view.getCellRenderer(1, 0), 1, 0).getBackground());
        assertEquals(0, t.getColumnPixelWidth(1));
    }
}
