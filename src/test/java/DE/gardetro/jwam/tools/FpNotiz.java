package DE.gardetro.jwam.tools;

import de.jwam.handling.toolconstruction.request.RequestHandler;

public class FpNotiz extends FpObject {

    public FpNotiz(RequestHandler handler) {
        super(handler);
    }

    public String text() {
        return materials().length == 0 ? "" : materials()[0].name();
    }

    /** Oeffnet eine weitere Notiz als Subwerkzeug. */
    public void oeffneDetail() {
        createSubToolFunctionality(FpNotiz.class);
    }
}
