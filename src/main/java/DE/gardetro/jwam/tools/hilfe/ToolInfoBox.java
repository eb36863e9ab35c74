package DE.gardetro.jwam.tools.hilfe;

import DE.gardetro.jwam.tools.ToolObject;

/**
 * Werkzeug der Info-Box ({@link FpInfoBox}, {@link IpInfoBox}, {@link GUIInfoBox}),
 * das FpObject.info() als Subwerkzeug oeffnet. Die Teile werden nach der Namenskonvention
 * von ToolObject gefunden.
 */
public class ToolInfoBox extends ToolObject {

    public static final String RCS_REVISION = "$Revision: 1 $";

    public ToolInfoBox() {
        super("InfoBox");
    }

    /**
     * Die Info-Box braucht kein Material; das Werkzeug, ueber das sie informiert,
     * setzt FpObject.info() mit setParentFp.
     */
    public boolean canStartWithoutMaterial() {
        return true;
    }
}
