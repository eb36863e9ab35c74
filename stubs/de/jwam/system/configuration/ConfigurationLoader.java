// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.system.configuration;

import de.jwam.lang.contract.Contract;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Loads the configuration NAME from the class path resource NAME.properties, overlaid by the
 * file NAME.properties in the directory given by the system property jwam.config.dir (if set).
 * A configuration that is found nowhere is empty, so every setting takes its default.
 */
public class ConfigurationLoader {

    public ConfigurationLoader() {
    }

    public Configuration configuration(String name) {
        Contract.requireNotNull(name, "name");
        Properties p = new Properties();
        try {
            InputStream in = ConfigurationLoader.class.getClassLoader().getResourceAsStream(name + ".properties");
            if (in != null) load(p, in);
            String dir = System.getProperty("jwam.config.dir");
            if (dir != null) {
                File f = new File(dir, name + ".properties");
                if (f.isFile()) load(p, new FileInputStream(f));
            }
        }
        catch (IOException e) {
            System.err.println("configuration " + name + " not readable: " + e);
        }
        return new Configuration(name, p);
    }

    private static void load(Properties p, InputStream in) throws IOException {
        try {
            p.load(in);
        }
        finally {
            in.close();
        }
    }
}
