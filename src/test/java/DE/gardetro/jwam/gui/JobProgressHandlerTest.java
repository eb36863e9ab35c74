/*
 * Exercises the progress handlers for long jobs as a user meets them: each test opens
 * FortschrittsFenster windows, starts a job for a material, tries a second start for the same
 * material, reopens the running job with checkForUnfinishedJob in another window and cancels it
 * with the stop button. Every result passed to doAfterFinish is recorded in ergebnisse as a name
 * plus outcome, so the tests can check which windows saw the end of the job. The first three tests
 * run against a container embedded in this JVM, set once for the class; serverJobImServerProzess
 * points this JVM in client mode at a separate server whose Initializer starts a job there, and
 * restores the embedded setting afterwards. Windows opened through fenster() are disposed after
 * each test.
 */
package DE.gardetro.jwam.gui;

import static DE.gardetro.jwam.tools.GuiHilfe.finde;
import static DE.gardetro.jwam.tools.GuiHilfe.klick;
import static DE.gardetro.jwam.tools.GuiHilfe.klicke;
import static DE.gardetro.jwam.tools.GuiHilfe.meldung;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.domainvalue.ejb.EjbServerProzess;
import DE.gardetro.jwam.messagebroker.MessageBrokerManager;
import DE.gardetro.jwam.messagebroker.ProgressHandler;
import DE.gardetro.jwam.messagebroker.ProgressSender;
import DE.gardetro.util.DegProperties;
import DE.gardetro.util.ejb.Abbrecher;
import DE.gardetro.util.ejb.HatAbbrecher;
import DE.gardetro.util.jarinit.Initializer;
import DE.gardetro.util.jobs.AbstractClientJob;
import DE.gardetro.util.jobs.JobExistsException;
import DE.gardetro.util.jobs.JobResult;
import DE.gardetro.util.jobs.ejb.AbstractServerJob;
import DE.gardetro.util.jobs.ejb.JobManagerEJB3Bean;
import DE.gardetro.util.meldung.Reaktion;
import DE.gardetro.util.messaging.IProgressSender;
import DE.gardetro.util.messaging.MessagebrokerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.naming.Context;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * JobProgressHandler with the job manager bean in the container and
 * ClientJobProgressHandler with ClientJobManager. Client, container and server jobs share this
 * JVM and so the default Messagebroker; serverJobImServerProzess runs them in a separate server.
 */
public class JobProgressHandlerTest {

    /**
     * Every window a test opens, so schliessen can dispose them all.
     */
    private final List<FortschrittsFenster> fenster = new ArrayList<FortschrittsFenster>();

    @BeforeClass
    public static void container() {
        // the container with the project's beans runs embedded in this JVM
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
    }

    @AfterClass
    public static void containerVergessen() {
        // Cleared after the class so later test classes do not inherit the embedded container.
        System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
    }

    @After
    public void schliessen() throws Exception {
        for (FortschrittsFenster f : fenster) {
            f.dispose();
        }
    }

    /**
     * Always open windows through this helper so they are disposed after the test.
     */
    private FortschrittsFenster fenster() throws Exception {
        FortschrittsFenster f = new FortschrittsFenster();
        fenster.add(f);
        return f;
    }

    /** Results handed to doAfterFinish, in order. */
    private final List<String> ergebnisse = new ArrayList<String>();

    private Reaktion<JobResult> danach(final String name) {
        return new Reaktion<JobResult>() {
            public void ausfuehren(JobResult result) {
                // doAfterFinish may run on another thread, so both adding and the later checks
                // lock the list.
                synchronized (ergebnisse) {
                    // Entries read "A ABGEBROCHEN" for a cancelled job, otherwise the name
                    // followed by the result's text.
                    ergebnisse.add(name + " " + (result.isAbgebrochen() ? "ABGEBROCHEN" : result));
                }
            }
        };
    }

    private static String text(String key) {
        // Texts come from the jobs configuration, so assertions compare against exactly what the
        // windows and dialogs show.
        return KonfigFactory.getKonfig("DE.gardetro.util.jobs.jobs").getParam(key);
    }

