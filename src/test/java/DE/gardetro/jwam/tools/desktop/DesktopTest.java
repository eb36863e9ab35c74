/*
 * Starts the desktop through DesktopStarter for every test and operates it through GuiHilfe as a
 * user would: it clicks symbols and buttons, fills input dialogs, opens the context menu and the
 * info box. It then checks the workspace, the Papierkorb, the Werkzeugschrank and the running
 * tools. The package-visible helpers symbol, ding, laufend and material find components, things
 * and tools by name or class and are also used by the other desktop tests. Teardown resets the
 * GUI, the DragBoard, the environment and the stored singletons so each test starts from nothing.
 */
package DE.gardetro.jwam.tools.desktop;

import static DE.gardetro.jwam.tools.GuiHilfe.aufEdt;
import static DE.gardetro.jwam.tools.GuiHilfe.doppelklick;
import static DE.gardetro.jwam.tools.GuiHilfe.fenster;
import static DE.gardetro.jwam.tools.GuiHilfe.finde;
import static DE.gardetro.jwam.tools.GuiHilfe.klick;
import static DE.gardetro.jwam.tools.GuiHilfe.klicke;
import static DE.gardetro.jwam.tools.GuiHilfe.knopf;
import static DE.gardetro.jwam.tools.GuiHilfe.kontextmenue;
import static DE.gardetro.jwam.tools.GuiHilfe.warte;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import DE.gardetro.jwam.gui.swingpf.PfJIcon;
import DE.gardetro.jwam.tools.GuiHilfe;
import DE.gardetro.jwam.tools.ToolManager;
import DE.gardetro.util.DegEnvironment;

import DE.gardetro.jwam.tools.protokoll.ToolProtokollBetrachter;

import de.jwam.handling.containerconstruction.TableOfContentsIterator;
import de.jwam.handling.environment.Environment;
import de.jwam.handling.environment.Workspace;
import de.jwam.handling.thing.Thing;
import de.jwam.handling.thing.dvThingDescription;
import de.jwam.handling.toolconstruction.basicconstruction.DragBoard;
import de.jwam.handling.toolconstruction.basicconstruction.Tool;
import de.jwam.handling.toolconstruction.basicconstruction.ToolComponentManager;
import de.jwam.handling.toolconstruction.basicconstruction.dvToolDescription;
import de.jwam.system.environment.EnvironmentSystem;

import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Der Desktop, wie DesktopStarter ihn startet, bedient wie von einem Benutzer (Symbole
 * anklicken, Menues, Eingabedialog, Kontextmenue, Info).
 */
public class DesktopTest {

    /**
     * Factory in effect before starting, restored in aufraeumen.
     */
    private dvToolDescription.Factory vorher;
    private Tool desktop;

    @Before
    public void starten() throws Exception {
        vorher = dvToolDescription.Factory.instance();
        // ein frischer Werkzeugschrank fuer jeden Start
        DegEnvironment.getEnv().addEnvObject(Werkzeugschrank.class.getName(), null);
        desktop = DesktopStarter.starten(new String[0]);
        warte("Desktop sichtbar", () -> fenster(desktop).isShowing());
    }

    @After
    public void aufraeumen() throws Exception {
        GuiHilfe.aufraeumen();
        // The DragBoard is process-wide; emptying it keeps drag content from crossing tests.
        DragBoard.instance().clear();
        EnvironmentSystem.instance().shutdown();
        // Nulled so the next DesktopStarter run builds a new ToolManager and Werkzeugschrank.
        DegEnvironment.getEnv().addEnvObject(ToolManager.class.getName(), null);
        DegEnvironment.getEnv().addEnvObject(Werkzeugschrank.class.getName(), null);
        dvToolDescription.Factory.setInstance(vorher);
    }

    @Test(timeout = 30000)
    public void desktopZeigtPapierkorbUndWerkzeugschrank() throws Exception {
        // The desktop's first material is the environment workspace itself.
        assertSame(Environment.instance().workspace(), desktop.functionality().materials()[0]);
        assertNotNull(symbol(fenster(desktop), "Papierkorb").getIcon());
        assertNotNull(symbol(fenster(desktop), "Werkzeugschrank").getIcon());
        // The Werkzeugschrank is filled at start and holds an entry named "Desktop".
        assertTrue(Werkzeugschrank.instance().has("Desktop"));
    }

    @Test(timeout = 30000)
    public void doppelklickUndOeffnenStartenDieBetrachter() throws Exception {
        doppelklick(symbol(fenster(desktop), "Werkzeugschrank"));
        // The double-click started a Werkzeugkasten viewer on the Werkzeugschrank singleton.
        assertSame(Werkzeugschrank.instance(), material(laufend(ToolWerkzeugkastenViewer.class)));

        doppelklick(symbol(fenster(desktop), "Papierkorb"));
        assertTrue(material(laufend(ToolPapierkorbViewer.class)) instanceof Papierkorb);

        neuerOrdner("Briefe");
        klicke(symbol(fenster(desktop), "Briefe"));
        klick(knopf(fenster(desktop), "Öffnen"));
        // Index 1 because index 0 is the desktop, itself a ContainerViewer.
        Tool ordnerBetrachter = ToolComponentManager.instance().runningTools(ToolContainerViewer.class)[1];
        assertEquals("Briefe", material(ordnerBetrachter).name());
    }

