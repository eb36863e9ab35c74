package DE.gardetro.allg;

/**
 * Erzeugt Konfigurationen. Jeder Aufruf liefert eine eigene Konfig, damit Quellen, die ein
 * Aufrufer hinzufuegt, keine anderen Aufrufer beeinflussen.
 */
public final class KonfigFactory {

    /**
     * Bundle of the default configuration (general texts shared by all tools). The system
     * property "deg.konfig.default" names another bundle.
     */
    public static final String DEFAULT_BUNDLE = "DE.gardetro.util.DefaultKonfig";

    private KonfigFactory() {
    }

    /** The default configuration: a Konfig whose only source is the default bundle. */
    public static Konfig getKonfig() {
        return new Konfig(System.getProperty("deg.konfig.default", DEFAULT_BUNDLE));
    }

    /** A Konfig whose only source is the named bundle (dots or slashes). */
    public static Konfig getKonfig(String bundleName) {
        return new Konfig(bundleName);
    }

    /** A Konfig with the bundles as sources; later names take precedence over earlier ones. */
    public static Konfig getKonfig(String[] bundleNames) {
        return new Konfig(bundleNames);
    }
}
