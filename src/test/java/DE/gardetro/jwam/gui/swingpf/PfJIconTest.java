/*
 * Tests PfJIcon, the desktop icon. One test checks how the caption text is wrapped. The other
 * shows two icons in a WindowIAFContext and checks the notes sent for a set value, a double click,
 * a context menu and a real mouse drag of one icon onto the other. Drag notes arrive later, so the
 * test polls the log until all of them are in.
 */
package DE.gardetro.jwam.gui.swingpf;

import static DE.gardetro.jwam.tools.GuiHilfe.doppelklick;
import static DE.gardetro.jwam.tools.GuiHilfe.kontextmenue;
import static DE.gardetro.jwam.tools.GuiHilfe.warte;
import static DE.gardetro.jwam.tools.GuiHilfe.ziehe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import DE.gardetro.jwam.gui.Protokoll;
import DE.gardetro.jwam.gui.WindowIAFContext;

import de.jwamx.technology.iafpf.dragdrop.DnDOperation;

import java.awt.FlowLayout;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Test;

/**
 * The desktop icon wraps its caption near the middle and sends its click, double-click,
 * popup and drag and drop commands.
 */
public class PfJIconTest {

    private final Protokoll p = new Protokoll();
    /**
     * Set only by the test that opens a window; schliessen closes it when it is set.
     */
    private WindowIAFContext context;

    @After
    public void schliessen() {
        if (context != null) {
            context.close();
        }
    }

    @Test
    public void beschriftungWirdInDerMitteUmbrochen() {
        PfJIcon icon = new PfJIcon();
        icon.setValue("Kurzer Name");
        assertEquals("Kurzer Name", icon.getText());
        icon.setText("ab cdef ghijklmnopqrst");
        // The 22-character caption has spaces after "ab" and after "cdef". The break comes at the
        // second, which is nearer the middle, and the space starts the second line.
        assertEquals("<html><center><font size=2 face=machine>ab cdef<br> ghijklmnopqrst</font></center>", icon.getText());
    }

    @Test(timeout = 30000)
    public void klickDoppelklickKontextmenueUndZiehen() throws Exception {
        ImageIcon bild = new ImageIcon(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB));
        PfJIcon ordner = new PfJIcon("oeffnen", "text", "ziehen", "ablegen", "markiert", "bild", "Ordner", bild, null, false);
        PfJIcon papierkorb = new PfJIcon("oeffnen2", "text2", "ziehen2", "ablegen2", "markiert2", "bild2", "Papierkorb", bild, null, false);
        // A selected icon exists even though only one image was passed.
        assertNotNull("darkened selected icon", ordner.selectedIcon());
        ordner.attachBooleanChangeCommand(p.bool("klick"));
        ordner.attachActivateCommand(p.aktivieren("doppelklick"));
        ordner.setContextMenuActivatorName("menue");
        ordner.attachContextMenuActivateCommand(p.aktivieren("kontextmenue"));
        // The folder offers MOVE and COPY, while the waste basket accepts only COPY, so the drop
        // is noted as Copy on both sides.
        ordner.setDragDnDOperations(new DnDOperation[] {DnDOperation.MOVE, DnDOperation.COPY});
        ordner.attachStartDragCommand(p.startDrag("start"));
        ordner.attachDropFromCommand(p.drop("weg"));
        papierkorb.setDropDnDOperations(new DnDOperation[] {DnDOperation.COPY});
        papierkorb.attachDropOntoCommand(p.drop("hin"));
        // The 60-pixel gap keeps the two icons apart, so the drag has a distance to travel.
        JPanel desktop = new JPanel(new FlowLayout(FlowLayout.LEFT, 60, 20));
        desktop.add(ordner);
        desktop.add(papierkorb);
        context = new WindowIAFContext(desktop);
        context.show();
        // Polls until the second icon is on screen, so the mouse actions below hit real
        // components.
        warte("Symbole sichtbar", papierkorb::isShowing);

        // Setting the value here sends "klick true".
        ordner.setValue(true);
        doppelklick(ordner);
        kontextmenue(ordner);
        assertEquals(Arrays.asList("klick true", "doppelklick", "kontextmenue"), p.holen());

        // drag the folder onto the waste basket with the mouse
        ziehe(ordner, papierkorb);
        // The drag notes arrive asynchronously, so each poll adds what has come in until start,
        // drag-away and drop (three notes) are there. The drop note carries the drop point, here
        // the middle of the waste basket.
        List<String> angekommen = new ArrayList<String>();
        warte("abgelegt", () -> {
            angekommen.addAll(p.holen());
            return angekommen.size() >= 3;
        });
        assertEquals(Arrays.asList("start", "weg Copy", "hin Copy " + papierkorb.getWidth() / 2 + "," + papierkorb.getHeight() / 2), angekommen);
    }
}
