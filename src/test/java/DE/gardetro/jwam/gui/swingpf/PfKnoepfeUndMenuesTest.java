/*
 * Tests menus, tool bar, buttons, a check box and a radio button. Texts, mnemonics, tool tips and
 * icons come from the PfTestRes Konfig. The Gui class builds a window with the PfContainer
 * helpers, and the test looks up its interaction forms through a WindowIAFContext by type and name
 * and attaches logging commands to them. Clicks are done with doClick, and the test compares the
 * notes in the Protokoll, including for buttons without permission and for values set by the
 * program.
 */
package DE.gardetro.jwam.gui.swingpf;

import static DE.gardetro.jwam.tools.GuiHilfe.aufraeumen;
import static DE.gardetro.jwam.tools.GuiHilfe.fokus;
import static DE.gardetro.jwam.tools.GuiHilfe.taste;
import static DE.gardetro.jwam.tools.GuiHilfe.zeige;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.gui.Protokoll;
import DE.gardetro.jwam.gui.WindowIAFContext;

import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifFillInBoolean;

import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import org.junit.After;
import org.junit.Test;

/**
 * Menus, tool bar, buttons, check box and radio button show their Konfig texts and send their
 * commands when clicked.
 */
public class PfKnoepfeUndMenuesTest {

    /**
     * Resource loaded by name; every Konfig-backed text and tool tip asserted below comes from it.
     */
    static final Konfig KONFIG = KonfigFactory.getKonfig("DE.gardetro.jwam.gui.swingpf.PfTestRes");

    /** GUI as a tool author builds it with the PfContainer helpers. */
    public static class Gui extends PfContainer {
        /**
         * The fields are package-visible so the test can read their texts and click them.
         */
        final PfJMenu datei = new PfJMenu(KONFIG);
        final PfJMenuItem speichern = new PfJMenuItem(KONFIG);
        final PfJRadioButtonMenuItem baum = new PfJRadioButtonMenuItem(KONFIG);
        final PfToolbarButton tbSpeichern = new PfToolbarButton(KONFIG);
        final PfButtonPanel auswahl = new PfButtonPanel(KONFIG);

        public Gui() {
            // The key "Datei" yields the text and the mnemonic D, and "Speichern" yields the text
            // and the tool tip. The item is later found in the context as "menuSpeichern" and the
            // tool bar button as "tbSpeichern".
            initMenu(datei, "Datei");
            initMenuItem(speichern, "Speichern");
            // The key "Baum" shows as "Baumansicht", and the fill-in name "baum" is how the
            // context finds the item.
            baum.setValue("Baum");
            baum.setFillInName("baum");
            datei.add(speichern);
            datei.add(baum);
            JMenuBar menuBar = new JMenuBar();
            menuBar.add(datei);
            setMenuBar(menuBar);
            initTbButton(tbSpeichern, "Speichern");
            JToolBar toolBar = new JToolBar();
            toolBar.add(tbSpeichern);
            setToolBar(toolBar);
            auswahl.setSelectionName("auswahl");
            // One button is made per entry, and the entry is its key. "Loeschen" shows "Löschen"
            // and is found in the context under "Loeschen".
            auswahl.set(Arrays.asList("Neu", "Loeschen"));
            add(auswahl);
        }
    }

    private final Protokoll p = new Protokoll();
    private WindowIAFContext context;

    @After
    public void schliessen() {
        if (context != null) {
            // The window is closed before aufraeumen runs.
            context.close();
        }
        aufraeumen();
    }

    @Test
    public void menueWerkzeugleisteUndKnopfleiste() {
        Gui gui = new Gui();
        context = new WindowIAFContext(gui);
        assertEquals("Datei", gui.datei.getText());
        assertEquals('D', gui.datei.getMnemonic());
        assertEquals("Speichern", gui.speichern.getText());
        assertEquals("Speichert den Auftrag", gui.speichern.getToolTipText());
        assertEquals("Speichert den Auftrag", gui.tbSpeichern.getToolTipText());
        assertNotNull(gui.tbSpeichern.getIcon());
        assertEquals("Baumansicht", gui.baum.getText());
        assertEquals("L\u00f6schen", ((PfDegButton) gui.auswahl.getComponent(1)).getText());

        ((ifActivator) context.interactionForm(ifActivator.class, "menuSpeichern")).attachActivateCommand(p.aktivieren("menu"));
        ((ifActivator) context.interactionForm(ifActivator.class, "tbSpeichern")).attachActivateCommand(p.aktivieren("tb"));
        ((ifActivator) context.interactionForm(ifActivator.class, "Loeschen")).attachActivateCommand(p.aktivieren("loeschen"));
        ((ifFillInBoolean) context.interactionForm(ifFillInBoolean.class, "baum")).attachBooleanChangeCommand(p.bool("baum"));
        // Each doClick sends its command once; the radio menu item sends its new value true.
        gui.speichern.doClick();
        gui.tbSpeichern.doClick();
        ((PfDegButton) gui.auswahl.getComponent(1)).doClick();
        gui.baum.doClick();
        assertEquals(Arrays.asList("menu", "tb", "loeschen", "baum true"), p.holen());

        // without permission a button stays disabled
        gui.tbSpeichern.setBerechtigt(false);
        // Permission is taken away first. The later setEnabled(true) must not enable the button,
        // and clicks on it send nothing.
        gui.tbSpeichern.setEnabled(true);
        gui.speichern.setBerechtigt(false);
        gui.speichern.setEnabled(true);
        assertFalse(gui.tbSpeichern.isEnabled());
        assertFalse(gui.speichern.isEnabled());
        gui.tbSpeichern.doClick();
        gui.speichern.doClick();
        assertTrue(p.holen().isEmpty());
    }

    @Test
    public void knoepfe() {
        PfJButton ok = new PfJButton("ok", "OK");
        ok.attachActivateCommand(p.aktivieren("ok"));
        // The text comes from the key "Speichern"; p.absender ends up as this button because it
        // sends the last note.
        PfDegButton speichern = new PfDegButton("Speichern", "speichern", KONFIG);
        speichern.attachActivateCommand(p.aktivieren("speichern"));
        assertEquals("Speichern", speichern.getText());
        ok.doClick();
        speichern.doClick();
        assertEquals(Arrays.asList("ok", "speichern"), p.holen());
        assertSame(speichern, p.absender);
    }

    @Test
    public void ankreuzfeldUndOptionsfeld() {
        PfJCheckBox box = new PfJCheckBox("box", "Aktiv", false);
        box.attachBooleanChangeCommand(p.bool("box"));
        box.attachActivateCommand(p.aktivieren("enter"));
        PfJRadioButton radio = new PfJRadioButton("radio", "Eilig", false);
        radio.attachBooleanChangeCommand(p.bool("radio"));
        radio.attachValueChangeCommand(p.objekt("radioWert"));
        zeige(box, radio);

        // The click ticks the box and sends "box true". Enter on the focused box sends its
        // activate, and the radio click sends both a boolean and a value change note.
        box.doClick();
        fokus(box);
        taste(KeyEvent.VK_ENTER);
        radio.doClick();
        assertEquals(Arrays.asList("box true", "enter", "radio true", "radioWert"), p.holen());
        assertTrue(box.value());
        assertTrue(radio.value());

        // values set by the program send nothing
        box.setValue(false);
        // Values set by the program change the state without sending any note.
        radio.setValue(false);
        assertEquals(Collections.emptyList(), p.holen());
        assertFalse(radio.value());
    }
}
