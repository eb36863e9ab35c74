/*
 * Drives drag-and-drop between desktop symbols by calling the drag and drop callbacks directly on
 * the Swing thread, in the order the DragDropContext relays them. Each test then checks the
 * workspace, the folders, the running tools and the DragBoard. Every test starts a fresh desktop
 * holding the two folders "Briefe" and "Archiv". The teardown resets the process-wide singletons
 * so that one test's tools, workspace or drag content cannot reach the next. All four tests move
 * symbols through ziehe: MOVE relocates a folder, and REFERENCE starts a tool with a folder as its
 * material.
 */
package DE.gardetro.jwam.tools.desktop;

import static DE.gardetro.jwam.tools.GuiHilfe.aufEdt;
import static DE.gardetro.jwam.tools.GuiHilfe.fenster;
import static DE.gardetro.jwam.tools.GuiHilfe.finde;
import static DE.gardetro.jwam.tools.GuiHilfe.warte;
import static DE.gardetro.jwam.tools.desktop.DesktopTest.laufend;
import static DE.gardetro.jwam.tools.desktop.DesktopTest.material;
import static DE.gardetro.jwam.tools.desktop.DesktopTest.symbol;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import DE.gardetro.jwam.gui.swingpf.PfJIcon;
import DE.gardetro.jwam.tools.GuiHilfe;
import DE.gardetro.jwam.tools.ToolManager;
import DE.gardetro.util.DegEnvironment;

import de.jwam.handling.environment.Environment;
import de.jwam.handling.environment.Workspace;
import de.jwam.handling.toolconstruction.basicconstruction.DragBoard;
import de.jwam.handling.toolconstruction.basicconstruction.Tool;
import de.jwam.handling.toolconstruction.basicconstruction.ToolComponentManager;
import de.jwam.handling.toolconstruction.basicconstruction.dvToolDescription;
import de.jwam.system.environment.EnvironmentSystem;
import de.jwamx.technology.iafpf.dragdrop.DnDOperation;
import de.jwamx.technology.iafpf.dragdrop.DragDropContext;
import de.jwamx.technology.iafpf.interaction.ifDrag;
import de.jwamx.technology.iafpf.interaction.ifDrop;
import de.jwamx.technology.iafpf.swingpf.pfJTilingPanel;

import java.awt.Point;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Ziehen und Ablegen auf dem Desktop. Die Symbole bekommen die Aufrufe, die das
 * Drag-and-Drop von AWT ueber den DragDropContext an sie weitergibt (Start beim Ziehen, Eintritt
 * ins Ziel, beim Loslassen erst die Quelle, dann das Ziel).
 */
public class DesktopDragDropTest {

    /**
     * Factory in effect before the desktop starts; aufraeumen puts it back because the instance is
     * process-wide.
     */
    private dvToolDescription.Factory vorher;
    private Tool desktop;
    private Workspace ws;

    @Before
    public void starten() throws Exception {
        vorher = dvToolDescription.Factory.instance();
        // Clearing the stored Werkzeugschrank makes DesktopStarter build a new one instead of
        // reusing the last test's.
        DegEnvironment.getEnv().addEnvObject(Werkzeugschrank.class.getName(), null);
        desktop = DesktopStarter.starten(new String[0]);
        ws = Environment.instance().workspace();
        // zwei Ordner, wie ein gespeicherter Desktop sie mitbringt
        ws.add(new Ordner("Briefe"));
        ws.add(new Ordner("Archiv"));
        // Announces the changed workspace so the desktop view picks up the two folders added
        // above.
        Environment.instance().thingCoordinator().updateThing(ws, this);
        // The view updates later, so this waits for the "Archiv" symbol as well as the window;
        // "Archiv" was added last.
        warte("Desktop sichtbar", () -> fenster(desktop).isShowing() && symbol(fenster(desktop), "Archiv") != null);
    }

    @After
    public void aufraeumen() throws Exception {
        // Order matters: close the GUI, empty the shared DragBoard so no leftover drag content
        // reaches the next test, shut the environment down, then null the stored ToolManager and
        // Werkzeugschrank so the next start creates new ones.
        GuiHilfe.aufraeumen();
        DragBoard.instance().clear();
        EnvironmentSystem.instance().shutdown();
        DegEnvironment.getEnv().addEnvObject(ToolManager.class.getName(), null);
        DegEnvironment.getEnv().addEnvObject(Werkzeugschrank.class.getName(), null);
        dvToolDescription.Factory.setInstance(vorher);
    }

    @Test(timeout = 30000)
    public void verschiebenInEinenOrdner() throws Exception {
        // Looked up before the move; ding only searches the top level of the workspace it is
        // given.
        Ordner archiv = (Ordner) DesktopTest.ding(ws, "Archiv");
        ziehe(symbol(fenster(desktop), "Briefe"), symbol(fenster(desktop), "Archiv"), DnDOperation.MOVE, null);
        assertFalse(ws.has("Briefe"));
        assertTrue(archiv.has("Briefe"));
        assertNull(symbol(fenster(desktop), "Briefe"));
        // A completed move leaves nothing on the DragBoard.
        assertTrue(DragBoard.instance().isEmpty());
    }

