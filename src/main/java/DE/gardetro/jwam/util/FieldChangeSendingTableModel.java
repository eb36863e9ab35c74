/*
 * Table model that reports each cell edit, row addition and row removal as a FieldChange.
 * setValueAt records the cell's old value and the row identifier in the single pending oldValue
 * slot before writing; fireTableCellUpdated then builds an EditTableCellFieldChange from that slot
 * and the cell's current value and clears it, so an update notification without a preceding
 * successful setValueAt sends nothing. objectAdded and objectRemoved send AddFieldChange and
 * RemoveFieldChange. Each change goes first to the registered list, then to the single
 * fieldChangeListener; while feldName is unset the created change is null and listeners receive
 * null.
 */
package DE.gardetro.jwam.util;

import DE.gardetro.jwam.Log;
import DE.gardetro.jwam.gui.interfaces.FieldChangeListener;
import DE.gardetro.jwam.gui.swingpf.JTableData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

/** 	
 * Objekte der Typs JTableData senden Events bei Änderungen, dadurch
 * werden Objetle dieses Typs automatisch beobachtend.
 * Mit FieldChangeSendingTableModel werden (um Felder erweiterte) JTableData-Objekte tabulizierbar.
 * (T ist die Klasse, durch deren Objekt eine Zeile in der TableModel wiedergegeben wird.)
 */
public abstract class FieldChangeSendingTableModel<T> extends JTableData<T> 
{

	/**
	 * Kept free of duplicates by addFieldChangeListener through contains, that is by equals; these
	 * are notified before the single fieldChangeListener.
	 */
	private final List<FieldChangeListener> fcListeners = new ArrayList<FieldChangeListener>(1);
	public static final String RCS_REVISION = "$Revision: 359532 $";

    private FieldChangeListener fieldChangeListener;

	public FieldChangeListener getFieldChangeListener(){return this.fieldChangeListener;}
	public void setFieldChangeListener(FieldChangeListener fieldChangeListener){this.fieldChangeListener = fieldChangeListener;}


	/**
	 * Ein fclistener bekommt alle changeEvents dieses TabelModels
	 * Wenn der übergebene Listener schon hinzugefügt wurde, passiert hier nichts
	 */
	public void addFieldChangeListener(FieldChangeListener fcl) {
		if (!fcListeners.contains(fcl)) {
			fcListeners.add(fcl);
		}
	}

	/**
	 * Pending old value, non-null only between the write in setValueAt and the next
	 * fireTableCellUpdated.
	 */
	private FieldChangeSendingTableModel<T>.OldValue oldValue;
 
	private class OldValue {
		final private Object oldValue;

		final private String oldRowIdentificator;

		OldValue(Object oldValue, String oldRowIdentificator) {
			this.oldValue = oldValue;
			this.oldRowIdentificator = oldRowIdentificator;
		}
	}

	@Override
	public void fireTableCellUpdated(int row, int col) {
		super.fireTableCellUpdated(row, col);
		// The base notification runs first; only a pending old value becomes a FieldChange, and
		// clearing it stops a later update of the same cell from reporting again.
		if (oldValue != null) {
			sendUpdatedCellFC(row, col, oldValue, this.getValueAt(row, col));
			oldValue = null;
		}
	}

	@Override
	public void objectAdded(Object addedObject) {
		super.objectAdded(addedObject);
		sendAddedFC((T) addedObject);
	}

	@Override
	public void objectRemoved(Object oldObject, int vrow) {
		super.objectRemoved(oldObject, vrow);
		sendRemovedFC((T) oldObject, vrow);
	}