    /** A computation over the 80 million records of a material: at 30 million it waits to be cancelled. */
    static void rechne(IProgressSender sender, Callable<Boolean> abgebrochen) throws Exception {
        // 30,000,000 of 80,000,000 is 37.5 %, which the window shows as "37%".
        sender.setSoll(80000000);
        sender.increment(30000000);
        sender.sendMessage("Satz 30000000 von 80000000");
        // Checks for cancellation every 10 ms and gives up waiting after 2000 rounds, about 20
        // seconds.
        for (int i = 0; i < 2000 && !abgebrochen.call(); i++) {
            Thread.sleep(10);
        }
    }

    /** The server job that a job bean starts for the client's job id. */
    static class ServerBerechnung extends AbstractServerJob {
        /**
         * Runs under the job id the client received from begin.
         */
        ServerBerechnung(Long jobId, String material) {
            super(jobId, material);
        }

        protected JobResult ausfuehren() throws Exception {
            rechne(getProgressSender(), new Callable<Boolean>() {
                public Boolean call() {
                    return isCancelled();
                }
            });
            return JobResult.erfolgreich("fertig");
        }
    }

    /** doBegin: what the client's call of the job bean does on the server. */
    private static Reaktion<Long> starteServerJob(final String material) {
        return new Reaktion<Long>() {
            public void ausfuehren(Long jobId) {
                try {
                    // JobExistsException is wrapped unchecked so it leaves ausfuehren and reaches
                    // begin.
                    JobManagerEJB3Bean.starte(new ServerBerechnung(jobId, material));
                } catch (JobExistsException e) {
                    throw new RuntimeException(e);
                }
            }
        };
    }

