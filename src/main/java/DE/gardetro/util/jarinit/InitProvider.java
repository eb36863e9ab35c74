package DE.gardetro.util.jarinit;

import org.apache.log4j.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Sammelt die Eintraege, die jedes Jar (bzw. Klassenpfad-Verzeichnis) in seiner Init-Datei
 * {@value #INIT_FILE} angibt. Die Datei hat je Zeile einen Eintrag "Schluessel=Wert"; Leerzeilen
 * und Zeilen, die mit '#' beginnen, zaehlen nicht. Ein Schluessel darf mehrfach vorkommen.
 * <p>
 * getValues(key) liefert die Werte aller Eintraege mit genau diesem Schluessel; endet key mit
 * '.', auch die aller Schluessel, die mit key beginnen (z.B. "Tool.1=a.b.ToolX:Box" fuer
 * "Tool."). Unter "Initializer" nennt ein Jar seine Initializer-Klassen, die init() ausfuehrt.
 */
public final class InitProvider {

    public static final String INIT_FILE = "META-INF/jarinit.txt";

    private static final Logger LOG = Logger.getLogger(InitProvider.class);
    private static final InitProvider instance = new InitProvider();

    /** Entries as String[2] {key, value}, in class path order. */
    private List entries;
    private boolean initialisiert;

    private InitProvider() {
    }

    public static InitProvider getInstance() {
        return instance;
    }

    /** Reads the init files (if not yet done) and runs each named Initializer once. */
    public void init() {
        synchronized (this) {
            if (initialisiert) {
                return;
            }
            initialisiert = true;
        }
        for (Iterator it = getValues(Initializer.KEY).iterator(); it.hasNext();) {
            String name = (String) it.next();
            try {
                Initializer ini = (Initializer) Class.forName(name, true, loader()).getDeclaredConstructor().newInstance();
                ini.init();
                LOG.info("Initializer ausgefuehrt: " + name);
            } catch (Exception e) {
                LOG.error("Initializer " + name + " fehlgeschlagen", e);
            }
        }
    }

    /** The values declared under key by all jars, in class path order (each value once). */
    public Set getValues(String key) {
        Set result = new LinkedHashSet();
        boolean prefix = key.endsWith(".");
        for (Iterator it = getEntries().iterator(); it.hasNext();) {
            String[] e = (String[]) it.next();
            if (e[0].equals(key) || (prefix && e[0].startsWith(key))) {
                result.add(e[1]);
            }
        }
        return Collections.unmodifiableSet(result);
    }

    private synchronized List getEntries() {
        if (entries == null) {
            entries = lese();
        }
        return entries;
    }

    private static List lese() {
        List result = new ArrayList();
        try {
            Enumeration urls = loader().getResources(INIT_FILE);
            while (urls.hasMoreElements()) {
                URL url = (URL) urls.nextElement();
                leseDatei(url, result);
            }
        } catch (IOException e) {
            LOG.error("Init-Dateien konnten nicht gelesen werden", e);
        }
        return result;
    }

    private static void leseDatei(URL url, List result) {
        BufferedReader r = null;
        try {
            r = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"));
            String line;
            int nr = 0;
            while ((line = r.readLine()) != null) {
                nr++;
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#")) {
                    continue;
                }
                int eq = line.indexOf('=');
                if (eq <= 0) {
                    LOG.warn(url + ":" + nr + ": kein Eintrag der Form Schluessel=Wert: " + line);
                    continue;
                }
                String value = line.substring(eq + 1).trim();
                if (value.length() > 0) {
                    result.add(new String[] {line.substring(0, eq).trim(), value});
                }
            }
        } catch (IOException e) {
            LOG.error("Init-Datei " + url + " konnte nicht gelesen werden", e);
        } finally {
            if (r != null) {
                try {
                    r.close();
                } catch (IOException e) {
                    // nothing left to do
                }
            }
        }
    }

    private static ClassLoader loader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : InitProvider.class.getClassLoader();
    }
}
