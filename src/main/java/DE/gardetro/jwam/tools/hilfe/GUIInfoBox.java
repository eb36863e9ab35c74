/*
 * Lays out the info box as a Swing panel. An address label sits at the top, a grid in the middle
 * holds a label and a value in each of two rows, and right-aligned buttons sit at the bottom. All
 * texts come from one Konfig built from two resource names.
 */
package DE.gardetro.jwam.tools.hilfe;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.gui.swingpf.PfContainer;
import DE.gardetro.jwam.gui.swingpf.PfJButton;
import DE.gardetro.jwam.gui.swingpf.PfJLabel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Oberflaeche der Info-Box: Anschrift, Werkzeugname, Baustein mit Version und die
 * Knoepfe "OK" und "kopieren". Formulare: Aktivatoren "OK", "kopieren";
 * Textanzeigen "werkzeugInfo", "bausteinInfo".
 */
public class GUIInfoBox extends PfContainer {

    public static final String RCS_REVISION = "$Revision: 1 $";

    /**
     * Field initializers run in order, so konfig must stay above the buttons that read their texts
     * from it.
     */
    private final Konfig konfig = KonfigFactory.getKonfig(new String[] {
            "DE.gardetro.jwam.tools.hilfe.InfoBoxRes",
            "config.InfoRes" });

    private final PfJLabel werkzeugInfo = new PfJLabel();
    private final PfJLabel bausteinInfo = new PfJLabel();
    /**
     * The first argument is the activator name that the form uses; the second is the text the
     * button shows.
     */
    private final PfJButton okButton = new PfJButton("OK", konfig.getParam("Button.OK.Text"));
    private final PfJButton kopierenButton =
        new PfJButton("kopieren", konfig.getParam("Button.Kopieren.Text"));

    public GUIInfoBox() {
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        add(new JLabel(konfig.getParam("InfoBox.Anschrift")), BorderLayout.NORTH);

        werkzeugInfo.setTextDisplayName("werkzeugInfo");
        bausteinInfo.setTextDisplayName("bausteinInfo");
        JPanel infoPanel = new JPanel(new GridBagLayout());
        addZeile(infoPanel, 0, konfig.getParam("Label.Werkzeugname"), werkzeugInfo);
        addZeile(infoPanel, 1, konfig.getParam("Label.BausteinNameVersion"), bausteinInfo);
        add(infoPanel, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // Kopieren is added before OK, so with right alignment OK ends up at the far right.
        buttonPanel.add(kopierenButton);
        buttonPanel.add(okButton);
        add(buttonPanel, BorderLayout.SOUTH);

        setDefaultCommandButton(okButton);
    }

    /**
     * The row index picks the grid row: 0 for the tool name, 1 for the module and version.
     */
    private void addZeile(JPanel panel, int zeile, String label, PfJLabel wert) {
        // Column 0 holds the trimmed label at its natural size, with 5 pixels of space above and
        // to the right.
        panel.add(new JLabel(label.trim()), new GridBagConstraints(0, zeile, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        // Column 1 takes all spare width (weightx 1.0, HORIZONTAL), and ipadx 250 widens the
        // value's minimum size by 250 pixels.
        panel.add(wert, new GridBagConstraints(1, zeile, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 250, 0));
    }
}
