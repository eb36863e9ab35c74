package DE.gardetro.util;

/**
 * Betriebsart der Anwendung: genau eine von Client, Server oder Standalone ist gesetzt.
 * Die Anfangsart kommt aus der System-Property "deg.csmode" ("client", "server" oder
 * "standalone"); ohne sie ist die Anwendung standalone.
 */
public final class DegProperties {

    public static final String PROPERTY_CSMODE = "deg.csmode";

    public static final String CLIENT = "client";
    public static final String SERVER = "server";
    public static final String STANDALONE = "standalone";

    private static final DegProperties instance = new DegProperties();

    private volatile String mode;

    private DegProperties() {
        resetCSMode();
    }

    public static DegProperties getInstance() {
        return instance;
    }

    public boolean isClient() {
        return CLIENT.equals(mode);
    }

    public boolean isServer() {
        return SERVER.equals(mode);
    }

    public boolean isStandalone() {
        return STANDALONE.equals(mode);
    }

    public void setServer() {
        mode = SERVER;
    }

    /** Back to the mode given by the system property (standalone without it). */
    public void resetCSMode() {
        String p = System.getProperty(PROPERTY_CSMODE, STANDALONE).trim().toLowerCase();
        if (CLIENT.equals(p)) {
            mode = CLIENT;
        } else if (SERVER.equals(p)) {
            mode = SERVER;
        } else if (STANDALONE.equals(p)) {
            mode = STANDALONE;
        } else {
            throw new IllegalStateException("Unbekannte Betriebsart in " + PROPERTY_CSMODE + ": " + p);
        }
    }
}
