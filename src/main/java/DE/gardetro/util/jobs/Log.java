/*
 * Holds the single log4j logger of the job package, shared by every caller of logger().
 */
package DE.gardetro.util.jobs;

import org.apache.log4j.Logger;

/**
 * Logger der Job-Verwaltung ("DE.gardetro.util.jobs").
 */
public final class Log {

    private static final Logger LOGGER = Logger.getLogger("DE.gardetro.util.jobs");

    private Log() {
    }

    public static Logger logger() {
        return LOGGER;
    }
}
