package DE.gardetro.util;

/**
 * Ein Dienst, der gestartet und wieder beendet werden kann.
 */
public interface Service {

    void start() throws Exception;

    void stop();
}
