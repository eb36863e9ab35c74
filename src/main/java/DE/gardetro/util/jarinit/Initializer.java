package DE.gardetro.util.jarinit;

/**
 * Basisklasse fuer die Initialisierung eines Jars. Ein Jar nennt seine Unterklasse in seiner
 * Init-Datei unter dem Schluessel "Initializer" (siehe InitProvider); InitProvider.init() ruft
 * dann init() auf, das doInit() einmal pro Klasse ausfuehrt.
 */
public abstract class Initializer {

    /** The key under which a jar names its Initializer classes. */
    public static final String KEY = "Initializer";

    private static final java.util.Set initialisiert = new java.util.HashSet();

    /** Runs doInit() once per Initializer class and JVM. */
    public final void init() {
        synchronized (initialisiert) {
            if (!initialisiert.add(getClass().getName())) {
                return;
            }
        }
        doInit();
    }

    /** The jar's own initialisation. */
    protected abstract void doInit();
}
