/*
 * Provides the highlight colour for modified values. The colour is built once from the R, G and B
 * entries of the PfRes configuration, and both the configuration and the colour are cached in a
 * lazily created singleton.
 */
package DE.gardetro.jwam.gui;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;

import java.awt.Color;

public class ColorConfigurator {
    private Konfig konfig;

    private static ColorConfigurator instance;

    public static ColorConfigurator getInstance() {
        if (instance == null) {
            instance = new ColorConfigurator();
        }
        return instance;
    }

    private ColorConfigurator() {
    }

    private Color modColor;
    /**
     * Each entry must parse as an int between 0 and 255. Otherwise Integer.parseInt or the Color
     * constructor throws, and nothing is cached, so the next call tries again.
     */
    public Color getModificationColor() {
        if (modColor == null) {
            int rot = Integer.parseInt(getKonfig().getParam("Modification.Color.R"));
            int gruen = Integer.parseInt(getKonfig().getParam("Modification.Color.G"));
            int blau = Integer.parseInt(getKonfig().getParam("Modification.Color.B"));
            modColor = new Color(rot, gruen, blau);
        }
        return modColor;
    }


    private Konfig getKonfig() {
        if (konfig == null) {
            konfig = KonfigFactory.getKonfig("DE.gardetro.jwam.gui.PfRes");
        }
        return konfig;
    }

    public static final String RCS_REVISION = "$Revision: 200822 $";
}
