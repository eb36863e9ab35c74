package DE.gardetro.util;

import java.net.URL;

/**
 * Findet Ressourcen ueber den Klassenpfad.
 */
public final class ResourceLoader {

    private ResourceLoader() {
    }

    /**
     * URL of the resource at the given classpath path ("a/b/c.gif"; a leading '/' is ignored),
     * or null when there is none.
     */
    public static URL getResource(String path) {
        if (path == null) {
            return null;
        }
        String p = path.startsWith("/") ? path.substring(1) : path;
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        URL url = cl != null ? cl.getResource(p) : null;
        if (url == null) {
            url = ResourceLoader.class.getClassLoader().getResource(p);
        }
        return url;
    }
}
