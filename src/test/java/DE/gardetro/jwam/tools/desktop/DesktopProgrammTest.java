/*
 * Tests the two program entry points. The desktop program runs in a child JVM, where
 * SchliessenderBenutzer presses Schließen. It must then end with exit code 0 by itself; a 30 s
 * fallback exits with 3 instead. Two tests call ToolContainerViewer.main inside this JVM: one
 * closes the viewer, the other checks that moving a folder to the Papierkorb fails cleanly without
 * a desktop. Each of these restores the shared factory and environment in finally.
 */
package DE.gardetro.jwam.tools.desktop;

import static DE.gardetro.jwam.tools.GuiHilfe.fenster;
import static DE.gardetro.jwam.tools.GuiHilfe.knopf;
import static DE.gardetro.jwam.tools.GuiHilfe.warte;
import static DE.gardetro.jwam.tools.desktop.DesktopTest.laufend;
import static DE.gardetro.jwam.tools.desktop.DesktopTest.material;
import static DE.gardetro.jwam.tools.desktop.DesktopTest.symbol;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import DE.gardetro.jwam.tools.GuiHilfe;
import DE.gardetro.jwam.tools.ToolManager;
import DE.gardetro.util.DegEnvironment;

import de.jwam.handling.environment.Environment;
import de.jwam.handling.environment.Workspace;
import de.jwam.handling.toolconstruction.basicconstruction.Tool;
import de.jwam.handling.toolconstruction.basicconstruction.dvToolDescription;
import de.jwam.system.environment.EnvironmentSystem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Die beiden Programme: DesktopStarter.main endet, wenn der Desktop geschlossen wird (in einer
 * eigenen JVM, die dabei endet), ToolContainerViewer.main zeigt den Arbeitsplatz der Umgebung.
 */
public class DesktopProgrammTest {

    @Test(timeout = 60000)
    public void schliessenDesDesktopsBeendetDasProgramm() throws Exception {
        // Starts the same Java runtime with this test's class path. The --add-exports option opens
        // the internal sun.awt package to the child. stderr is merged into stdout so all output
        // can appear in the failure message.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "--add-exports", "java.desktop/sun.awt=ALL-UNNAMED",
                "-cp", System.getProperty("java.class.path"), SchliessenderBenutzer.class.getName())
                .redirectErrorStream(true).start();
        ByteArrayOutputStream ausgabe = new ByteArrayOutputStream();
        InputStream in = p.getInputStream();
        // The 45 s limit is above the child's 30 s fallback. A child whose desktop does not end
        // the program still ends, with code 3, and fails the exit-code check rather than the wait.
        boolean beendet = p.waitFor(45, TimeUnit.SECONDS);
        in.transferTo(ausgabe);
        if (!beendet) {
            // Only a child still running after the wait is killed.
            p.destroyForcibly();
        }
        assertTrue("Programm beendet: " + ausgabe, beendet);
        // 0 means closing the desktop ended the JVM; 3 means the fallback in SchliessenderBenutzer
        // fired.
        assertEquals(ausgabe.toString(), 0, p.exitValue());
    }

    @Test(timeout = 30000)
    public void toolContainerViewerMainZeigtDenArbeitsplatz() throws Exception {
        // Restored in finally because main replaces process-wide state.
        dvToolDescription.Factory vorher = dvToolDescription.Factory.instance();
        try {
            ToolContainerViewer.main(new String[0]);
            Tool betrachter = laufend(ToolContainerViewer.class);
            // The viewer works on the environment's workspace object itself.
            assertSame(Environment.instance().workspace(), material(betrachter));
            warte("Betrachter sichtbar", () -> fenster(betrachter).isShowing());
            GuiHilfe.klick(knopf(fenster(betrachter), "Schließen"));
            // After Schließen the tool has stopped and its window is disposed, no longer
            // displayable.
            assertTrue(!betrachter.isRunning() && !fenster(betrachter).isDisplayable());
        } finally {
            GuiHilfe.aufraeumen();
            EnvironmentSystem.instance().shutdown();
            DegEnvironment.getEnv().addEnvObject(ToolManager.class.getName(), null);
            dvToolDescription.Factory.setInstance(vorher);
        }
    }

    /**
     * Without a desktop there is no Papierkorb, so the move must fail with a message and leave the
     * folder and its contents in place.
     */
    @Test(timeout = 30000)
    public void inDenPapierkorbOhnePapierkorbVerliertNichts() throws Exception {
        dvToolDescription.Factory vorher = dvToolDescription.Factory.instance();
        try {
            ToolContainerViewer.main(new String[0]);
            Tool betrachter = laufend(ToolContainerViewer.class);
            Workspace ws = Environment.instance().workspace();
            Ordner briefe = new Ordner("Briefe");
            // A nested folder, so the check also covers the contents of the moved folder.
            briefe.add(new Ordner("2025"));
            ws.add(briefe);
            Environment.instance().thingCoordinator().updateThing(ws, this);
            warte("Ordner sichtbar", () -> symbol(fenster(betrachter), "Briefe") != null);
            GuiHilfe.klicke(symbol(fenster(betrachter), "Briefe"));
            // The command's exception reaches the test through the click.
            Exception e = assertThrows(Exception.class, () -> GuiHilfe.klick(knopf(fenster(betrachter), "In den Papierkorb")));
            assertTrue(e.getMessage(), e.getMessage().contains("Papierkorb liegt auf Desktop"));
            assertTrue(ws.has("Briefe") && briefe.has("2025"));
        } finally {
            GuiHilfe.aufraeumen();
            EnvironmentSystem.instance().shutdown();
            DegEnvironment.getEnv().addEnvObject(ToolManager.class.getName(), null);
            dvToolDescription.Factory.setInstance(vorher);
        }
    }

    /** Startet das Programm wie README und schliesst den Desktop ueber Ordner > Schliessen. */
    public static class SchliessenderBenutzer {
        /**
         * Entry point of the child JVM in schliessenDesDesktopsBeendetDasProgramm.
         */
        public static void main(String[] args) throws Exception {
            DesktopStarter.main(args);
            Tool desktop = laufend(ToolContainerViewer.class);
            warte("Desktop sichtbar", () -> fenster(desktop).isShowing());
            // The click is scheduled instead of awaited, so main goes on to the fallback sleep.
            GuiHilfe.klickSpaeter(knopf(fenster(desktop), "Schließen"));
            // Reached only if closing the desktop did not end the JVM within 30 s; exit code 3
            // then marks the failure.
            Thread.sleep(30000);
            System.exit(3);
        }
    }
}
