/*
 * Hands each caller a new Ausfuehrer that locks the given Sperrbar, or nothing when it is null.
 */
package DE.gardetro.util.ausfuehrer;

/**
 * Erzeugt Ausfuehrer fuer Swing-Oberflaechen.
 */
public class SwingAusfuehrerSupport implements AusfuehrerSupport {

    public Ausfuehrer createAusfuehrer(Sperrbar sperrbar) {
        return new Ausfuehrer(sperrbar);
    }
}
