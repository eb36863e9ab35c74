package DE.gardetro.jwam.tools;

import DE.gardetro.jwam.gui.WindowIAFContext;

import de.jwam.handling.thing.Thing;
import de.jwamx.technology.iafpf.guimanagement.IAFContext;

/**
 * Eine Notiz, die beim Schliessen aller Werkzeuge offen bleibt und ihre Version aus dem Material
 * bestimmt. Sie richtet sich wie ToolMultiAuswaehler selbst ein.
 */
public class ToolAblage extends ToolNotiz implements PermanentlyOpenedTool, VersionableTool {

    String version;
    boolean versionVorEquip;

    public void determineVersion(Thing material) {
        version = material.name();
        versionVorEquip = !isEquipped();
    }

    protected void doEquip() {
        FpNotiz fp = new FpNotiz(this);
        setFunctionality(fp);
        IAFContext context = new WindowIAFContext(new GUINotiz());
        setContext(context);
        setInteraction(new IpNotiz(context, fp));
    }

    protected Class functionalityType() {
        return FpNotiz.class;
    }
}
