package DE.gardetro.jwam.messagebroker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.gui.FortschrittsFenster;
import DE.gardetro.jwam.gui.WindowIAFContext;
import DE.gardetro.jwam.gui.swingpf.PfJButton;
import DE.gardetro.jwam.gui.swingpf.PfJProgressBar;
import DE.gardetro.jwam.gui.swingpf.PfStatusDisplay;
import DE.gardetro.util.ausfuehrer.Aktion;
import DE.gardetro.util.ausfuehrer.SwingAusfuehrerSupport;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** L14: a long client action shows its text and progress and learns of the user's wish to cancel. */
public class LocalProgressHandlerTest {

    private WindowIAFContext context;
    private PfStatusDisplay text;
    private PfJProgressBar bar;
    private PfJButton stop;

    @Test(timeout = 30000)
    public void langeAktionZeigtFortschrittUndMeldetAbbruchwunsch() throws Exception {
        FortschrittsFenster f = new FortschrittsFenster();
        context = f.context;
        text = f.text;
        bar = f.bar;
        stop = f.stop;
        final LocalProgressHandler handler = new LocalProgressHandler(context);
        final int[] letzterBlock = new int[1];
        final CountDownLatch fertig = new CountDownLatch(1);
        // the tool's action: copies a 50 MB file in 1 MB blocks, in a new thread with the window locked
        new SwingAusfuehrerSupport().createAusfuehrer(context).fuehreInNeuemThreadAus(new Aktion() {
            public void ausfuehren() {
                handler.begin();
                for (int mb = 1; mb <= 50 && !handler.isAbbruchGewuenscht(); mb++) {
                    handler.aktualisiereText("Kopiere Block " + mb);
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
        ProgressHandlerTest.warte("Kopiere Block 30|30000000/50000000|60%|true", new Callable() {
            public Object call() {
                return text.getText() + "|" + bar.getValue() + "/" + bar.getMaximum() + "|" + bar.getString()
                        + "|" + stop.isEnabled();
            }
        });
        ProgressHandlerTest.klicke(stop);
        assertTrue(fertig.await(10, TimeUnit.SECONDS));
        assertEquals(30, letzterBlock[0]);
        String abbrechen = KonfigFactory.getKonfig("DE.gardetro.jwam.messagebroker.ProgressRes").getParam("Progress.Abbrechen");
        ProgressHandlerTest.warte(abbrechen + "||false|false", new Callable() {
            public Object call() {
                return text.getText() + "|" + bar.getString() + "|" + stop.isEnabled() + "|"
                        + ((javax.swing.RootPaneContainer) SwingUtilities.getWindowAncestor(stop)).getGlassPane().isVisible();
            }
        });
    }

    @After
    public void schliessen() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                SwingUtilities.getWindowAncestor(stop).dispose();
            }
        });
    }

    private static void schlafe() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
