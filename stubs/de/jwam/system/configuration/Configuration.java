// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.system.configuration;

import de.jwam.lang.contract.Contract;

import java.util.Properties;

/** Named settings; a missing setting gives the caller's default. */
public class Configuration {

    private final String name;
    private final Properties settings;

    public Configuration(String name, Properties settings) {
        Contract.requireNotNull(name, "name");
        Contract.requireNotNull(settings, "settings");
        this.name = name;
        this.settings = settings;
    }

    public String string(String key, String defaultValue) {
        Contract.requireNotNull(key, "key");
        String v = settings.getProperty(key);
        return v == null ? defaultValue : v.trim();
    }
}
