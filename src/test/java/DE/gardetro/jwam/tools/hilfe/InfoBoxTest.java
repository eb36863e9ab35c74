package DE.gardetro.jwam.tools.hilfe;

import static DE.gardetro.jwam.tools.GuiHilfe.fenster;
import static DE.gardetro.jwam.tools.GuiHilfe.finde;
import static DE.gardetro.jwam.tools.GuiHilfe.klick;
import static DE.gardetro.jwam.tools.GuiHilfe.knopf;
import static DE.gardetro.jwam.tools.GuiHilfe.warte;
import static DE.gardetro.jwam.tools.GuiHilfe.warteAufFenster;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import DE.gardetro.jwam.gui.swingpf.PfJLabel;
import DE.gardetro.jwam.tools.GuiHilfe;
import DE.gardetro.jwam.tools.ToolManager;
import DE.gardetro.jwam.tools.ToolNotiz;

import de.jwam.handling.toolconstruction.basicconstruction.Tool;
import de.jwam.handling.toolconstruction.basicconstruction.ToolComponentManager;

import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Test;

/** Info im Menue eines Werkzeugs oeffnet die Info-Box einmal; OK schliesst sie. */
public class InfoBoxTest {

    @After
    public void aufraeumen() throws Exception {
        GuiHilfe.aufraeumen();
    }

    @Test(timeout = 30000)
    public void infoOeffnetDieInfoBoxEinmal() throws Exception {
        ToolManager.getInstance().startThing(new ToolNotiz());
        Tool tool = ToolComponentManager.instance().runningTools(ToolNotiz.class)[0];
        warteAufFenster();
        JFrame w = (JFrame) fenster(tool);
        JMenuItem info = finde(w.getJMenuBar(), JMenuItem.class, m -> "Info".equals(m.getText()));

        klick(info);
        warte("Info-Box", () -> tool.subTools().length == 1 && fenster(tool.subTools()[0]).isShowing());
        Tool infoBox = tool.subTools()[0];
        assertTrue(infoBox instanceof ToolInfoBox);
        Window box = fenster(infoBox);
        assertTrue(finde(box, PfJLabel.class, l -> "Notiz".equals(l.getText())) != null);

        klick(info);
        warte("Info erledigt", () -> !w.getGlassPane().isVisible());
        assertEquals(1, tool.subTools().length);

        klick(knopf(box, "OK"));
        warte("Info-Box zu", () -> tool.subTools().length == 0 && !box.isDisplayable());
        warte("OK erledigt", () -> !w.getGlassPane().isVisible());
    }
}
