package DE.gardetro.allg;

import DE.gardetro.allg.konfig.PropertyParamSource;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Konfiguration aus einer Folge von Parameterquellen (Property-Bundles). Eine spaeter
 * hinzugefuegte Quelle hat Vorrang vor den frueheren. Fehlende Schluessel ergeben "".
 */
public class Konfig {

    private final List sources = new ArrayList();

    public Konfig(String bundleName) {
        addParamSource(bundleName);
    }

    public Konfig(String[] bundleNames) {
        for (int i = 0; i < bundleNames.length; i++) {
            addParamSource(bundleNames[i]);
        }
    }

    /** Adds the bundle (dots or slashes) as a source; a source already present is not added twice. */
    public synchronized void addParamSource(String bundleName) {
        PropertyParamSource source = new PropertyParamSource(bundleName);
        if (!sources.contains(source)) {
            sources.add(source);
        }
    }

    /** Iterator over the PropertyParamSource objects, in the order they were added. */
    public synchronized Iterator getParamSources() {
        return Collections.unmodifiableList(new ArrayList(sources)).iterator();
    }

    /** Value of the key from the newest source that has it, "" when no source has it. */
    public synchronized String getParam(String key) {
        for (int i = sources.size() - 1; i >= 0; i--) {
            String value = ((PropertyParamSource) sources.get(i)).getParam(key);
            if (value != null) {
                return value;
            }
        }
        return "";
    }

    /** Like getParam(key), with {0}, {1} ... replaced by the arguments (java.text.MessageFormat). */
    public String getParam(String key, String[] args) {
        String pattern = getParam(key);
        if (args == null || args.length == 0 || pattern.length() == 0) {
            return pattern;
        }
        return MessageFormat.format(pattern, (Object[]) args);
    }

    public String toString() {
        return "Konfig" + sources;
    }
}
