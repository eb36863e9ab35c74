package DE.gardetro.util;

import de.jwam.handling.accesscontrol.dvUserIdentificator;

import java.util.HashMap;
import java.util.Map;

/**
 * Die Umgebung einer Anwendung (eine pro JVM): Objekte, die unter ihrem Klassennamen oder einem
 * Schluessel abgelegt werden, und der aktuelle Nutzer.
 */
public final class DegEnvironment {

    private static final DegEnvironment env = new DegEnvironment();

    private final Map objects = new HashMap();
    private volatile dvUserIdentificator aktuellerNutzer;

    private DegEnvironment() {
    }

    public static DegEnvironment getEnv() {
        return env;
    }

    /** Stores the object under its class name; an earlier object under that name is replaced. */
    public void addEnvObject(Object o) {
        addEnvObject(o.getClass().getName(), o);
    }

    /** Stores the object under the key; an earlier object under the key is replaced. */
    public synchronized void addEnvObject(String key, Object o) {
        if (key == null) {
            throw new IllegalArgumentException("key is null");
        }
        objects.put(key, o);
    }

    /** The object stored under the key, or null. */
    public synchronized Object getEnvObject(String key) {
        return objects.get(key);
    }

    /**
     * The user who works with the application: the user named by the system property "deg.user"
     * or, without it, the login name (user.name), read on first use.
     */
    public dvUserIdentificator getAktuellenNutzer() {
        if (aktuellerNutzer == null) {
            synchronized (this) {
                if (aktuellerNutzer == null) {
                    String name = System.getProperty("deg.user", System.getProperty("user.name"));
                    aktuellerNutzer = (dvUserIdentificator) dvUserIdentificator.Factory.instance().value("0;" + name);
                }
            }
        }
        return aktuellerNutzer;
    }
}
