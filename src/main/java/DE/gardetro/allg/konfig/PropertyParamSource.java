package DE.gardetro.allg.konfig;

import java.util.Collections;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * Parameterquelle, die ein Property-Bundle liest. Der Name darf Punkte oder Schraegstriche
 * enthalten ("a.b.Res" und "a/b/Res" bezeichnen dasselbe Bundle). Fehlt das Bundle, hat die
 * Quelle keine Schluessel.
 */
public class PropertyParamSource {

    private final String name;
    private ResourceBundle bundle;
    private boolean geladen;

    public PropertyParamSource(String bundleName) {
        if (bundleName == null) {
            throw new IllegalArgumentException("bundleName is null");
        }
        this.name = normalize(bundleName);
    }

    /** Value of the key, or null when the key (or the bundle) is missing. */
    public synchronized String getParam(String key) {
        ResourceBundle b = getBundle();
        if (b == null || key == null || !b.containsKey(key)) {
            return null;
        }
        return b.getString(key);
    }

    /** All keys of the bundle (empty when the bundle is missing). */
    public synchronized Enumeration getKeys() {
        ResourceBundle b = getBundle();
        if (b == null) {
            return Collections.enumeration(Collections.EMPTY_LIST);
        }
        return b.getKeys();
    }

    private ResourceBundle getBundle() {
        if (!geladen) {
            geladen = true;
            try {
                // Properties files only: several bundles share their name with a class.
                bundle = ResourceBundle.getBundle(name, java.util.Locale.getDefault(), loader(),
                        ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_PROPERTIES));
            } catch (MissingResourceException e) {
                Logger.getLogger(PropertyParamSource.class).warn("Property-Bundle nicht gefunden: " + name);
                bundle = null;
            }
        }
        return bundle;
    }

    private static ClassLoader loader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : PropertyParamSource.class.getClassLoader();
    }

    /** "a/b/Res.properties", "/a/b/Res" and "a.b.Res" all become "a.b.Res". */
    public static String normalize(String bundleName) {
        String n = bundleName.trim();
        if (n.endsWith(".properties")) {
            n = n.substring(0, n.length() - ".properties".length());
        }
        n = n.replace('/', '.').replace('\\', '.');
        while (n.startsWith(".")) {
            n = n.substring(1);
        }
        return n;
    }

    public boolean equals(Object o) {
        return o instanceof PropertyParamSource && ((PropertyParamSource) o).name.equals(name);
    }

    public int hashCode() {
        return name.hashCode();
    }

    public String toString() {
        return "PropertyParamSource[" + name + "]";
    }
}
