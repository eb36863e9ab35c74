/*
 * Tests that PfLiveTable and PfJCListTable report what the user picks. Each test attaches select
 * and activate commands that write notes into a Protokoll. It then drives real clicks and keys
 * through the GuiHilfe helpers and compares the notes read back with Protokoll.holen after each
 * step. The nested Woerter source turns each word in the list into a row of word and length and
 * marks empty words invalid. aufraeumen runs after every test.
 */
package DE.gardetro.jwam.gui.jclasspf;

import static DE.gardetro.jwam.tools.GuiHilfe.aufEdt;
import static DE.gardetro.jwam.tools.GuiHilfe.aufraeumen;
import static DE.gardetro.jwam.tools.GuiHilfe.klickeZelle;
import static DE.gardetro.jwam.tools.GuiHilfe.taste;
import static DE.gardetro.jwam.tools.GuiHilfe.zeige;
import static org.junit.Assert.assertEquals;

import DE.gardetro.jwam.gui.Protokoll;

import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.command.cmdSelect;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import org.junit.After;
import org.junit.Test;

/**
 * PfLiveTable and PfJCListTable list the objects of a LiveTableData; a user's click, keys and
 * double-click fire the select and activate commands with the row he chose.
 */
public class ListenTabellenTest {

    /** The smallest data source a caller writes: a word and its length; "" rows are invalid. */
    static class Woerter extends LiveTableData {
        /**
         * Index 1 is "Laenge", the header the live table test expects for its second column.
         */
        protected String[] getSpaltenLabel() {
            return new String[] {"Wort", "Laenge"};
        }

        /**
         * Column 0 returns the word itself and every other column returns its length as text; row
         * 2 holds "drei", so column 1 gives "4".
         */
        public Object getTableDataItem(int row, int column) {
            String s = (String) getListe().get(row);
            return column == 0 ? s : "" + s.length();
        }

        /**
         * A row is valid only when its word has at least one character, so the empty word appended
         * in the list table test makes row 4 invalid.
         */
        protected boolean isRowValid(int row) {
            return ((String) getListe().get(row)).length() > 0;
        }
    }

    private final Protokoll p = new Protokoll();

    @After
    public void schliessen() {
        aufraeumen();
    }

    /**
     * A fresh ArrayList on each call lets a test append rows without touching another test's list;
     * the list from Arrays.asList alone has a fixed size, and add on it would throw
     * UnsupportedOperationException.
     */
    private List woerter() {
        return new ArrayList(Arrays.asList("eins", "zwei", "drei", "vier"));
    }

    /**
     * The timeout fails the test instead of hanging when a wait on the event queue never ends.
     */
    @Test(timeout = 20000)
    public void liveTableMeldetAuswahlUndAktiviertMitEnter() {
        final PfLiveTable t = new PfLiveTable();
        t.setDataSource(new Woerter());
        t.attachSelectCommand(new cmdSelect() {
            protected void doExecute() {
                p.notiere(commander(), "auswahl " + t.getSelectedObject());
            }
        });
        t.attachActivateCommand(new cmdActivate() {
            protected void doExecute() {
                p.notiere(commander(), "aktiv " + t.getSelectedObject());
            }
        });
        List liste = woerter();
        t.set(liste);
        zeige(t);
        assertEquals(4, t.getView().getRowCount());
        assertEquals("Laenge", t.getView().getColumnName(1));
        assertEquals("4", t.getView().getValueAt(2, 1));

        // Row 2, column 0, one click, no modifier keys: this selects "drei", and Enter then
        // activates the same row, so the select note comes before the activate note.
        klickeZelle(t, 2, 0, 1, 0);
        taste(KeyEvent.VK_ENTER);
        assertEquals(Arrays.asList("auswahl drei", "aktiv drei"), p.holen());

        // the tool selects an object (IpThingLister.selectThing), the user activates it
        aufEdt(new Runnable() {
            public void run() {
                // The tool's select runs on the event dispatch thread through aufEdt; the Enter
                // that follows activates the row it chose, which is index 0 because "eins" is
                // first in the list.
                t.select("eins");
            }
        });
        taste(KeyEvent.VK_ENTER);
        assertEquals(0, t.selectedIndex());
        assertEquals(Arrays.asList("auswahl eins", "aktiv eins"), p.holen());
    }

    @Test(timeout = 20000)
    public void listTableWaehltZeilenbereicheUndAktiviert() {
        final PfJCListTable t = new PfJCListTable();
        t.setDataSource(new Woerter());
        // The assertions below expect several rows at once and rows added with Control held, so
        // the policy set here must allow both.
        t.setSelectionPolicy(3);
        t.attachSelectCommand(p.auswahl("auswahl"));
        t.attachActivateCommand(p.aktivieren("aktiv"));
        final List liste = woerter();
        // The empty word becomes row 4, the only invalid row.
        liste.add("");
        aufEdt(new Runnable() {
            public void run() {
                t.set(liste);
            }
        });
        zeige(t);
        // The invalid row is drawn with background (255, 200, 200), while a valid row such as row
        // 3 stays white.
        assertEquals(new Color(255, 200, 200), t.getCellStyle(4, 1).getBackground());
        assertEquals(Color.white, t.getCellStyle(3, 1).getBackground());
        // Reading the log here keeps notes from showing the table out of the click assertions
        // below.
        p.holen();

        // Each step sends one select note. The click on row 1 notes 1, Down notes 2, and
        // Shift+Down notes 2 again while extending the range to rows 2 and 3 ("drei", "vier"). The
        // Control-click then notes 0.
        klickeZelle(t, 1, 1, 1, 0);
        taste(KeyEvent.VK_DOWN);
        taste(KeyEvent.VK_DOWN, InputEvent.SHIFT_DOWN_MASK);
        assertEquals(Arrays.asList("drei", "vier"), t.getSelectedObjects());
        // Control keeps the range and adds row 0, so "eins" comes after the range in the selected
        // objects.
        klickeZelle(t, 0, 0, 1, InputEvent.CTRL_DOWN_MASK);
        assertEquals(Arrays.asList("drei", "vier", "eins"), t.getSelectedObjects());
        taste(KeyEvent.VK_ENTER);
        assertEquals(Arrays.asList("auswahl 1", "auswahl 2", "auswahl 2", "auswahl 0", "aktiv"), p.holen());

        // A double click (count 2) on row 3 replaces the whole selection with "vier" and sends a
        // select and then an activate.
        klickeZelle(t, 3, 0, 2, 0);
        assertEquals(Arrays.asList("vier"), t.getSelectedObjects());
        assertEquals(Arrays.asList("auswahl 3", "aktiv"), p.holen());

        // the tool selects objects, one of them not in the table
        aufEdt(new Runnable() {
            public void run() {
                // "fremd" is not in the table, so only the two listed objects end up selected.
                t.setSelectedObjects(Arrays.asList("zwei", "fremd", "vier"));
            }
        });
        assertEquals(Arrays.asList("zwei", "vier"), t.getSelectedObjects());
    }
}
