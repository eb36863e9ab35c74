/*
 * Starts the log viewer tool twice through its main method and checks that it shows "Testing" and
 * closes both with its close button and with the window's close action. starteMain runs main, asks
 * the ToolComponentManager for the running instances of the tool class, requires exactly one and
 * waits for its window before handing it back.
 */
package DE.gardetro.jwam.tools.protokoll;

import static DE.gardetro.jwam.tools.GuiHilfe.fenster;
import static DE.gardetro.jwam.tools.GuiHilfe.finde;
import static DE.gardetro.jwam.tools.GuiHilfe.klick;
import static DE.gardetro.jwam.tools.GuiHilfe.knopf;
import static DE.gardetro.jwam.tools.GuiHilfe.schliesse;
import static DE.gardetro.jwam.tools.GuiHilfe.warteAufFenster;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import DE.gardetro.jwam.tools.GuiHilfe;

import de.jwam.handling.toolconstruction.basicconstruction.Tool;
import de.jwam.handling.toolconstruction.basicconstruction.ToolComponentManager;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Test;

/** main zeigt den Protokollbetrachter mit "Testing"; er schliesst ueber seinen Knopf und das X. */
public class ToolProtokollBetrachterTest {

    /**
     * Runs after every test, even a failed one, so a window left open does not disturb the next
     * test.
     */
    @After
    public void aufraeumen() throws Exception {
        GuiHilfe.aufraeumen();
    }

    /**
     * The timeout turns a window that never appears or never closes into a failure instead of a
     * hanging build.
     */
    @Test(timeout = 30000)
    public void mainZeigtTestingUndSchliesstUeberKnopfUndX() throws Exception {
        Tool tool = starteMain();
        Window w = fenster(tool);
        assertEquals("Testing", finde(w, JTextArea.class, t -> true).getText());
        // The cast assumes the tool window is a Frame; any other window type fails here with a
        // ClassCastException.
        assertEquals("Protokoll: ", ((Frame) w).getTitle());
        klick(knopf(w, "Schlie\u00dfen"));
        assertFalse(tool.isRunning());
        assertFalse(w.isShowing());

        tool = starteMain();
        w = fenster(tool);
        schliesse(w);
        assertFalse(tool.isRunning());
        assertFalse(w.isShowing());
    }

    private static Tool starteMain() throws Exception {
        ToolProtokollBetrachter.main(new String[0]);
        Tool[] laufend = ToolComponentManager.instance().runningTools(ToolProtokollBetrachter.class);
        // Exactly one running instance: a tool left over from an earlier start would make this 2.
        assertEquals(1, laufend.length);
        warteAufFenster();
        return laufend[0];
    }
}
