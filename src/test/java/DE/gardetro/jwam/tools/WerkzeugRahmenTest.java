/*
 * Exercises the tool frame through three JUnit tests that share one teardown: a tool with a
 * sub-tool going through equip, start, stop and unequip; ToolManager starting things, starting the
 * same folder twice, versioning a permanent tool and closing all tools; and WebToolManager
 * reporting its tool stack to a listener. Each test waits with GuiHilfe until windows are showing
 * before it stops or closes anything. The teardown clears the ToolManager entry, stops, unequips
 * and disposes everything in the Swing thread, then shuts the environment system down, so each
 * test starts without running tools.
 */
package DE.gardetro.jwam.tools;

import static DE.gardetro.jwam.tools.GuiHilfe.aufEdt;
import static DE.gardetro.jwam.tools.GuiHilfe.fenster;
import static DE.gardetro.jwam.tools.GuiHilfe.warteAufFenster;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import DE.gardetro.jwam.beispiel.ToolGeburtstag;
import DE.gardetro.jwam.tools.desktop.Ordner;
import DE.gardetro.jwam.tools.desktop.ToolContainerViewer;
import DE.gardetro.util.DegEnvironment;

import de.jwam.handling.thing.Thing;
import de.jwam.handling.toolconstruction.basicconstruction.Tool;
import de.jwam.handling.toolconstruction.basicconstruction.ToolComponentManager;
import de.jwam.system.environment.EnvironmentSystem;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Der Werkzeugrahmen mit dem Beispielwerkzeug der README (ToolGeburtstag) und dem Ordnerbetrachter:
 * Lebenszyklus mit Subwerkzeug, ToolManager, WebToolManager.
 */
public class WerkzeugRahmenTest {

    /** Ein Ordnerbetrachter, der beim Schliessen aller Werkzeuge offen bleibt und seine Version aus dem Material bestimmt. */
    public static class ToolAblage extends ToolContainerViewer implements PermanentlyOpenedTool, VersionableTool {
        /**
         * Set by determineVersion: version holds the material's name, and versionVorEquip is true
         * when that call came before equip.
         */
        String version;
        boolean versionVorEquip;

        /**
         * Starting with Ordner("V2") gives version "V2" and, since the tool is not yet equipped,
         * versionVorEquip true.
         */
        public void determineVersion(Thing material) {
            version = material.name();
            versionVorEquip = !isEquipped();
        }
    }

    @After
    public void aufraeumen() throws Exception {
        // Stores null under the ToolManager name, replacing the WebToolManager that
        // webToolManagerFuehrtStapel registers there.
        DegEnvironment.getEnv().addEnvObject(ToolManager.class.getName(), null);
        GuiHilfe.aufraeumen();
        // Shutdown follows the cleanup, after every tool has been stopped and every window
        // disposed.
        EnvironmentSystem.instance().shutdown();
    }

    @Test(timeout = 30000)
    public void lebenszyklusMitSubwerkzeug() throws Exception {
        // Equipped and started directly, without any manager.
        ToolGeburtstag tool = new ToolGeburtstag();
        tool.equip();
        tool.start();
        Window w = fenster(tool);

        warteAufFenster(tool);
        // info runs in the Swing thread; afterwards exactly one running sub-tool is expected.
        aufEdt(((FpObject) tool.functionality())::info);
        assertEquals(1, tool.subTools().length);
        Tool sub = tool.subTools()[0];
        assertTrue(sub.isRunning());

        // Waits again for the windows of all running tools before stopping; stopping the parent
        // must stop the sub-tool and hide both windows, and unequipping it must unequip the
        // sub-tool as well.
        warteAufFenster(tool);
        tool.stop();
        assertFalse(sub.isRunning());
        assertFalse(fenster(sub).isShowing());
        assertFalse(w.isShowing());
        tool.unequip();
        assertFalse(tool.isEquipped());
        assertFalse(sub.isEquipped());
    }

    @Test(timeout = 30000)
    public void toolManagerStartetSchliesstVersioniert() throws Exception {
        // The environment is started here and shut down in the teardown; the registered
        // ToolContainerViewer is what later runs for the Ordner.
        EnvironmentSystem.instance().startup(new String[0]);
        ToolManager tm = ToolManager.getInstance();
        ToolComponentManager.instance().register(new ToolContainerViewer());

        ToolGeburtstag vorlage = new ToolGeburtstag();
        // Passing a tool as the thing starts a new instance of its class, not the passed object
        // itself, as assertNotSame checks.
        tm.startThing(vorlage);
        Tool[] laufend = ToolComponentManager.instance().runningTools(ToolGeburtstag.class);
        assertEquals(1, laufend.length);
        assertNotSame(vorlage, laufend[0]);

        Ordner brief = new Ordner("Brief");
        // Starting the same Ordner twice must still leave exactly one viewer, whose first material
        // is that very Ordner.
        tm.startThing(brief);
        tm.startThing(brief);
        Tool[] betrachter = ToolComponentManager.instance().runningTools(ToolContainerViewer.class);
        assertEquals(1, betrachter.length);
        assertSame(brief, betrachter[0].functionality().materials()[0]);

        // For a VersionableTool the material reaches determineVersion before the tool is equipped.
        tm.startToolWithMaterial(new ToolAblage(), new Ordner("V2"), null);
        ToolAblage gestartet = (ToolAblage) ToolComponentManager.instance().runningTools(ToolAblage.class)[0];
        assertEquals("V2", gestartet.version);
        assertTrue(gestartet.versionVorEquip);

        warteAufFenster();
        // After closing all tools, only the PermanentlyOpenedTool ToolAblage may still be running.
        ReqCloseAllTools req = new ReqCloseAllTools(this);
        tm.handle(req);
        assertTrue(req.isHandled());
        assertEquals(Arrays.asList(gestartet), Arrays.asList(ToolComponentManager.instance().runningTools()));
    }

    @Test(timeout = 30000)
    public void webToolManagerFuehrtStapel() throws Exception {
        WebToolManager web = new WebToolManager();
        // Makes the WebToolManager the ToolManager of the environment; the teardown replaces the
        // entry again.
        DegEnvironment.getEnv().addEnvObject(ToolManager.class.getName(), web);
        final List<String> ereignisse = new ArrayList<String>();
        final List<Tool> gestartet = new ArrayList<Tool>();
        // Each tool is numbered by its order of arrival, so the expected trace reads: +0 and +1
        // for the two starts, ^0 when the first is flipped up, -1 when the second is force-closed,
        // ^0 when the first becomes top again.
        web.addToolStackListener(new ToolStackListener() {
            public void toolAdded(Tool t) {
                gestartet.add(t);
                ereignisse.add("+" + gestartet.indexOf(t));
            }

            public void toolRemoved(Tool t) {
                ereignisse.add("-" + gestartet.indexOf(t));
            }

            public void toolFlippedToTop(Tool t) {
                ereignisse.add("^" + gestartet.indexOf(t));
            }
        });

        web.startThing(new ToolGeburtstag());
        web.startThing(new ToolGeburtstag());
        warteAufFenster();
        // flipToTop takes the tool's id, not the tool object.
        web.flipToTop(gestartet.get(0).id());
        warteAufFenster();
        Tool b = gestartet.get(1);
        ((FpObject) b.functionality()).forceClose();

        assertFalse(b.isRunning());
        assertEquals(Arrays.asList("+0", "+1", "^0", "-1", "^0"), ereignisse);
    }
}
