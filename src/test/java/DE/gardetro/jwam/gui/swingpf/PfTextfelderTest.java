package DE.gardetro.jwam.gui.swingpf;

import static DE.gardetro.jwam.gui.Protokoll.druecke;
import static DE.gardetro.jwam.gui.Protokoll.fokus;
import static DE.gardetro.jwam.gui.Protokoll.tippe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import DE.gardetro.jwam.domainvalue.DvIntegerNonNegativ;
import DE.gardetro.jwam.gui.ColorConfigurator;
import DE.gardetro.jwam.gui.Protokoll;

import de.jwam.lang.domainvalue.dvString;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/**
 * L12: text, domain value, password and integer fields take typed input, send their commands and
 * show changes against the reference value in the modification colour.
 */
public class PfTextfelderTest {

    private final Protokoll p = new Protokoll();
    private JFrame frame;

    @After
    public void schliessen() {
        if (frame != null) {
            frame.dispose();
        }
    }

    @Test
    public void textfeldMitModifikationsfarbe() {
        PfJTextField feld = new PfJTextField("name", 10);
        feld.setMaxChars(5);
        feld.attachValueChangeCommand(p.wert("text", feld));
        feld.attachActivateCommand(p.aktivieren("enter"));
        frame = Protokoll.zeige(feld);
        feld.setValue("Abc");
        feld.setModified(true, "Abc");
        Color normal = feld.getBackground();

        fokus(feld);
        druecke(feld, KeyEvent.VK_END);
        tippe(feld, "def");
        assertEquals("Abcde", feld.value());
        assertEquals(ColorConfigurator.getInstance().getModificationColor(), feld.getBackground());
        assertEquals(new Color(255, 255, 160), feld.getBackground());
        druecke(feld, KeyEvent.VK_BACK_SPACE);
        druecke(feld, KeyEvent.VK_BACK_SPACE);
        assertEquals(normal, feld.getBackground());
        druecke(feld, KeyEvent.VK_ENTER);
        assertEquals(Arrays.asList("text Abcd", "text Abcde", "text Abcd", "text Abc", "enter"), p.holen());
        assertEquals("Abc", ((dvString) feld.domainValue()).value());
    }

    @Test
    public void fachwertfeldMarkiertUngueltigeEingabe() {
        PfDomainValueField feld = new PfDomainValueField("anzahl", DvIntegerNonNegativ.Factory.instance(), 5);
        feld.attachValueChangeCommand(p.wert("anzahl", feld));
        frame = Protokoll.zeige(feld);
        fokus(feld);
        tippe(feld, "-5");
        assertEquals(Color.red, feld.getForeground());
        assertFalse(feld.domainValue() != null && feld.domainValue().isDefined());
        druecke(feld, KeyEvent.VK_BACK_SPACE);
        druecke(feld, KeyEvent.VK_BACK_SPACE);
        tippe(feld, "42");
        assertEquals(Color.black, feld.getForeground());
        assertEquals("42", feld.domainValue().toString());
        assertEquals(Arrays.asList("anzahl -", "anzahl -5", "anzahl -", "anzahl ", "anzahl 4", "anzahl 42"), p.holen());

        feld.setModified(true, "42");
        feld.setDomainValue(DvIntegerNonNegativ.Factory.instance().value("7"));
        assertEquals(ColorConfigurator.getInstance().getModificationColor(), feld.getBackground());
        assertTrue(p.holen().isEmpty());
    }

    @Test(timeout = 20000)
    public void enterWieTabInFachwertUndZahlenfeld() {
        PfDomainValueField fachwert = new PfDomainValueField("anzahl", DvIntegerNonNegativ.Factory.instance(), 5, true);
        PfJIntegerField zahl = new PfJIntegerField(true);
        JTextField danach = new JTextField(5);
        frame = Protokoll.zeige(fachwert, zahl, danach);
        fokus(fachwert);
        druecke(fachwert, KeyEvent.VK_ENTER);
        Protokoll.warteAufFokus(zahl);
        druecke(zahl, KeyEvent.VK_ENTER);
        Protokoll.warteAufFokus(danach);
    }

    @Test
    public void passwortUndZahlenfeld() {
        PfJPasswordField passwort = new PfJPasswordField();
        passwort.setFillInName("passwort");
        passwort.attachTextChangeCommand(p.text("passwort"));
        passwort.attachTextChangeCompletedCommand(p.text("fertig"));
        PfJIntegerField zahl = new PfJIntegerField();
        zahl.attachActivateCommand(p.aktivieren("enter"));
        frame = Protokoll.zeige(passwort, zahl);

        fokus(passwort);
        tippe(passwort, "ab");
        fokus(zahl);
        assertEquals(Arrays.asList("passwort a", "passwort ab", "fertig ab"), p.holen());
        assertEquals("ab", ((dvString) passwort.domainValue()).value());

        tippe(zahl, "1x2");
        druecke(zahl, KeyEvent.VK_ENTER);
        assertEquals(Arrays.asList("enter"), p.holen());
        assertEquals(12, zahl.value());

        passwort.setValue("neu");
        assertEquals(Collections.emptyList(), p.holen());
    }
}
