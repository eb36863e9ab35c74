package DE.gardetro.jwam.tools;

import de.jwam.handling.toolconstruction.basicconstruction.dvToolDescription;

import java.util.Vector;

/** Kleinstes Werkzeug nach Projektart: FpNotiz, IpNotiz und GUINotiz werden ueber den Namen gefunden. */
public class ToolNotiz extends ToolObject {

    public ToolNotiz() {
        super("Notiz");
    }

    public boolean canStartWithoutMaterial() {
        return true;
    }

    public dvToolDescription toolDescription() {
        Vector aspects = new Vector();
        aspects.add(Notiz.class);
        return dvToolDescription.Factory.instance().value(id(), name(), getClass(), "", "", aspects, name(),
                functionalityType());
    }
}
