package DE.gardetro.jwam.beispiel;

import DE.gardetro.jwam.tools.ToolObject;

/**
 * Beispielwerkzeug fuer Werkzeugbauer: prueft ein Geburtsdatum. FpGeburtstag, IpGeburtstag und
 * GUIGeburtstag findet ToolObject ueber den Namen.
 * <p>
 * Start: {@code xvfb-run -a mvn -B -q compile exec:exec -Dmain=DE.gardetro.jwam.beispiel.ToolGeburtstag}
 */
public class ToolGeburtstag extends ToolObject {

    public ToolGeburtstag() {
        super("Geburtstag");
    }

    /** Das Werkzeug braucht kein Material; das Datum wird eingegeben. */
    public boolean canStartWithoutMaterial() {
        return true;
    }

    /** Startet das Werkzeug als Hauptwerkzeug, wie die Werkzeuge des Projekts. */
    public static void main(String[] args) {
        ToolObject.doMain(args, new ToolGeburtstag());
    }

    public static final String RCS_REVISION = "$Revision: 1 $";
}
