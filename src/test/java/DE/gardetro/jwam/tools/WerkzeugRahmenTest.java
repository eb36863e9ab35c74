package DE.gardetro.jwam.tools;

import static DE.gardetro.jwam.tools.GuiHilfe.fenster;
import static DE.gardetro.jwam.tools.GuiHilfe.finde;
import static DE.gardetro.jwam.tools.GuiHilfe.klick;
import static DE.gardetro.jwam.tools.GuiHilfe.knopf;
import static DE.gardetro.jwam.tools.GuiHilfe.warteAufFenster;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import DE.gardetro.jwam.gui.swingpf.PfJLabel;
import DE.gardetro.util.DegEnvironment;

import de.jwam.handling.toolconstruction.basicconstruction.Tool;
import de.jwam.handling.toolconstruction.basicconstruction.ToolComponentManager;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/**
 * Der Werkzeugrahmen mit einem Werkzeug nach Projektart (ToolNotiz): Lebenszyklus mit
 * Subwerkzeug, ToolManager, WebToolManager.
 */
public class WerkzeugRahmenTest {

    @After
    public void aufraeumen() throws Exception {
        DegEnvironment.getEnv().addEnvObject(ToolManager.class.getName(), null);
        GuiHilfe.aufraeumen();
    }

    @Test(timeout = 30000)
    public void lebenszyklusMitSubwerkzeug() throws Exception {
        ToolNotiz tool = new ToolNotiz();
        tool.equip();
        tool.start();
        Window w = fenster(tool);

        warteAufFenster(tool);
        klick(knopf(w, "Details"));
        assertEquals(1, tool.subTools().length);
        Tool sub = tool.subTools()[0];
        assertTrue(sub.isRunning());

        warteAufFenster(tool);
        tool.stop();
        assertFalse(sub.isRunning());
        assertFalse(fenster(sub).isShowing());
        assertFalse(w.isShowing());
        tool.unequip();
        assertFalse(tool.isEquipped());
        assertFalse(sub.isEquipped());

        ToolNotiz mitMaterial = new ToolNotiz();
        mitMaterial.equip();
        mitMaterial.start(new Notiz("Einkauf"), null);
        warteAufFenster(mitMaterial);
        assertEquals("Einkauf", finde(fenster(mitMaterial), PfJLabel.class, l -> true).getText());
    }

    @Test(timeout = 30000)
    public void toolManagerStartetSchliesstVersioniert() throws Exception {
        ToolManager tm = ToolManager.getInstance();
        ToolComponentManager.instance().register(new ToolNotiz());

        ToolNotiz vorlage = new ToolNotiz();
        tm.startThing(vorlage);
        Tool[] laufend = ToolComponentManager.instance().runningTools(ToolNotiz.class);
        assertEquals(1, laufend.length);
        assertNotSame(vorlage, laufend[0]);

        Notiz brief = new Notiz("Brief");
        tm.startThing(brief);
        tm.startThing(brief);
        assertEquals(1, mitMaterial(brief).size());
        assertEquals("Brief", text(mitMaterial(brief).get(0)));

        ToolAblage ablage = new ToolAblage();
        tm.startToolWithMaterial(ablage, new Notiz("V2"), null);
        ToolAblage gestartet = (ToolAblage) ToolComponentManager.instance().runningTools(ToolAblage.class)[0];
        assertEquals("V2", gestartet.version);
        assertTrue(gestartet.versionVorEquip);

        warteAufFenster();
        ReqCloseAllTools req = new ReqCloseAllTools(this);
        tm.handle(req);
        assertTrue(req.isHandled());
        assertEquals(Arrays.asList(gestartet), Arrays.asList(ToolComponentManager.instance().runningTools()));
    }

    @Test(timeout = 30000)
    public void webToolManagerFuehrtStapel() throws Exception {
        WebToolManager web = new WebToolManager();
        DegEnvironment.getEnv().addEnvObject(ToolManager.class.getName(), web);
        final List<String> ereignisse = new ArrayList<String>();
        final Map<Tool, String> namen = new HashMap<Tool, String>();
        web.addToolStackListener(new ToolStackListener() {
            public void toolAdded(Tool t) {
                namen.put(t, text(t));
                ereignisse.add("+" + namen.get(t));
            }

            public void toolRemoved(Tool t) {
                ereignisse.add("-" + namen.get(t));
            }

            public void toolFlippedToTop(Tool t) {
                ereignisse.add("^" + namen.get(t));
            }
        });
        ToolComponentManager.instance().register(new ToolNotiz());

        web.startThing(new Notiz("A"));
        web.startThing(new Notiz("B"));
        warteAufFenster();
        Tool a = mitMaterial("A").get(0);
        web.flipToTop(a.id());
        warteAufFenster();
        Tool b = mitMaterial("B").get(0);
        ((FpObject) b.functionality()).forceClose();

        assertFalse(b.isRunning());
        assertEquals(Arrays.asList("+A", "+B", "^A", "-B", "^A"), ereignisse);
    }

    private static String text(Tool t) {
        return ((FpNotiz) t.functionality()).text();
    }

    private static List<Tool> mitMaterial(Object materialOderText) {
        List<Tool> result = new ArrayList<Tool>();
        for (Tool t : ToolComponentManager.instance().runningTools(ToolNotiz.class)) {
            if (t.functionality().materials().length > 0
                    && (t.functionality().materials()[0] == materialOderText
                        || t.functionality().materials()[0].name().equals(materialOderText))) {
                result.add(t);
            }
        }
        return result;
    }
}
