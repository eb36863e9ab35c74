package DE.gardetro.jwam.gui.swingpf;

import java.util.List;

import javax.swing.table.TableModel;

/**
 * Extends a <code>javax.swing.table.TableModel</code> with methods
 * to get and set objects of the underlying data structure, which represents
 * a row of the table.
 */
public interface ListTableModel<E> extends TableModel{

    /**
     * Die Liste, die mit diesem Modell verbunden sein soll, wird gesetzt.
     */
    public void setListe (List<E> liste);

    /**
     * Liefert die Liste, die mit diesem Modell verbunden ist.
     */
    public List<E> getListe ();

    /**
     * Liefert zur Row (Index in der Liste der Tabelle) die dazu gehoerige Index-Id (die 'Key Id' also)
     */
    public int getIndex (int row);

    /**
     * Liefert zur Index-Id die dazugehoerige Zeile in der Tabelle
     */
    public int getRow (int idx);

    /**
     * Liefert das Objekt in der Zeile, welches von der technologieabhaengigen Darstellungsschicht derzeit gebraucht wird.
     */
    public E getObject (int row);

    /**
     * Liefert die Zeile, in der das uebergebene Objekt steht
     */
    public int getRow (E o);


    /**
     * Liefert die Spalten, die den RowIdent ueberhaupt ausmachen. So koennen andere wechseln,
     * ohne dass der fuer die Selection wichtige Index veraendert wird.
     */
    public int [] getRowIdentColumns ();

    /**
     * Liefert zum uebergebenen Objekt in der Zeile den Wert der Spalte
     */
    public Object getValueAt (E o, int columnIndex);


    /**
     * Called to notify this interface that an object has been added to the list of rows.
     *
     * @param object The object which has been added to the list of rows.
     */
    public void objectAdded (Object object);

    /**
     * Called to notify this interface that an object has been removed from the list of rows.
     *
     * @param object The object which has been removed from the list of rows.
     * @param index Index of the removed object.
     */
    public void objectRemoved (Object object, int index);


    /** RCS Versionsinformation */
    public static final String RCS_REVISION = "$Revision: 200631 $";

}
