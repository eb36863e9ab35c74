package DE.gardetro.util.ausfuehrer;

/**
 * Fuehrt Aktionen asynchron aus: der Aufrufer wartet nicht auf das Ende.
 */
public interface IAsynchronAusfuehrer {

    void fuehreAsynchronAus(Aktion aktion);
}
