/*
 * Runs a server job's progress path within one JVM. ProgressHandler.begin ties the tool window to
 * a job id and an HatAbbrecher, ProgressSender and ProgressInputStream then send messages for that
 * id, and the window's text, bar and Stop button are polled through erwarte. Calls follow the
 * order begin, lock, progress, Stop, end, unlock, and the widgets in the fields come from a
 * FortschrittsFenster made before each test.
 */
package DE.gardetro.jwam.messagebroker;

import static DE.gardetro.jwam.tools.GuiHilfe.erwarte;
import static DE.gardetro.jwam.tools.GuiHilfe.klicke;
import static DE.gardetro.jwam.tools.GuiHilfe.warte;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.gui.FortschrittsFenster;
import DE.gardetro.jwam.gui.WindowIAFContext;
import DE.gardetro.jwam.gui.swingpf.PfJButton;
import DE.gardetro.jwam.gui.swingpf.PfJProgressBar;
import DE.gardetro.jwam.gui.swingpf.PfStatusDisplay;
import DE.gardetro.util.degexception.DegRTException;
import DE.gardetro.util.ejb.Abbrecher;
import DE.gardetro.util.ejb.HatAbbrecher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * ProgressHandler: a server job sends progress with ProgressSender and ProgressInputStream
 * through MessageBrokerManager's broker; the tool window shows it, Stop cancels the job through
 * its Abbrecher. Client and server share this JVM (and so the broker).
 */
public class ProgressHandlerTest {

    /**
     * Parts of the window, kept so the tests can read the widgets directly.
     */
    private WindowIAFContext context;
    private PfStatusDisplay text;
    private PfJProgressBar bar;
    private PfJButton stop;

    /** The smallest tool window (FortschrittsFenster). */
    @Before
    public void fenster() throws Exception {
        FortschrittsFenster f = new FortschrittsFenster();
        context = f.context;
        text = f.text;
        bar = f.bar;
        stop = f.stop;
    }

    @After
    public void schliessen() throws Exception {
        // Disposes the window found from the Stop button on the event thread and waits until that
        // is done.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                SwingUtilities.getWindowAncestor(stop).dispose();
            }
        });
    }

    /** The job's Abbrecher handed out as a remote bean call does: serialized. */
    private static HatAbbrecher jobBean(final Abbrecher abbrecher) {
        // getAbbrecher returns an object read back from serialized bytes, not the instance the
        // test polls, so the cancel wait below depends on cancelling that copy reaching the
        // original.
        return new HatAbbrecher() {
            public Abbrecher getAbbrecher() throws Exception {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(abbrecher);
                out.close();
                return (Abbrecher) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
            }
        };
    }

    @Test(timeout = 30000)
    public void serverJobZeigtFortschrittUndStopBrichtAb() throws Exception {
        // The job id links messages to this handler; a message for 4712 is ignored.
        final Long jobId = Long.valueOf(4711);
        Abbrecher abbrecher = new Abbrecher();
        final ProgressHandler handler = new ProgressHandler(context);
        handler.begin(jobId, jobBean(abbrecher));
        // Locked after begin, so the window is busy while Stop stays enabled.
        context.lock();   // the tool is busy; only Stop stays usable
        assertEquals(konfig("Progress.Start"), text.getText());
        assertTrue(stop.isEnabled());

        // the job on the server side
        ProgressSender sender = new ProgressSender(jobId, 8);
        sender.increment(3);
        sender.sendMessage("Schritt 3 von 8");
        // 3 of 8 is 37.5%, shown as 37%.
        erwarte("Schritt 3 von 8|3/8|37%", () -> text.getText() + "|" + bar.getValue() + "/" + bar.getMaximum() + "|" + bar.getString());
        // Without an explicit total the bar's maximum becomes 1000, the size of the stream;
        // reading 400 bytes shows 40%.
        ProgressInputStream in = new ProgressInputStream(new ByteArrayInputStream(new byte[1000]), jobId, "Lese Datei");
        assertEquals(400, in.read(new byte[400]));
        erwarte("Lese Datei|400/1000|40%", () -> text.getText() + "|" + bar.getValue() + "/" + bar.getMaximum() + "|" + bar.getString());
        new ProgressSender(Long.valueOf(4712), 2).sendMessage("anderer Job");  // not for this window
        // The other job's message left the text unchanged.
        assertEquals("Lese Datei", text.getText());

        klicke(stop);
        warte("the job sees the cancel", abbrecher::isAbgebrochen);
        // After Stop the window shows the cancel text, disables Stop and clears the bar's string.
        erwarte(konfig("Progress.Abbrechen") + "|false|", () -> text.getText() + "|" + stop.isEnabled() + "|" + bar.getString());

        // Once the job has ended, later messages are ignored: the text stays the cancel text and
        // the bar goes back to 0.
        handler.end();
        context.unlock();
        sender.sendMessage("nach dem Ende");
        assertEquals(konfig("Progress.Abbrechen") + "|0|", text.getText() + "|" + bar.getValue() + "|" + bar.getString());
        assertFalse(stop.isEnabled());
    }

    /** 30 MB of a 2.2 GB stream read: the bar shows 1%. */
    @Test(timeout = 30000)
    public void grosserStromZeigtRichtigeProzente() throws Exception {
        ProgressHandler handler = new ProgressHandler(context);
        handler.begin("gross", jobBean(new Abbrecher()));
        // The explicit total of 2,200,000,000 is above the int maximum of 2,147,483,647;
        // 30,000,000 of it is 1.36%, shown as 1%.
        ProgressInputStream in = new ProgressInputStream(new ByteArrayInputStream(new byte[30000000]), "gross",
                "Lese", 2200000000L);
        in.read(new byte[30000000]);
        erwarte("1%", bar::getString);
        handler.end();
    }

    /** A job bean that cannot hand out its Abbrecher leaves the handler free for the next begin. */
    @Test(timeout = 30000)
    public void beginOhneAbbrecherLaesstHandlerFrei() throws Exception {
        ProgressHandler handler = new ProgressHandler(context);
        try {
            // getAbbrecher fails, and begin reports this as a DegRTException.
            handler.begin("kaputt", new HatAbbrecher() {
                public Abbrecher getAbbrecher() throws Exception {
                    throw new Exception("Server nicht erreichbar");
                }
            });
            fail("begin must fail");
        } catch (DegRTException e) {
            // expected
        }
        // This second begin succeeds only if the failed one left the handler free.
        handler.begin("neu", jobBean(new Abbrecher()));
        handler.end();
    }

    /**
     * Expected texts are read from the ProgressRes configuration, so the assertions follow
     * whatever text is configured.
     */
    private static String konfig(String key) {
        return KonfigFactory.getKonfig("DE.gardetro.jwam.messagebroker.ProgressRes").getParam(key);
    }
}
