package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.jwam.gui.interaction.IfMultiSelection;
import DE.gardetro.jwam.gui.interaction.IfSingleSelection;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.table.JCTable;
import com.klg.jclass.table.TableDataModel;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.dvIdentificator;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.command.cmdSelect;
import de.jwamx.technology.iafpf.interaction.ifSingleSelection;
import de.jwamx.technology.iafpf.interaction.ifTextDisplay;

import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Invisible component representing one column of a JCTable. The column
 * label, its visibility and the value list of its cell editor can be set
 * through the mapping mechanism.
 */
public class PfTableColumn
    extends JComponent
    implements ifTextDisplay, IfSingleSelection, IfMultiSelection
{

    /**
     * The name serves as both the component name and the selection name, so ifName gives the same
     * result for the text aspect and the selection aspect until one of them is renamed.
     */
    public PfTableColumn( JCTable table, int column, String name ) {
        this.table = table;
        this.column = column;
        this.setName( name );
        this.setSelectionName( name );
        // super is used because this class's own setVisible shows or hides the table column, not
        // the component. This keeps the component hidden and leaves the column as it is.
        super.setVisible( false );
        table.add( this );
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                              ifTextDisplay
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
    //                  ifTextDisplay.setTextDisplayName
    ////////////////////////////////////////////////////////////////////////////////
    public void setTextDisplayName( String name ) {
        // This renames only the text-display aspect; the selection name set in the constructor
        // stays as it was.
        this.setName( name );
    }


    ////////////////////////////////////////////////////////////////////////////////
    //                  ifTextDisplay.getTextDisplayName
    ////////////////////////////////////////////////////////////////////////////////
    public String getTextDisplayName() {
        return this.getName();
    }


    public void setValue( String text ) {
        TableDataModel data = table.getDataSource();
        String[] labels = data instanceof LiveTableData ? ((LiveTableData)data).getColumnLabel() : ((EditableLiveTableData)data).getColumnLabel();
        // column must be a valid index into the label array, or an ArrayIndexOutOfBoundsException
        // is thrown.
        labels[column] = text;
        table.repaint();
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                              / ifTextDisplay
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public String ifName(Class ifType) {
        // preconditions
        Contract.require(
            ifType != null,
            this,
            "ifType not null"
        );
        Contract.require(
            ifType.isAssignableFrom( getClass() ),
            this, "this is instance of: " + ifType.getName()
        );

        // task
        String result = null;
        // The selection interfaces are checked first, so a type that is a supertype of both a
        // selection aspect and ifTextDisplay yields the selection name.
        if (   ifType.isAssignableFrom( ifSingleSelection.class )
            || ifType.isAssignableFrom( IfSingleSelection.class )
            || ifType.isAssignableFrom( IfMultiSelection.class ))
        {
            result = this.getSelectionName();
        } else if ( ifType.isAssignableFrom( ifTextDisplay.class ) ) {
            result = this.getName();
        }

        // postconditions
        Contract.ensure(
            result != null,
            this, "result not null"
        );

        return result;
    }

    public void setVisible( boolean isVisible ) {
        // This hides or shows the column in the table; the component itself is not changed.
        table.setColumnHidden( column, !isVisible );
    }

    public void set( List liste ) {
        // Only the editor of the row-0 cell style is consulted. The list reaches every editor of a
        // supported type that is found there; other editors, or none, leave the call without
        // effect.
        JCCellEditor editor = table.getCellStyle( 0, column ).getCellEditor();
        if( editor != null && editor instanceof ComboBoxCellEditorWithList ) {
            ((ComboBoxCellEditorWithList)editor).setMoeglicheWerte( liste );
        }
        if( editor != null && editor instanceof MultiSelectionCellEditor ) {
            ((MultiSelectionCellEditor) editor).set( liste );
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    //          Interface ifSingleSelection, ifMutliSelection
    ////////////////////////////////////////////////////////////////////////////////
    /**
     * [de] Setzt den Namen des Selektionsbereichs.
     *
     * [en] Sets the name of the selection aspect.
     *
     * @param name [de] Symbolischer Name des Ansprungspunkts, unter welchem
     * diese Komponente via Mapping erreichbar ist.
     * [en] Symbolical name under which this component could be reached
     * via MAPPING.
     */
    public void setSelectionName( String name ) {
        _selectionName = name;
    }

    /**
     * [de] Hier wird der Identifikationsname dieser Benutzerkomponente
     * bereitgehalten und ausgeliefert.
     *
     * [en] This method holds and returns component-name.
     *
     * @return [de] Name dieser Komponente
     * [en] Java-Name of this object function instance
     */
    public String getSelectionName() {
        return _selectionName;
    }

    /**
     * The selection methods below are empty or return fixed values, so a column never reports a
     * selection or any elements.
     */
    public boolean isSelected() { return false; }
    public int selectedIndex() { return -1; }
    public Object getSelectedObject() { return null; }
    public void select(Object o) {}
    public void select(int index) {}
    public void clearSelection() {}
    public void set( Map map ) {}
    public void enable(int index) {}
    public void disable(int index) {}
    public void add(String item) {}
    public void add(String item, dvIdentificator id) {}
    public void remove(int index) {}
    public void removeAll() {}
    public void set( String[] items ) {}
    public void set( String[] items, dvIdentificator[] ids ) {}
    public int elementCount() { return 0; }
    public void attachSelectCommand(cmdSelect command) {}
    public void detachSelectCommand() {}
    public java.util.List getSelectedObjects() { return null; }
    public void setSelectedObjects( java.util.List objects )  {}

    ////////////////////////////////////////////////////////////////////////////////
    //          / Interface ifSingleSelection, ifMutliSelection
    ////////////////////////////////////////////////////////////////////////////////

    /** Not supported; the command is ignored */
    public void attachSelectCommand(cmdObject cmd) {}

    /** A selection of no element cannot be cleared; always false */
    public boolean canClearSelection() { return false; }

    /** No element can be selected; always null */
    public String selectedItem() { return null; }

    /** No element can be selected; always null */
    public dvIdentificator selectedID() { return null; }

    /** Not supported; no element is selected */
    public void select(dvIdentificator id) {}

    /**
     * Always throws; completed-selection commands are not supported for a column.
     */
    public void attachSelectCompletedCommand(cmdObject cmd) {
        throw new UnsupportedOperationException();
    }

    public void detachSelectCompletedCommand() {
        throw new UnsupportedOperationException();
    }

    public void disableEmptySelection() {
        throw new UnsupportedOperationException();
    }

    public void enableEmptySelection() {
        throw new UnsupportedOperationException();
    }

    private JCTable table;
    private int column;
    private String _selectionName = "";

    public static final String RCS_REVISION = "$Revision: 509642 $";
}
