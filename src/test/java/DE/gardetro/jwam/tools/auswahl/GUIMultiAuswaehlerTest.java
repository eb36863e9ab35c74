/*
 * Starts GUIMultiAuswaehler.main on its own thread, because main returns only once the modal
 * dialog closes, then waits until the dialog is showing and checks that it is modal, has an empty
 * list, carries the four buttons and lies entirely on the screen.
 */
package DE.gardetro.jwam.tools.auswahl;

import static DE.gardetro.jwam.tools.GuiHilfe.finde;
import static DE.gardetro.jwam.tools.GuiHilfe.knopf;
import static DE.gardetro.jwam.tools.GuiHilfe.warte;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import DE.gardetro.jwam.tools.GuiHilfe;

import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JList;

import org.junit.After;
import org.junit.Test;

/** GUIMultiAuswaehler.main zeigt den leeren Auswahldialog. */
public class GUIMultiAuswaehlerTest {

    @After
    public void aufraeumen() throws Exception {
        GuiHilfe.aufraeumen();
    }

    @Test(timeout = 30000)
    public void mainZeigtDenLeerenDialog() throws Exception {
        // main kehrt erst zurueck, wenn der modale Dialog zu ist.
        new Thread(() -> GUIMultiAuswaehler.main(new String[0])).start();
        // finde also tests the showing windows themselves, so the dialog is found as soon as it is
        // visible.
        warte("Dialog", () -> finde(GUIMultiAuswaehler.class, d -> true) != null);
        GUIMultiAuswaehler dialog = finde(GUIMultiAuswaehler.class, d -> true);

        assertTrue(dialog.isModal());
        // The first JList in component order must have an empty model.
        assertEquals(0, finde(dialog, JList.class, l -> true).getModel().getSize());
        for (String text : new String[] {">>", "<<", "OK", "Abbrechen"}) {
            assertNotNull(text, knopf(dialog, text));
        }
        Rectangle bildschirm = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        // The dialog's bounds must fit inside a rectangle at the origin the size of the screen.
        assertTrue(bildschirm.contains(dialog.getBounds()));
    }
}
