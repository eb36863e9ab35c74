package DE.gardetro.util.ausfuehrer;

/**
 * Eine Aktion mit Vor- und Nachbereitung. Der Ausfuehrer ruft ausfuehrenVorbereiten im
 * aufrufenden Thread; liefert sie false, unterbleibt die Ausfuehrung. ausfuehrenNachbereiten
 * laeuft nach ausfuehren (bei neuem Thread wieder im Swing-Thread), auch nach einem Fehler.
 */
public interface Ausfuehrbar extends Aktion {

    boolean ausfuehrenVorbereiten();

    void ausfuehrenNachbereiten();
}
