/*
 * Types into an integer field, a date text field and a date field placed in one shown panel, and
 * checks the values the fields take and the commands Protokoll records. Each field gets its
 * commands before zeige shows the panel. The test then clicks into a field, types, and reads the
 * recorded entries with holen, which also clears them between steps.
 */
package DE.gardetro.jwam.gui.jclasspf;

import static DE.gardetro.jwam.tools.GuiHilfe.aufraeumen;
import static DE.gardetro.jwam.tools.GuiHilfe.klicke;
import static DE.gardetro.jwam.tools.GuiHilfe.taste;
import static DE.gardetro.jwam.tools.GuiHilfe.tippe;
import static DE.gardetro.jwam.tools.GuiHilfe.zeige;
import static org.junit.Assert.assertEquals;

import DE.gardetro.jwam.gui.Protokoll;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.swing.JPanel;

import org.junit.After;
import org.junit.Test;

/**
 * The integer and date fields take what the user types as their value and send their change
 * commands; the integer field marks input above its maximum.
 */
public class EingabefelderTest {

    private final Protokoll p = new Protokoll();

    @After
    public void schliessen() {
        aufraeumen();
    }

    private static String tag(Date d) {
        // Formats as day.month.year with two-digit day and month; null is passed through so a
        // missing value can be compared.
        return d == null ? null : new SimpleDateFormat("dd.MM.yyyy").format(d);
    }

    @Test(timeout = 20000)
    public void felderNehmenGueltigeEingabeUndMarkierenFehler() {
        PfJCIntegerTextField zahl = new PfJCIntegerTextField();
        // The valid range is 1 to 100; input outside it is expected to turn the background red.
        zahl.setMin(1);
        zahl.setMax(100);
        zahl.setColumns(6);
        zahl.attachNumberChangeCommand(p.zahl("zahl"));
        PfJCDateTextField datumText = new PfJCDateTextField();
        datumText.attachValueChangeCommand(p.objekt("text"));
        final PfJCDateField datum = new PfJCDateField();
        datum.attachDateChangeCommand(p.objekt("datum"));
        datum.attachValueChangeCommand(p.objekt("wert"));
        datum.attachValueChangeCompletedCommand(p.objekt("fertig"));
        JPanel fenster = new JPanel(new FlowLayout());
        fenster.add(zahl);
        fenster.add(datumText);
        fenster.add(datum);
        zeige(fenster);

        klicke(zahl);
        tippe("42");
        assertEquals(42, zahl.value());
        assertEquals(Color.white, zahl.getBackground());
        // One number change per keystroke: "4" after the first key, then "42".
        assertEquals(Arrays.asList("zahl 4", "zahl 42"), p.holen());
        tippe("0");
        // Typing 0 makes the text 420, which is above 100; Backspace brings back 42 and the white
        // background.
        assertEquals("420 is above the maximum", Color.red, zahl.getBackground());
        taste(KeyEvent.VK_BACK_SPACE);
        assertEquals(Color.white, zahl.getBackground());
        assertEquals(42, zahl.value());
        // Discards the entries from the 0 and Backspace steps, so the next assertion only sees the
        // date text field.
        p.holen();

        klicke(datumText);
        tippe("17.12.2026");
        assertEquals("17.12.2026", tag(datumText.value()));
        // Only the count is checked: 8 value changes for the 10 characters typed.
        assertEquals(8, p.holen().size());

        klicke(datum.getTextFieldEditor());
        // Discards whatever the click into the date field recorded.
        p.holen();
        tippe("1.2.2026");
        // The short input "1.2.2026" becomes the first of February, 01.02.2026.
        assertEquals("01.02.2026", tag(datum.value()));
        assertEquals(Arrays.asList("datum", "wert"), p.holen());
        klicke(zahl);
        // "fertig" fires only once focus leaves the date field, here by clicking into the integer
        // field.
        assertEquals(Arrays.asList("fertig"), p.holen());
    }
}
