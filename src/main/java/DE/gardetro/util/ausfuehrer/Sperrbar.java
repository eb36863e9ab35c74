package DE.gardetro.util.ausfuehrer;

/**
 * Etwas, das fuer Benutzereingaben gesperrt werden kann (z.B. ein Werkzeugfenster).
 */
public interface Sperrbar {

    void lock();

    void unlock();
}