    @Test(timeout = 30000)
    public void verschiebenAufEinenFreienPlatz() throws Exception {
        // The first tiling panel in the window is taken as the free desktop surface.
        pfJTilingPanel flaeche = finde(fenster(desktop), pfJTilingPanel.class, p -> true);
        // abgelegt auf der Zelle (0,0) des Papierkorbs; (1,0) hat der Werkzeugschrank, frei ist (0,1)
        ziehe(symbol(fenster(desktop), "Briefe"), flaeche, DnDOperation.MOVE, new Point(5, 5));
        assertEquals(new Point(0, 1), ws.position(DesktopTest.ding(ws, "Briefe").id()));
        // The symbol is moved, not removed, so it is still shown.
        assertTrue(symbol(fenster(desktop), "Briefe").isShowing());
    }

    @Test(timeout = 30000)
    public void ordnerAufWerkzeugStartetWerkzeug() throws Exception {
        // A ContainerViewer tool placed on the desktop as a thing; its symbol is labelled
        // "ContainerViewer".
        ws.add(new ToolContainerViewer());
        Environment.instance().thingCoordinator().updateThing(ws, this);
        warte("Werkzeug auf dem Desktop", () -> symbol(fenster(desktop), "ContainerViewer") != null);

        ziehe(symbol(fenster(desktop), "Briefe"), symbol(fenster(desktop), "ContainerViewer"),
              DnDOperation.REFERENCE, null);
        // Index 0 is the desktop itself, which is also a ContainerViewer (checked below); index 1
        // is the viewer the drop started.
        Tool[] betrachter = ToolComponentManager.instance().runningTools(ToolContainerViewer.class);
        assertEquals(2, betrachter.length);
        assertEquals("Briefe", material(betrachter[1]).name());
        // REFERENCE only passes the folder to the tool, so "Briefe" stays on the desktop.
        assertTrue(ws.has("Briefe"));
        assertSame(desktop, laufend(ToolContainerViewer.class));
    }

    @Test(timeout = 30000)
    public void werkzeugAusOrdnerAufOrdnerStartetWerkzeug() throws Exception {
        ((Ordner) DesktopTest.ding(ws, "Archiv")).add(new ToolContainerViewer());
        GuiHilfe.doppelklick(symbol(fenster(desktop), "Archiv"));
        // Opening "Archiv" starts a second ContainerViewer; it is at index 1 after the desktop.
        Tool archiv = ToolComponentManager.instance().runningTools(ToolContainerViewer.class)[1];
        warte("Werkzeug im Archiv", () -> symbol(fenster(archiv), "ContainerViewer") != null);

        // Dragged from the Archiv window onto a folder on the desktop, so source and target sit in
        // different tools.
        ziehe(symbol(fenster(archiv), "ContainerViewer"), symbol(fenster(desktop), "Briefe"),
              DnDOperation.REFERENCE, null);
        Tool[] betrachter = ToolComponentManager.instance().runningTools(ToolContainerViewer.class);
        // Desktop, Archiv viewer and the viewer started for "Briefe" make three.
        assertEquals(3, betrachter.length);
        assertEquals("Briefe", material(betrachter[2]).name());
        assertFalse(symbol(fenster(desktop), "Briefe").value());
    }

    /**
     * Wie DragDropContext12: Start an der Quelle, Eintritt ins Ziel (das die moeglichen Operationen
     * setzt), dann beim Loslassen erst die Quelle (drop-from), danach das Ziel (drop-onto).
     */
    private static void ziehe(PfJIcon quelle, ifDrop ziel, DnDOperation operation, Point punkt) throws Exception {
        // The whole sequence runs in one task on the Swing thread, so no other event can slip
        // between its steps.
        aufEdt(() -> {
            // Both context slots must be set before the callbacks, which read them from
            // DragDropContext.
            DragDropContext.instance().setDragComponent(quelle);
            quelle.dragStartDrag();
            DragDropContext.instance().setDropComponent(ziel);
            ziel.dropDragOverEnter();
            ziel.dropDragOver();
            assertTrue("moeglich: " + operation,
                       java.util.Arrays.asList(DragDropContext.instance().actualPossibleOperations()).contains(operation));
            ((ifDrag) quelle).dragDrop(operation);
            // With no point given the drop lands at (5,5), near the target's top-left corner.
            ziel.dropDrop(operation, punkt != null ? punkt : new Point(5, 5));
            // Resetting both slots keeps a later drag from seeing this drag's components.
            DragDropContext.instance().setDragComponent(null);
            DragDropContext.instance().setDropComponent(null);
        });
    }
}
