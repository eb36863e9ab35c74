package DE.gardetro.util;

/**
 * Liefert das Kuerzel des aktuellen Komplexes, unter dem z.B. der DB-Kontext gefunden wird.
 * Es ist die System-Property "deg.komplex", ohne sie "Jwam".
 */
public final class KomplexHelper {

    public static final String PROPERTY_KOMPLEX = "deg.komplex";
    public static final String DEFAULT_KOMPLEX = "Jwam";

    private static final KomplexHelper instance = new KomplexHelper();

    private KomplexHelper() {
    }

    public static KomplexHelper getInstance() {
        return instance;
    }

    public String getKomplex() {
        return System.getProperty(PROPERTY_KOMPLEX, DEFAULT_KOMPLEX);
    }
}
