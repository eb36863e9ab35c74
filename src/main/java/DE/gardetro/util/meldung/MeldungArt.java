package DE.gardetro.util.meldung;

/**
 * Art einer Meldung; sie bestimmt Symbol und Standardtitel des Dialogs.
 */
public enum MeldungArt {
    INFO, WARNUNG, FEHLER, FRAGE
}
