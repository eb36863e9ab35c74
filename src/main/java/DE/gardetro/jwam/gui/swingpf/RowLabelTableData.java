/*
 * Table model that wraps a ListTableModel, which must also implement HasRowLabel, and puts a label
 * column in front of the wrapped columns. Column methods map this model's column n to the wrapped
 * column n - 1. They answer column 0 themselves with the row label, a blank name, no editing and a
 * fixed gray left-aligned style, while row and list methods pass through unchanged. The
 * constructor registers this model as a listener of the wrapped model, so the wrapped model's
 * change events are fired again here with the column shifted.
 */
package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.jwam.gui.interaction.HasRowLabel;
import DE.gardetro.jwam.gui.interaction.HasStyledTableCells;
import DE.gardetro.jwam.gui.interaction.StyleInfo;

import de.jwam.lang.contract.Contract;

import java.awt.Color;
import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/** @deprecated */
@Deprecated
public class RowLabelTableData<E>
    extends AbstractTableModel
    implements ListTableModel<E>,
               HasStyledTableCells,
               LimitedSortableTable,
               TableModelListener
{
    public RowLabelTableData(ListTableModel<E> model)
    {
        Contract.require(model != null, "Model ungleich NULL");
        Contract.require(model instanceof HasRowLabel, "Model implementiert das Interface HasRowLabel");

        this.model = model;

        // Without this registration, views of this model would not see changes made through the
        // wrapped model.
        getModel().addTableModelListener(this);
    }

    public void tableChanged(TableModelEvent e)
    {
        // Column index +1 maps the wrapped column to this model's column; ALL_COLUMNS stays. The
        // source stays the wrapped model.
        int column = e.getColumn() == TableModelEvent.ALL_COLUMNS ? e.getColumn() : e.getColumn() + 1;
        TableModelEvent newE =
            new TableModelEvent((TableModel) e.getSource(), e.getFirstRow(), e.getLastRow(), column, e.getType());

        fireTableChanged(newE);
    }

    public Class<?> getColumnClass(int columnIndex)
    {
        // Column 0 gets the AbstractTableModel default class, Object.
        return columnIndex == 0 ? super.getColumnClass(columnIndex) : getModel().getColumnClass(columnIndex - 1);
    }

    public int getRowCount()
    {
        return getModel().getRowCount();
    }

    public int getColumnCount()
    {
        // A wrapped model with 3 columns gives 4 here; with 0 columns the label column is dropped
        // too, so an empty model stays empty.
        return getModel().getColumnCount() > 0 ? getModel().getColumnCount() + 1 : 0;
    }

    public String getColumnName(int column)
    {
        if(getColumnCount() == 0)
        {
            return null;
        }

        return column == 0 ? " " : getModel().getColumnName(column - 1);
    }

    public int getIndex(int row)
    {
        return getModel().getIndex(row);
    }

    public int getRow(int index)
    {
        return getModel().getRow(index);
    }

    public E getObject(int row)
    {
        return getModel().getObject(row);
    }

    public int getRow(E o)
    {
        return getModel().getRow(o);
    }

    public Object getValueAt(int rowIndex, int columnIndex)
    {
        // Only the row-index form can supply the label, because HasRowLabel takes a row index; the
        // object form below yields null for column 0.
        return columnIndex == 0 ? ((HasRowLabel) getModel()).getTableRowLabel(rowIndex)
                                : getModel().getValueAt(rowIndex, columnIndex - 1);
    }

    public Object getValueAt(E object, int column)
    {
        return column == 0 ? null : getModel().getValueAt(object, column - 1);
    }

    public void setValueAt(Object value, int rowIndex, int columnIndex)
    {
        getModel().setValueAt(value, rowIndex, columnIndex - 1);
    }

    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        // The label column is never editable.
        return columnIndex == 0 ? false : getModel().isCellEditable(rowIndex, columnIndex - 1);
    }

    public List<E> getListe()
    {
        return getModel().getListe();
    }

    public void setListe(List<E> liste)
    {
        getModel().setListe(liste);
    }

    public StyleInfo getCellStyle(int rowIndex, int columnIndex)
    {
        if(columnIndex == 0)
        {
            return getFirstColumnStyle();
        }

        if(getModel() instanceof HasStyledTableCells)
        {
            // Styles of wrapped columns come from the wrapped model when it supports them;
            // otherwise null is returned.
            return ((HasStyledTableCells) getModel()).getCellStyle(rowIndex, columnIndex - 1);
        }

        return null;
    }

    public boolean isNotSortable(int rowIndex)
    {
        // The column index is shifted like in the other column methods; the label column counts
        // as sortable.
        if(rowIndex > 0 && getModel() instanceof LimitedSortableTable)
        {
            return ((LimitedSortableTable) getModel()).isNotSortable(rowIndex - 1);
        }

        return false;
    }

    public int[] getRowIdentColumns()
    {
        return getModel().getRowIdentColumns();
    }

    public void objectAdded(Object o)
    {
        // The row is looked up in the current list, so the object must already be in it when this
        // is called.
        int row = getListe().indexOf(o);

        fireTableRowsInserted(row, row);
    }

    public void objectRemoved(Object o, int row)
    {
        fireTableRowsDeleted(row, row);
    }

    //
    //  Protected
    //
    protected StyleInfo getFirstColumnStyle()
    {
        // Created once and shared by all label cells of this model.
        if(firstColumnStyle == null)
        {
            firstColumnStyle = new StyleInfo();

            firstColumnStyle.setBackground(new Color(238, 238, 238));
            firstColumnStyle.setHorizontalAlignment(SwingConstants.LEFT);
        }

        return firstColumnStyle;
    }

    protected ListTableModel<E> getModel()
    {
        return model;
    }
    //
    //  Private
    //
    private final ListTableModel<E>   model;
    private      StyleInfo            firstColumnStyle;

    public static final String          RCS_REVISION = "$Revision: 333214 $";
}
