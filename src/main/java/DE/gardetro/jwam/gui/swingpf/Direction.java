package DE.gardetro.jwam.gui.swingpf;

/**
 * Sortierrichtung einer Tabellenspalte
 */
public enum Direction {
    /** Aufsteigend sortiert */
    ASCENDING,

    /** Absteigend sortiert */
    DESCENDING,

    /** Zeigt an, dass die Spalte nicht sortiert ist */
    NO_DIRECTION
}
