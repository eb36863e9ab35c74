// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.system.environment;

import de.jwam.handling.accesscontrol.User;
import de.jwam.handling.accesscontrol.dvUserIdentificator;
import de.jwam.handling.environment.Environment;
import de.jwam.handling.environment.WorkspacePersistenceProvider;
import de.jwam.system.configuration.Configuration;
import de.jwam.system.configuration.ConfigurationLoader;

/**
 * Starts and stops the one Environment. Settings (configuration "Environment"):
 * workspacePersistenceProvider = class name of a WorkspacePersistenceProvider (public no-arg
 * constructor; default none), user = user name (default: system property user.name).
 * Shut-down (explicit or when the JVM ends) lets the provider store the workspace.
 */
public class EnvironmentSystem {

    private static final EnvironmentSystem instance = new EnvironmentSystem();

    private boolean started;
    private Thread shutdownHook;

    protected EnvironmentSystem() {
    }

    public static EnvironmentSystem instance() {
        return instance;
    }

    /** Builds and starts the environment; a second call does nothing. */
    public synchronized void startup(String[] args) {
        if (started) return;
        Configuration c = new ConfigurationLoader().configuration("Environment");
        String userName = c.string("user", System.getProperty("user.name", "user"));
        User user = new User((dvUserIdentificator) dvUserIdentificator.Factory.instance().value("0;" + userName));
        WorkspacePersistenceProvider p = null;
        String providerClass = c.string("workspacePersistenceProvider", "");
        if (providerClass.length() > 0) {
            try {
                p = (WorkspacePersistenceProvider) Class.forName(providerClass).getConstructor(new Class[0]).newInstance(new Object[0]);
            }
            catch (Exception e) {
                throw new IllegalStateException("workspacePersistenceProvider " + providerClass + ": " + e);
            }
        }
        Environment env = new Environment(user, p);
        Environment.setInstance(env);
        env.start();
        started = true;
        shutdownHook = new Thread("jwam-shutdown") {
            public void run() {
                shutdownImpl();
            }
        };
        Runtime.getRuntime().addShutdownHook(shutdownHook);
    }

    /** Stores the workspace through the provider and ends the environment. */
    public void shutdown() {
        Thread hook;
        synchronized (this) {
            hook = shutdownHook;
            shutdownHook = null;
        }
        if (hook != null) {
            try {
                Runtime.getRuntime().removeShutdownHook(hook);
            }
            catch (IllegalStateException e) {
                // already shutting down
            }
        }
        shutdownImpl();
    }

    private synchronized void shutdownImpl() {
        if (!started) return;
        started = false;
        Environment.instance().shutdown();
        Environment.setInstance(null);
    }
}
