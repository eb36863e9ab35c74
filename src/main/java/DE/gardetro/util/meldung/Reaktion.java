package DE.gardetro.util.meldung;

/**
 * Reaktion auf ein Ergebnis, z.B. auf die Antwort des Benutzers zu einer Meldung.
 */
public interface Reaktion<T> {

    void ausfuehren(T ergebnis);
}
