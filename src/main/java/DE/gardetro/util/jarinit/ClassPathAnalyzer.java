/*
 * Finds the jar a class is loaded from and builds, once, an unmodifiable map from jar file name to
 * its manifest versions. getBausteinVersionen first reads the jars listed in java.class.path, then
 * the jars behind every manifest this class's loader can see. A name already in the map is
 * skipped, so the class path entry wins and jars with the same file name in different directories
 * appear once. Both sources key by file name through getBausteinNameFromURL.
 */
package DE.gardetro.util.jarinit;

import org.apache.log4j.Logger;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * Ermittelt, aus welchem Jar eine Klasse stammt, und die Versionen aller Jars des Klassenpfads
 * (fuer die Info-Box).
 */
public final class ClassPathAnalyzer {

    private static final Logger LOG = Logger.getLogger(ClassPathAnalyzer.class);
    private static final ClassPathAnalyzer instance = new ClassPathAnalyzer();

    /**
     * Null until the first getBausteinVersionen call; after that it is an unmodifiable map that is
     * never rebuilt.
     */
    private Map versionen;

    private ClassPathAnalyzer() {
    }

    public static ClassPathAnalyzer getInstance() {
        return instance;
    }

    /**
     * URL of the jar file the class is loaded from ("file:/x/y.jar"), or null when the class is
     * unknown or not loaded from a jar.
     */
    public URL getJarFileURL(String className) {
        String resource = className.replace('.', '/') + ".class";
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        // The context class loader is asked first, and this class's own loader only when that
        // finds nothing.
        URL url = cl != null ? cl.getResource(resource) : null;
        if (url == null) {
            url = ClassPathAnalyzer.class.getClassLoader().getResource(resource);
        }
        // A class loaded from a directory has a "file" URL and gives null.
        if (url == null || !"jar".equals(url.getProtocol())) {
            return null;
        }
        String s = url.toExternalForm(); // jar:file:/x/y.jar!/a/B.class
        // The part between "jar:" and "!/" is kept, so "jar:file:/x/y.jar!/a/B.class" gives
        // "file:/x/y.jar". Without "!/" the rest of the string is used.
        int bang = s.indexOf("!/");
        try {
            return new URL(s.substring("jar:".length(), bang < 0 ? s.length() : bang));
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /** The file name of the jar ("y.jar" for "file:/x/y.jar"). */
    public String getBausteinNameFromURL(URL url) {
        String path = url.getPath();
        // A trailing slash is dropped so that "file:/x/lib/" gives "lib" rather than an empty
        // name.
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        // With no slash, lastIndexOf gives -1 and the whole path is returned.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Map of jar file name to JarFileAttribute for every jar on the class path. */
    public synchronized Map getBausteinVersionen() {
        if (versionen == null) {
            Map m = new HashMap();
            sammleAusKlassenpfad(m);
            sammleAusManifesten(m);
            versionen = Collections.unmodifiableMap(m);
        }
        return versionen;
    }

    private void sammleAusKlassenpfad(Map m) {
        StringTokenizer t = new StringTokenizer(System.getProperty("java.class.path", ""), File.pathSeparator);
        while (t.hasMoreTokens()) {
            File f = new File(t.nextToken());
            // Directories, missing entries and non-jar files are skipped, and the first jar with a
            // given file name wins.
            if (f.isFile() && f.getName().endsWith(".jar") && !m.containsKey(f.getName())) {
                try {
                    JarFile jar = new JarFile(f);
                    try {
                        m.put(f.getName(), attribut(f.getName(), jar.getManifest()));
                    } finally {
                        jar.close();
                    }
                } catch (IOException e) {
                    // An unreadable jar is left out of the map and the scan goes on with the next
                    // entry.
                    LOG.warn("Jar nicht lesbar: " + f, e);
                }
            }
        }
    }

    /** Jars a class loader sees that are not on java.class.path (e.g. in an application server). */
    private void sammleAusManifesten(Map m) {
        try {
            ClassLoader cl = ClassPathAnalyzer.class.getClassLoader();
            // Each jar with a manifest yields one URL here; manifests in directories are skipped
            // below by their protocol.
            Enumeration e = cl.getResources(JarFile.MANIFEST_NAME);
            while (e.hasMoreElements()) {
                URL url = (URL) e.nextElement();
                if (!"jar".equals(url.getProtocol())) {
                    continue;
                }
                // The cast holds because only "jar" URLs get this far.
                JarURLConnection con = (JarURLConnection) url.openConnection();
                // Caching is off so that getJarFile does not hand back the shared cached JarFile,
                // because the file is closed below.
                con.setUseCaches(false);
                String name = getBausteinNameFromURL(con.getJarFileURL());
                if (!m.containsKey(name)) {
                    JarFile jar = con.getJarFile();
                    try {
                        m.put(name, attribut(name, jar.getManifest()));
                    } finally {
                        jar.close();
                    }
                }
            }
        } catch (IOException ex) {
            // One IOException ends the whole manifest scan; the jars already put into the map stay
            // there.
            LOG.warn("Manifeste nicht lesbar", ex);
        }
    }

    /**
     * A jar without a manifest still gets an entry, with both versions set to "n/a" by the
     * constructor.
     */
    private static JarFileAttribute attribut(String name, Manifest mf) {
        if (mf == null) {
            return new JarFileAttribute(name, null, null);
        }
        Attributes a = mf.getMainAttributes();
        return new JarFileAttribute(name, a.getValue(JarFileAttribute.VERSION_ATTRIBUTE),
                a.getValue(JarFileAttribute.DELIVERY_VERSION_ATTRIBUTE));
    }
}
