package DE.gardetro.util.gui;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Ein Button, dessen Beschriftung aus der Konfig kommt. Die Variante ist der Schluesselanfang:
 * "&lt;Variante&gt;.Text" (Beschriftung; fehlt sie, wird die Variante selbst gezeigt),
 * "&lt;Variante&gt;.Mnemonic" (erstes Zeichen), "&lt;Variante&gt;.ToolTip" und
 * "&lt;Variante&gt;.Icon" (Bildpfad im Klassenpfad). Ohne gesetzte Konfig gilt die
 * Standard-Konfig (KonfigFactory.getKonfig()).
 */
public class DegButton extends JButton {

    private static final long serialVersionUID = 1L;

    private String variante;
    private transient Konfig konfig;

    public DegButton() {
        super();
    }

    public DegButton(String variante) {
        super();
        setVariante(variante);
    }

    /** Sets the variant and labels the button from the Konfig. */
    public void setVariante(String variante) {
        this.variante = variante;
        beschriften();
    }

    public Konfig getKonfig() {
        if (konfig == null) {
            konfig = KonfigFactory.getKonfig();
        }
        return konfig;
    }

    /** Sets the Konfig and labels the button anew if a variant is set. */
    public void setKonfig(Konfig konfig) {
        this.konfig = konfig;
        beschriften();
    }

    private void beschriften() {
        if (variante == null || variante.length() == 0) {
            return;
        }
        Konfig k = getKonfig();
        String text = k.getParam(variante + ".Text");
        setText(text.length() > 0 ? text : variante);
        String mnemonic = k.getParam(variante + ".Mnemonic");
        if (mnemonic.length() > 0) {
            setMnemonic(mnemonic.charAt(0));
        }
        String toolTip = k.getParam(variante + ".ToolTip");
        setToolTipText(toolTip.length() > 0 ? toolTip : null);
        String icon = k.getParam(variante + ".Icon");
        if (icon.length() > 0) {
            java.awt.Image img = ImageFactory.instance().image(icon);
            if (img != null) {
                setIcon(new ImageIcon(img));
            }
        }
    }
}