    @Test(timeout = 30000)
    public void neuerOrdnerUndUmbenennen() throws Exception {
        neuerOrdner("Briefe");
        Workspace ws = Environment.instance().workspace();
        assertTrue(ws.has("Briefe"));

        klicke(symbol(fenster(desktop), "Briefe"));
        // Umbenennen opens the dialog that eingeben fills. A click that waited for the command
        // would not return before the dialog is confirmed, so the click is scheduled.
        GuiHilfe.klickSpaeter(knopf(fenster(desktop), "Umbenennen"));
        eingeben("Briefe umbenennen", "Post");
        assertTrue(ws.has("Post"));
        assertFalse(ws.has("Briefe"));
        assertNotNull(symbol(fenster(desktop), "Post"));
    }

    @Test(timeout = 30000)
    public void inDenPapierkorbUndLeeren() throws Exception {
        neuerOrdner("Briefe");
        Workspace ws = Environment.instance().workspace();
        // The Papierkorb is an ordinary thing on the desktop, found by its name.
        Papierkorb papierkorb = (Papierkorb) ding(ws, "Papierkorb");

        klicke(symbol(fenster(desktop), "Briefe"));
        klick(knopf(fenster(desktop), "In den Papierkorb"));
        assertFalse(ws.has("Briefe"));
        assertNull(symbol(fenster(desktop), "Briefe"));
        assertTrue(papierkorb.has("Briefe"));

        doppelklick(symbol(fenster(desktop), "Papierkorb"));
        Tool korb = laufend(ToolPapierkorbViewer.class);
        assertNotNull(symbol(fenster(korb), "Briefe"));
        klick(knopf(fenster(korb), "Leeren"));
        // Leeren removes every entry, so the count drops to 0 and the symbol goes away.
        assertEquals(0, papierkorb.count());
        assertNull(symbol(fenster(korb), "Briefe"));
    }

    @Test(timeout = 30000)
    public void werkzeugschrankStartetWerkzeugUndLegtAb() throws Exception {
        doppelklick(symbol(fenster(desktop), "Werkzeugschrank"));
        // Opening the "Protokoll" drawer starts a second Werkzeugkasten viewer on it.
        doppelklick(symbol(fenster(laufend(ToolWerkzeugkastenViewer.class)), "Protokoll"));
        // Index 1 is the drawer viewer; index 0 is the Werkzeugschrank viewer.
        Tool kasten = ToolComponentManager.instance().runningTools(ToolWerkzeugkastenViewer.class)[1];
        assertEquals("Protokoll", material(kasten).name());

        PfJIcon werkzeug = symbol(fenster(kasten), "ProtokollBetrachter");
        doppelklick(werkzeug);
        // Exactly one instance runs after the double-click in the drawer.
        assertEquals(1, ToolComponentManager.instance().runningTools(ToolProtokollBetrachter.class).length);

        // der Doppelklick hat das Werkzeug auch ausgewaehlt
        klick(knopf(fenster(kasten), "Auf dem Desktop ablegen"));
        // dasselbe Werkzeug, keine Kopie, jetzt auch auf dem Desktop; dort startet es ein zweites Mal
        assertSame(ding((Workspace) material(kasten), "ProtokollBetrachter"),
                   ding(Environment.instance().workspace(), "ProtokollBetrachter"));
        doppelklick(symbol(fenster(desktop), "ProtokollBetrachter"));
        // The desktop symbol starts another instance, so two run side by side.
        assertEquals(2, ToolComponentManager.instance().runningTools(ToolProtokollBetrachter.class).length);
    }

    @Test(timeout = 30000)
    public void kontextmenueVerschiebtInDenPapierkorb() throws Exception {
        neuerOrdner("Briefe");
        PfJIcon briefe = symbol(fenster(desktop), "Briefe");
        kontextmenue(briefe);
        // The popup is the root of the running ToolContextMenu tool's context.
        JPopupMenu menue = (JPopupMenu) laufend(ToolContextMenu.class).context().root();
        warte("Kontextmenue sichtbar", menue::isShowing);
        assertNotNull(knopf(menue, "Öffnen"));

        klick(knopf(menue, "Verschieben nach Papierkorb"));
        // Choosing an entry closes the menu before the move is checked.
        assertFalse(menue.isShowing());
        assertFalse(Environment.instance().workspace().has("Briefe"));
        assertTrue(((Papierkorb) ding(Environment.instance().workspace(), "Papierkorb")).has("Briefe"));
    }

