/*
 * Builds the additional-info form from four types passed in shuffled order and checks its layout,
 * its field kinds, its default value and its change command. The form places a label and a field
 * for each type in the order Bemerkung, Eilig, Anzahl, Herkunft, so the component at index 2n is a
 * label and index 2n + 1 its field. Typing and clicking in the shown form must each send the
 * change command, and getEntries must map every type to its current domain value.
 */
package DE.gardetro.jwam.gui.swingpf;

import static DE.gardetro.jwam.tools.GuiHilfe.aufraeumen;
import static DE.gardetro.jwam.tools.GuiHilfe.fokus;
import static DE.gardetro.jwam.tools.GuiHilfe.tippe;
import static DE.gardetro.jwam.tools.GuiHilfe.zeige;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import DE.gardetro.jwam.domainvalue.DvDomainValueTyp;
import DE.gardetro.jwam.domainvalue.DvZusatzInfoTyp;
import DE.gardetro.jwam.gui.Protokoll;

import de.jwam.lang.domainvalue.dvBoolean;
import de.jwam.lang.domainvalue.dvString;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

/**
 * The additional info form builds a label and a field per type (check box for booleans),
 * shows display-only types disabled, fills mandatory fields with the default value and sends its
 * change command when the user edits a field.
 */
public class PfZusatzInfoTest {

    private final Protokoll p = new Protokoll();

    @After
    public void schliessen() {
        aufraeumen();
    }

    @Test(timeout = 20000)
    public void formularNachTypen() {
        // The last argument gives the input kind: optional, mandatory or display only.
        DvZusatzInfoTyp bemerkung = new DvZusatzInfoTyp(1L, "Bemerkung", DvDomainValueTyp.STRING, null, DvZusatzInfoTyp.WAHLEINGABE);
        DvZusatzInfoTyp eilig = new DvZusatzInfoTyp(2L, "Eilig", DvDomainValueTyp.BOOLEAN, null, DvZusatzInfoTyp.WAHLEINGABE);
        DvZusatzInfoTyp anzahl = new DvZusatzInfoTyp(3L, "Anzahl", DvDomainValueTyp.ANZAHL, null, DvZusatzInfoTyp.PFLICHTEINGABE);
        DvZusatzInfoTyp herkunft = new DvZusatzInfoTyp(4L, "Herkunft", DvDomainValueTyp.STRING, null, DvZusatzInfoTyp.ANZEIGE);
        PfZusatzInfo formular = new PfZusatzInfo();
        // Mandatory fields start out with their factory's default value, as the Anzahl field's
        // text shows.
        formular.setInitPflichtFelder(true);
        formular.attachValueChangeCommand(p.objekt("geaendert"));
        formular.setKeys(new ArrayList(Arrays.asList(herkunft, anzahl, eilig, bemerkung)));
        zeige(formular);

        // Four types, each with a label and a field, give 8 components.
        assertEquals(8, formular.getComponentCount());
        assertEquals("Bemerkung", ((JLabel) formular.getComponent(0)).getText());
        assertEquals("Herkunft", ((JLabel) formular.getComponent(6)).getText());
        PfZusatzInfoStandardField bemerkungFeld = (PfZusatzInfoStandardField) formular.getComponent(1);
        PfZusatzInfoCheckBoxField eiligFeld = (PfZusatzInfoCheckBoxField) formular.getComponent(3);
        Component anzahlFeld = formular.getComponent(5);
        assertTrue(anzahlFeld instanceof PfZusatzInfoStandardField);
        // Index 7 is the Herkunft field, disabled because its type is display only.
        assertFalse(formular.getComponent(7).isEnabled());
        assertEquals(anzahl.getDomainValueFactory().defaultValue().toString(), ((PfZusatzInfoStandardField) anzahlFeld).getText());

        fokus(bemerkungFeld);
        tippe("Hi");
        eiligFeld.doClick();
        // Three notes: one per typed character, H and i, and one for the check-box click.
        assertEquals(Arrays.asList("geaendert", "geaendert", "geaendert"), p.holen());
        Map eintraege = formular.getEntries();
        assertEquals("Hi", ((dvString) eintraege.get(bemerkung)).value());
        assertTrue(((dvBoolean) eintraege.get(eilig)).value());
        // The untouched mandatory entry still holds the default value.
        assertEquals(anzahl.getDomainValueFactory().defaultValue(), eintraege.get(anzahl));
    }
}
