package DE.gardetro.jwam.gui.swingpf;

/**
 * Interface for Tables, it makes shure that a table can ask for columns not to be sorted,
 * even if the AutoSortingTable it self can sort all columns. <br>
 */

public interface LimitedSortableTable {

    /**
     * Gibt true zurück, wenn man die angegebene Spalte nicht sortiert haben will. 
     * @param column Index der Spalte, die nicht sortiert werden soll
     * @return Column nicht sortieren 
     */
    public boolean isNotSortable (int column);
    


    /** RCS Versionsinformation */
    public static final String RCS_REVISION = "$Revision: 200631 $";
}