    @Test(timeout = 30000)
    public void infoZeigtWerkzeugUndKopiert() throws Exception {
        klick(knopf(fenster(desktop), "Info"));
        // The info box is its own window, so it is searched across all windows and recognised by
        // its Kopieren button.
        warte("Info-Box", () -> finde(JButton.class, b -> "Kopieren".equals(b.getText())) != null);
        Window info = SwingUtilities.getWindowAncestor(finde(JButton.class, b -> "Kopieren".equals(b.getText())));
        warte("Werkzeugname", () -> finde(info, JLabel.class, l -> "ContainerViewer".equals(l.getText())) != null);
        // aus Klassenverzeichnissen geladen: kein Jar, also "n/a"
        assertNotNull(finde(info, JLabel.class, l -> "n/a".equals(l.getText())));

        // die Zwischenablage vorher einmal lesen: ihr erstes Oeffnen zugleich mit dem Kopieren
        // (im Thread des Ausfuehrers) sperrt sich unter X11 gegenseitig
        zwischenablage();
        klick(finde(info, JButton.class, b -> "Kopieren".equals(b.getText())));
        // Copying happens later on another thread; zwischenablage yields "" until text is there,
        // so the wait simply polls.
        warte("kopiert", () -> zwischenablage().contains("Werkzeug: ContainerViewer"));
        klick(knopf(info, "OK"));
        warte("Info geschlossen", () -> !info.isShowing());
    }

    @Test(timeout = 30000)
    public void schliessenSchliesstDenBetrachter() throws Exception {
        doppelklick(symbol(fenster(desktop), "Werkzeugschrank"));
        Tool schrank = laufend(ToolWerkzeugkastenViewer.class);
        Window w = fenster(schrank);
        klick(knopf(w, "Schließen"));
        assertFalse(schrank.isRunning());
        // Closing the viewer disposes its window but leaves the desktop running.
        assertFalse(w.isDisplayable());
        assertTrue(desktop.isRunning());
    }

    // --- wie ein Benutzer ---------------------------------------------------------------------

    private void neuerOrdner(String name) throws Exception {
        // Scheduled rather than awaited for the same reason as Umbenennen: the command waits for
        // the dialog.
        GuiHilfe.klickSpaeter(knopf(fenster(desktop), "Neuer Ordner"));
        eingeben("Neuer Ordner", name);
        // The new folder's symbol appears only after the view updates.
        warte("Symbol " + name, () -> symbol(fenster(desktop), name) != null);
    }

    /** Fuellt den Eingabedialog mit dem Titel aus und bestaetigt ihn. */
    private static void eingeben(String titel, String text) throws Exception {
        // The wait only proves the dialog exists; it is looked up again to use it.
        warte("Dialog " + titel, () -> finde(JDialog.class, d -> titel.equals(d.getTitle())) != null);
        JDialog d = finde(JDialog.class, f -> titel.equals(f.getTitle()));
        // Text is set on the Swing thread; the first text field in the dialog is assumed to be the
        // input.
        aufEdt(() -> finde(d, JTextField.class, f -> true).setText(text));
        klick(knopf(d, "OK"));
        // bis das Kommando, das den Dialog geoeffnet hat, im Swing-Thread zu Ende gelaufen ist
        warte("Dialog zu", () -> !d.isShowing());
    }

    /**
     * Compares the label text with HTML tags removed, e.g. "<html>Werkzeug<br>schrank</html>"
     * becomes "Werkzeugschrank". Returns null when no symbol matches, which the tests use to check
     * that a symbol is gone.
     */
    static PfJIcon symbol(Container c, String name) {
        // lange Namen bricht PfJIcon per HTML um
        return finde(c, PfJIcon.class, i -> name.equals(i.getText().replaceAll("<[^>]*>", "")));
    }

    /**
     * Any failure, such as no text content or a busy clipboard, yields "", so callers retry
     * instead of failing.
     */
    private static String zwischenablage() {
        try {
            return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        }
        catch (Exception e) {
            return "";
        }
    }

    /**
     * Walks only the top level of the given workspace and returns the first thing with that name,
     * or null. Folders are searched by passing them as the workspace.
     */
    static Thing ding(Workspace ws, String name) {
        TableOfContentsIterator it = new TableOfContentsIterator(ws.tableOfContents());
        while (it.hasNext()) {
            dvThingDescription td = (dvThingDescription) it.next();
            if (name.equals(td.name())) {
                return ws.thing(td.id());
            }
        }
        return null;
    }

    /**
     * Fails the test if no tool of that class runs; otherwise returns the first one. For
     * ContainerViewer that is the desktop.
     */
    static Tool laufend(Class werkzeug) {
        Tool[] tools = ToolComponentManager.instance().runningTools(werkzeug);
        assertTrue("laeuft: " + werkzeug.getName(), tools.length > 0);
        return tools[0];
    }

    /**
     * A tool's first material, the thing it was started on.
     */
    static Thing material(Tool tool) {
        return tool.functionality().materials()[0];
    }
}