	@Override
	public final void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		try {
			T object = getListe().get(rowIndex);
			// Captured before the write, because afterwards getValueAt would already return the
			// new value.
			oldValue = new OldValue(getValueAt(rowIndex, columnIndex), getLabeledValues(object, getRowIdentColumns()));
			// Unchanged values are not written; if the write returns false nothing fires and the
			// pending value is dropped.
			if (isGeaendert(oldValue.oldValue, aValue) && setValueAt(aValue, object, columnIndex)) {
				this.fireTableCellUpdated(rowIndex, columnIndex);
			} else {
				oldValue = null;
			}
		} catch (IndexOutOfBoundsException e) {
			Log.logger().warn("JTableData: Zu bearbeitendes Objekt nicht gefunden. Row_Index: " + rowIndex, e);
		}
	}
	
	public String getZeilenIdent(T obj) {
		return getLabeledValues(obj, getRowIdentColumns());
	}
	
	/**
	 * darf nicht verwendet werden!
	 */
	@Override
	protected String[] getSpaltenLabel() {
		return null;
	}

	private void sendUpdatedCellFC(int rowIndex, int columnIndex, FieldChangeSendingTableModel<T>.OldValue oldValue, Object newValue) {
		fireFieldChanged(createEditTableCellFieldChange(getIndex(rowIndex), columnIndex, oldValue.oldRowIdentificator, oldValue.oldValue, newValue));
	}

	private EditTableCellFieldChange createEditTableCellFieldChange(int objectIndex, int columnIndex, String zeilenident, Object oldValue, Object neuerWert) {
		if (isGeaendert(oldValue, neuerWert) && getFeldName() != null) {
			EditTableCellFieldChange oEdit = new EditTableCellFieldChange();
			oEdit.setFeldName(getFeldName());
			oEdit.setZeilenIdent(zeilenident);
			oEdit.setObjectIndex(objectIndex);
			// Example: column "Betrag" going from 10 to null gives old value "Betrag: 10" and new
			// value "Betrag: ".
			oEdit.setAlterWert(getColumnName(columnIndex) + ": " + (oldValue != null ? oldValue : ""));
			oEdit.setNeuerWert(getColumnName(columnIndex) + ": " + (neuerWert != null ? neuerWert : ""));
			return oEdit;
		} else {
			return null;
		}
	}
	
	private void sendAddedFC(T object) {
		fireFieldChanged(createAddFieldChange(getIndex(getRow(object)), object));
	}

	private void sendRemovedFC(T object, int vrow) {
		// The row index passed by objectRemoved is used as is, unlike sendAddedFC, which maps the
		// object's row through getIndex.
		fireFieldChanged(this.createRemoveFieldChange(vrow, object));
	}

	private void fireFieldChanged(FieldChange fc) {
		for (Iterator<FieldChangeListener> itr = fcListeners.iterator(); itr.hasNext();) {
			FieldChangeListener fcl = (FieldChangeListener) itr.next();
			fcl.fieldChanged(fc);
		}
		if (fieldChangeListener != null) {
			fieldChangeListener.fieldChanged(fc);
		}
	}

	private AddFieldChange createAddFieldChange(int objectIndex, T object) {
		if (getFeldName() != null) {
			AddFieldChange oAdd = new AddFieldChange();
			oAdd.setFeldName(getFeldName());
			oAdd.setZeilenIdent(getLabeledValues(object, getRowIdentColumns()));
			oAdd.setObjectIndex(objectIndex);
			return oAdd;
		} else {
			return null;
		}
	}

	private RemoveFieldChange createRemoveFieldChange(int objectIndex, T object) {
		if (getFeldName() != null) {
			RemoveFieldChange oRemove = new RemoveFieldChange();
			oRemove.setFeldName(getFeldName());
			oRemove.setZeilenIdent(getLabeledValues(object, getRowIdentColumns()));
			oRemove.setObjectIndex(objectIndex);
			// A null column array means all columns, so the old value lists the whole removed row.
			oRemove.setAlterWert(this.getLabeledValues(object, null));
			return oRemove;
		} else {
			return null;
		}
	}

	/**
	 * Builds "Name: value; " per listed column, skipping negative indexes and Icon columns and
	 * writing null as empty, then cuts the final "; ". Example: columns Nr=5 and Name=null give
	 * "Nr: 5; Name: ". If nothing was collected the result is null.
	 */
	protected String getLabeledValues(T object, int... colIndexes) {
		if (colIndexes == null){
			colIndexes = new int[getColumnCount()];
			for (int i = 0; i < this.getColumnCount(); i++) {
				colIndexes[i] = i;
			}
		}
		String result = "";
		for (int i : colIndexes) {
			if (i>-1){
			Class<?> c = getColumnClass(i);
			if (!Icon.class.isAssignableFrom(c)){
				Object o = getValueAt(object, i);
				result += getColumnName(i) + ": " + (o != null ? o : "") + "; ";
			}}
		}
		if (result.length() > 2) {
			result = result.substring(0, result.length() - 2);
		} else {
			result = null;
		}
		return result;
	}

	private String feldName;

	private String getFeldName() {
		return feldName;
	}

	public void setFeldName(String feldName) {
		this.feldName = feldName;
	}

	/**
	 * Null-safe inequality by equals: null versus "" counts as changed, "a" versus "a" does not,
	 * and null versus null does not.
	 */
	private boolean isGeaendert(Object oldValue, Object neuerWert){
		return (oldValue == null && neuerWert != null)
		|| (oldValue != null && neuerWert == null)
		|| (oldValue != null && neuerWert != null && !oldValue.equals(neuerWert));
	}
}
