package DE.gardetro.util.meldung;

import java.io.Serializable;

/**
 * Fortschritt einer Arbeit: aktueller Stand von einem Maximum, mit optionalem Text.
 */
public class ProgressMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String message;
    private final int current;
    private final int max;

    /** @param message status text, or null to keep the shown one */
    public ProgressMessage(String message, int current, int max) {
        this.message = message;
        this.current = current;
        this.max = max;
    }

    public String getMessage() {
        return message;
    }

    public int getCurrent() {
        return current;
    }

    public int getMax() {
        return max;
    }
}
