/*
 * Types into shown text fields with simulated keys after focusing them, while a Protokoll records
 * their value, text and activate commands and p.holen() hands back and clears the notes. The tests
 * cover the length limit, the modification colour against a reference value, red text for invalid
 * input, Enter acting like Tab, and commands sent only for user input and never for values set in
 * code.
 */
package DE.gardetro.jwam.gui.swingpf;

import static DE.gardetro.jwam.tools.GuiHilfe.aufraeumen;
import static DE.gardetro.jwam.tools.GuiHilfe.fokus;
import static DE.gardetro.jwam.tools.GuiHilfe.taste;
import static DE.gardetro.jwam.tools.GuiHilfe.tippe;
import static DE.gardetro.jwam.tools.GuiHilfe.warteAufFokus;
import static DE.gardetro.jwam.tools.GuiHilfe.zeige;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import DE.gardetro.jwam.domainvalue.DvIntegerNonNegativ;
import DE.gardetro.jwam.gui.ColorConfigurator;
import DE.gardetro.jwam.gui.Protokoll;

import de.jwam.lang.domainvalue.dvString;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/**
 * Text, domain value, password and integer fields take typed input, send their commands and
 * show changes against the reference value in the modification colour.
 */
public class PfTextfelderTest {

    private final Protokoll p = new Protokoll();

    @After
    public void schliessen() {
        aufraeumen();
    }

    @Test
    public void textfeldMitModifikationsfarbe() {
        PfJTextField feld = new PfJTextField("name", 10);
        // At most 5 characters: typing "def" after "Abc" gives "Abcde" and the f is dropped.
        feld.setMaxChars(5);
        feld.attachValueChangeCommand(p.wert("text", feld));
        feld.attachActivateCommand(p.aktivieren("enter"));
        zeige(feld);
        feld.setValue("Abc");
        // "Abc" becomes the reference value; the background changes only while the text differs
        // from it.
        feld.setModified(true, "Abc");
        // Taken while the text equals the reference, so this is the unmodified background.
        Color normal = feld.getBackground();

        fokus(feld);
        // The cursor moves to the end so that typed characters append.
        taste(KeyEvent.VK_END);
        tippe("def");
        assertEquals("Abcde", feld.value());
        assertEquals(ColorConfigurator.getInstance().getModificationColor(), feld.getBackground());
        assertEquals(new Color(255, 255, 160), feld.getBackground());
        taste(KeyEvent.VK_BACK_SPACE);
        // Two backspaces bring the text back to "Abc", the reference, so the normal background
        // returns.
        taste(KeyEvent.VK_BACK_SPACE);
        assertEquals(normal, feld.getBackground());
        taste(KeyEvent.VK_ENTER);
        // One value change per accepted keystroke or deletion (Abcd, Abcde, Abcd, Abc), none for
        // the dropped f; Enter then sends the activate command.
        assertEquals(Arrays.asList("text Abcd", "text Abcde", "text Abcd", "text Abc", "enter"), p.holen());
        assertEquals("Abc", ((dvString) feld.domainValue()).value());
    }

    @Test
    public void fachwertfeldMarkiertUngueltigeEingabe() {
        PfDomainValueField feld = new PfDomainValueField("anzahl", DvIntegerNonNegativ.Factory.instance(), 5);
        feld.attachValueChangeCommand(p.wert("anzahl", feld));
        zeige(feld);
        fokus(feld);
        // "-5" is not a valid non-negative integer: the text turns red and no defined value
        // exists.
        tippe("-5");
        assertEquals(Color.red, feld.getForeground());
        // Accepts either no domain value or an undefined one.
        assertFalse(feld.domainValue() != null && feld.domainValue().isDefined());
        taste(KeyEvent.VK_BACK_SPACE);
        taste(KeyEvent.VK_BACK_SPACE);
        tippe("42");
        assertEquals(Color.black, feld.getForeground());
        assertEquals("42", feld.domainValue().toString());
        // Commands are sent for invalid intermediate text too; "anzahl " is the empty text after
        // both backspaces.
        assertEquals(Arrays.asList("anzahl -", "anzahl -5", "anzahl -", "anzahl ", "anzahl 4", "anzahl 42"), p.holen());

        feld.setModified(true, "42");
        // 7 differs from the reference 42, so the background takes the modification colour, yet
        // setting the value in code sends no command.
        feld.setDomainValue(DvIntegerNonNegativ.Factory.instance().value("7"));
        assertEquals(ColorConfigurator.getInstance().getModificationColor(), feld.getBackground());
        assertTrue(p.holen().isEmpty());
    }

    @Test(timeout = 20000)
    public void enterWieTabInFachwertUndZahlenfeld() {
        // With the trailing true on both fields, Enter moves focus on like Tab, as the two focus
        // waits check.
        PfDomainValueField fachwert = new PfDomainValueField("anzahl", DvIntegerNonNegativ.Factory.instance(), 5, true);
        PfJIntegerField zahl = new PfJIntegerField(true);
        JTextField danach = new JTextField(5);
        zeige(fachwert, zahl, danach);
        fokus(fachwert);
        taste(KeyEvent.VK_ENTER);
        // Focus moves after the key is handled, so the test waits for it.
        warteAufFokus(zahl);
        taste(KeyEvent.VK_ENTER);
        warteAufFokus(danach);
    }

    @Test
    public void passwortUndZahlenfeld() {
        PfJPasswordField passwort = new PfJPasswordField();
        passwort.setFillInName("passwort");
        passwort.attachTextChangeCommand(p.text("passwort"));
        // The completed command fires when focus leaves the field, giving "fertig ab" only after
        // fokus(zahl).
        passwort.attachTextChangeCompletedCommand(p.text("fertig"));
        PfJIntegerField zahl = new PfJIntegerField();
        zahl.attachActivateCommand(p.aktivieren("enter"));
        zeige(passwort, zahl);

        fokus(passwort);
        tippe("ab");
        fokus(zahl);
        assertEquals(Arrays.asList("passwort a", "passwort ab", "fertig ab"), p.holen());
        assertEquals("ab", ((dvString) passwort.domainValue()).value());

        // The integer field rejects the x, so its value is 12; Enter sends only the activate
        // command.
        tippe("1x2");
        taste(KeyEvent.VK_ENTER);
        assertEquals(Arrays.asList("enter"), p.holen());
        assertEquals(12, zahl.value());

        // A value set in code sends neither text command.
        passwort.setValue("neu");
        assertEquals(Collections.emptyList(), p.holen());
    }
}
