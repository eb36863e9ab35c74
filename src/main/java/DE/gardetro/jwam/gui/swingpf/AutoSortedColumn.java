package DE.gardetro.jwam.gui.swingpf;

/**
 * Kapselt eine Spalte in einem JTable, die automatisch sortiert dargestellt werden soll.
 */
public class AutoSortedColumn {

    /**
     * @param columnIndex Der Index der Spalte
     * @param direction Die initiale Sortierrichtung
     */
    public AutoSortedColumn(int columnIndex, Direction direction) {
        // Both values are fixed at construction. The direction only sets the initial sort and does
        // not follow later changes to the table's sorting.
        this.columnIndex = columnIndex;
        this.direction = direction;
    }

    /**
     * @return der Index der Spalte
     */
    public int getColumnIndex() {
        return columnIndex;
    }

    /**
     * @return die initiale Sortierrichtung
     */
    public Direction getDirection() {
        return direction;
    }

    private final int columnIndex;
    private final Direction direction;

    /** RCS Versionsinformation */
    public static final String RCS_REVISION = "$Revision: 505244 $";
}
