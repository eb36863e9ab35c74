/*
 * Runs a simulated 50-block copy in a new thread through the window's executor and reports its
 * text and progress through LocalProgressHandler. The test polls the window until block 30 shows,
 * then clicks Stop and checks that the loop stops there and that the window ends in its cancel
 * state. FortschrittsFenster supplies the context, executor, text, bar and Stop button, and is
 * disposed after the test.
 */
package DE.gardetro.jwam.messagebroker;

import static DE.gardetro.jwam.tools.GuiHilfe.erwarte;
import static DE.gardetro.jwam.tools.GuiHilfe.klicke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.gui.FortschrittsFenster;
import DE.gardetro.util.ausfuehrer.Aktion;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/** A long client action shows its text and progress and learns of the user's wish to cancel. */
public class LocalProgressHandlerTest {

    private final FortschrittsFenster f = new FortschrittsFenster();

    @Test(timeout = 30000)
    public void langeAktionZeigtFortschrittUndMeldetAbbruchwunsch() throws Exception {
        final LocalProgressHandler handler = new LocalProgressHandler(f.context);
        // An array so the action can write the last block, which is read only after the latch
        // opens.
        final int[] letzterBlock = new int[1];
        final CountDownLatch fertig = new CountDownLatch(1);
        // the tool's action: copies a 50 MB file in 1 MB blocks, in a new thread with the window locked
        f.ausfuehrer.fuehreInNeuemThreadAus(new Aktion() {
            public void ausfuehren() {
                handler.begin();
                // The cancel wish is checked before each block starts.
                for (int mb = 1; mb <= 50 && !handler.isAbbruchGewuenscht(); mb++) {
                    handler.aktualisiereText("Kopiere Block " + mb);
                    // With 50,000,000 in total and mb × 1,000,000 done, block 30 shows
                    // 30000000/50000000, which is 60%.
                    handler.aktualisiereFortschritt(50000000, mb * 1000000);
                    letzterBlock[0] = mb;
                    // block 30 takes long: the user cancels meanwhile
                    for (int i = 0; mb == 30 && i < 1000 && !handler.isAbbruchGewuenscht(); i++) {
                        schlafe();
                    }
                }
                handler.end();
                fertig.countDown();
            }
        });
        erwarte("Kopiere Block 30|30000000/50000000|60%|true", () -> f.text.getText() + "|" + f.bar.getValue() + "/"
                + f.bar.getMaximum() + "|" + f.bar.getString() + "|" + f.stop.isEnabled());
        klicke(f.stop);
        // The action must reach end and count down within 10 seconds of the click.
        assertTrue(fertig.await(10, TimeUnit.SECONDS));
        // No block after 30 was started.
        assertEquals(30, letzterBlock[0]);
        String abbrechen = KonfigFactory.getKonfig("DE.gardetro.jwam.messagebroker.ProgressRes").getParam("Progress.Abbrechen");
        // The expected cancel text comes from the ProgressRes configuration.
        f.warte(abbrechen + "||false|false");
    }

    @After
    public void schliessen() {
        f.dispose();
    }

    private static void schlafe() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again instead of losing it.
            Thread.currentThread().interrupt();
        }
    }
}
