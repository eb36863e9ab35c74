package DE.gardetro.util.ausfuehrer;

/**
 * Erzeugt die Ausfuehrer fuer eine Oberflaechentechnik.
 */
public interface AusfuehrerSupport {

    Ausfuehrer createAusfuehrer(Sperrbar sperrbar);
}
