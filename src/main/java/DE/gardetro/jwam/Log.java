package DE.gardetro.jwam;

import org.apache.log4j.Logger;

/**
 * Liefert Loggingimstanzen fuer den Komplex DE.gardetro.jwam.
 *  
 * 
 */
public class Log {

    /**
     * Unerreichbarkeit erzwingen
     *
     */
    private Log() {
    }

    /**
     * Liefert eine Logginginstanz fuer den Komplex DE.gardetro.jwam.
     * 
     * @return Logginginstanz
     */
    public static Logger logger() {
        // The logger is named after this class's package, so all callers share one log4j logger
        // and its configuration.
        Logger logger = Logger.getLogger(LOGGER_NAME);
        return logger;
    }
    
    /** Package-Name */
    private static final String LOGGER_NAME = Log.class.getPackage().getName();
    
    /** The RCS revision */
    public static final String RCS_REVISION = "$Revision: 200631 $";
    
}