    @Test(timeout = 60000)
    public void serverJobMitJobManagerBean() throws Exception {
        final FortschrittsFenster a = fenster();
        final JobProgressHandler handlerA = new JobProgressHandler(a.context, a.ausfuehrer);
        final Long[] jobId = new Long[1];
        // begin runs on the event thread and returns the new job id.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                jobId[0] = handlerA.begin(starteServerJob("Material 1"), danach("A"));
            }
        });
        assertNotNull(jobId[0]);
        // Message, percent, stop enabled, window locked.
        a.warte("Satz 30000000 von 80000000|37%|true|true");

        // a second job for the same material: Error.JobExists, nothing started, nothing locked
        FortschrittsFenster b = fenster();
        final JobProgressHandler handlerB = new JobProgressHandler(b.context, b.ausfuehrer);
        // Preset to -1 so that assertNull shows begin actually returned null.
        final Long[] jobB = {Long.valueOf(-1)};
        // The second begin runs on its own thread since it waits on the modal Error.JobExists
        // dialog, which this thread closes.
        Thread t = new Thread(new Runnable() {
            public void run() {
                jobB[0] = handlerB.begin(starteServerJob("Material 1"), danach("B"));
            }
        });
        t.start();
        assertEquals(text("Error.JobExists"), schliesseMeldung());
        t.join(10000);
        assertNull(jobB[0]);
        assertFalse(handlerB.isJobRunning());
        // The regex keeps only the last two fields; "false|false" means stop disabled and the
        // window not locked.
        assertEquals("false|false", b.stand().replaceAll("^.*\\|.*\\|(.*)\\|(.*)$", "$1|$2"));

        // the tool opened again finds the running job through the bean and follows it
        FortschrittsFenster c = fenster();
        JobProgressHandler handlerC = new JobProgressHandler(c.context, c.ausfuehrer);
        // Finds the job still running for "Material 1" and follows it in window C.
        handlerC.checkForUnfinishedJob("Material 1", danach("C"));
        assertTrue(handlerC.isJobRunning());
        // While followed, the window shows the running text with an empty percent field.
        c.warte(text("Progress.Running") + "||true|true");

        klicke(a.stop);   // cancels through the bean
        // A and C follow the same job, so both must show it as cancelled.
        a.warte(text("Progress.Abgebrochen") + "||false|false");
        c.warte(text("Progress.Abgebrochen") + "||false|false");
        synchronized (ergebnisse) {
            assertTrue(ergebnisse.contains("A ABGEBROCHEN"));
            assertTrue(ergebnisse.contains("C ABGEBROCHEN"));
            // Exactly two results: B never started, so nothing was recorded for it.
            assertEquals(2, ergebnisse.size());
        }
        assertFalse(handlerA.isJobRunning());
    }

    @Test(timeout = 60000)
    public void clientJobMitClientJobManager() throws Exception {
        final FortschrittsFenster a = fenster();
        final ClientJobProgressHandler handlerA = new ClientJobProgressHandler(a.context, a.ausfuehrer);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                handlerA.begin(new ClientBerechnung("Material 2"), danach("A"));
            }
        });
        // Same sequence as the server job, with ClientJobProgressHandler and a client-side job.
        a.warte("Satz 30000000 von 80000000|37%|true|true");

        FortschrittsFenster b = fenster();
        final ClientJobProgressHandler handlerB = new ClientJobProgressHandler(b.context, b.ausfuehrer);
        Thread t = new Thread(new Runnable() {
            public void run() {
                handlerB.begin(new ClientBerechnung("Material 2"), danach("B"));
            }
        });
        t.start();
        assertEquals(text("Error.JobExists"), schliesseMeldung());
        t.join(10000);
        // The refused second start leaves window B with stop disabled and unlocked.
        assertEquals("false|false", b.stand().replaceAll("^.*\\|.*\\|(.*)\\|(.*)$", "$1|$2"));

        FortschrittsFenster c = fenster();
        ClientJobProgressHandler handlerC = new ClientJobProgressHandler(c.context, c.ausfuehrer);
        handlerC.checkForUnfinishedJob("Material 2", danach("C"));
        c.warte(text("Progress.Running") + "||true|true");

        klicke(a.stop);
        a.warte(text("Progress.Abgebrochen") + "||false|false");
        c.warte(text("Progress.Abgebrochen") + "||false|false");
        synchronized (ergebnisse) {
            assertTrue(ergebnisse.contains("A ABGEBROCHEN"));
            assertTrue(ergebnisse.contains("C ABGEBROCHEN"));
            assertEquals(2, ergebnisse.size());
        }
    }

    /** A failing start (other than JobExists) leaves the handler free for the next job. */
    @Test(timeout = 60000)
    public void fehlerBeimStartLaesstHandlerFrei() throws Exception {
        FortschrittsFenster a = fenster();
        JobProgressHandler handler = new JobProgressHandler(a.context, a.ausfuehrer);
        try {
            // A doBegin that throws other than JobExists; begin passes it on as a RuntimeException
            // with that cause.
            handler.begin(new Reaktion<Long>() {
                public void ausfuehren(Long jobId) {
                    throw new IllegalStateException("Server nicht erreichbar");
                }
            }, danach("A"));
            fail("begin must fail");
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof IllegalStateException);
        }
        // After the failed start the handler reports no running job.
        assertFalse(handler.isJobRunning());
    }

    /**
     * Working folder for the separate server in serverJobImServerProzess.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * In the server process (named in its jarinit): a job for "Material im Server" that reports its
     * progress until it is cancelled, and with a ProgressSender under "Serverjob" until its Abbrecher is;
     * the Abbrecher is written to the file "abbrecher", serialized as a job bean hands it out.
     */
    public static class ServerJobs extends Initializer {
        /**
         * Runs in the server process; its working folder is the test's folder, so the relative
         * file "abbrecher" lands where the test reads it.
         */
        protected void doInit() {
            try {
                final Abbrecher abbrecher = new Abbrecher();
                ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream("abbrecher"));
                out.writeObject(abbrecher);
                out.close();
                // Job id 1 for "Material im Server".
                JobManagerEJB3Bean.starte(new AbstractServerJob(Long.valueOf(1), "Material im Server") {
                    protected JobResult ausfuehren() throws Exception {
                        // A second sender under "Serverjob": 3 of 8 is 37.5 %, shown as "37%".
                        ProgressSender sender = new ProgressSender("Serverjob", 8);
                        sender.increment(3);
                        sender.setIdlePeriod(0);
                        getProgressSender().setSoll(8);
                        getProgressSender().increment(3);
                        // Until the job is cancelled it sends "Satz 3 von 8" every 50 ms, and
                        // "Schritt 3 von 8" under "Serverjob" as long as the Abbrecher is not
                        // cancelled.
                        while (!isCancelled()) {
                            getProgressSender().sendMessage("Satz 3 von 8");
                            if (!abbrecher.isAbgebrochen()) {
                                sender.sendMessage("Schritt 3 von 8");
                            }
                            Thread.sleep(50);
                        }
                        return null;
                    }
                });
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Server jobs with the separate server (EjbServer in its own process) and this JVM as client. */
    @Test(timeout = 120000)
    public void serverJobImServerProzess() throws Exception {
        final File ordner = tmp.newFolder();
        // The jarinit line names ServerJobs, so the server runs its doInit on start.
        EjbServerProzess server = EjbServerProzess.starten(ordner, "Initializer=" + ServerJobs.class.getName() + "\n");
        // The property is set before resetCSMode so that the reset switches this JVM to client
        // mode.
        System.setProperty(DegProperties.PROPERTY_CSMODE, DegProperties.CLIENT);
        DegProperties.getInstance().resetCSMode();
        try {
            MessageBrokerManager.getInstance().initDefaultBroker();   // as the program's start does
            FortschrittsFenster a = fenster();
            final Abbrecher[] abbrecher = new Abbrecher[1];
            ProgressHandler handler = new ProgressHandler(a.context);
            // The handler follows "Serverjob" and gets its Abbrecher from the file; the array
            // keeps it for the assertion below.
            handler.begin("Serverjob", new HatAbbrecher() {
                public Abbrecher getAbbrecher() throws Exception {
                    ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(ordner, "abbrecher")));
                    return abbrecher[0] = (Abbrecher) in.readObject();
                }
            });
            // Stop enabled but the window not locked, unlike the job windows.
            a.warte("Schritt 3 von 8|37%|true|false");
            klicke(a.stop);
            // The Abbrecher the handler fetched must report cancelled after stop.
            assertTrue("the server's Abbrecher is cancelled", abbrecher[0].isAbgebrochen());
            handler.end();

            FortschrittsFenster b = fenster();
            new JobProgressHandler(b.context, b.ausfuehrer).checkForUnfinishedJob("Material im Server", danach("B"));
            // Window B now follows the server's job and shows its 3 of 8 as 37% with the window
            // locked.
            b.warte("Satz 3 von 8|37%|true|true");
            klicke(b.stop);   // cancels through the bean
            b.warte(text("Progress.Abgebrochen") + "||false|false");
            // Only B is recorded, since the ProgressHandler in window A has no doAfterFinish.
            assertEquals("[B ABGEBROCHEN]", ergebnisse.toString());
        } finally {
            // Restores broker and client mode before stopping the server.
            MessagebrokerFactory.getInstance().setDefaultBroker(null);
            System.clearProperty(DegProperties.PROPERTY_CSMODE);
            DegProperties.getInstance().resetCSMode();
            server.stoppen();
            // stoppen cleared INITIAL_CONTEXT_FACTORY, so the embedded container setting is put
            // back for the remaining tests.
            container();
        }
    }

    static class ClientBerechnung extends AbstractClientJob {
        ClientBerechnung(String material) {
            super(material);
        }

        protected JobResult ausfuehren() throws Exception {
            rechne(getProgressSender(), new Callable<Boolean>() {
                public Boolean call() {
                    return isCancelled();
                }
            });
            return JobResult.erfolgreich("fertig");
        }
    }

    /** Waits for the message dialog, closes it with its button and returns its text. */
    static String schliesseMeldung() {
        JOptionPane meldung = meldung();
        // The predicate accepts any JButton, so the dialog is closed with a button found in it.
        klick(finde(meldung, JButton.class, b -> true));
        return String.valueOf(meldung.getMessage());
    }
}
