package DE.gardetro.util;

/**
 * Liefert das Kuerzel des aktuellen Komplexes, unter dem z.B. der DB-Kontext gefunden wird.
 * Es wird mit setKomplex gesetzt; sonst gilt die System-Property "deg.komplex", ohne sie "Jwam".
 */
public final class KomplexHelper {

    public static final String PROPERTY_KOMPLEX = "deg.komplex";
    public static final String DEFAULT_KOMPLEX = "Jwam";

    private static final KomplexHelper instance = new KomplexHelper();

    private volatile String komplex;

    private KomplexHelper() {
    }

    public static KomplexHelper getInstance() {
        return instance;
    }

    public String getKomplex() {
        String k = komplex;
        return k != null ? k : System.getProperty(PROPERTY_KOMPLEX, DEFAULT_KOMPLEX);
    }

    /** Sets the current Komplex; null falls back to the system property. */
    public void setKomplex(String komplex) {
        this.komplex = komplex;
    }
}
