/*
 * A table editor for the list held by an FpListBearbeiter. The command fields are created during
 * instance initialisation, after the superclass constructor. The constructor finds the table,
 * modification indicator, row selection, header selection and multi-selection switch by name and
 * attaches the commands; close detaches them again. A row selection updates the functional part's
 * selected object. A cell edit marks that object updated and the editor dirty. Tabbing past the
 * last editable cell of the last row commits the edit and adds a new row. The clean and read-only
 * hooks enable or disable the selection and the multi-selection switch.
 */
package DE.gardetro.jwam.tools.bearbeiter;

import DE.gardetro.jwam.gui.command.TraverseCellCommand;
import DE.gardetro.jwam.gui.interaction.IfModificationIndicator;
import DE.gardetro.jwam.gui.interaction.IfMultiSelection;
import DE.gardetro.jwam.gui.interaction.IfSingleSelection;
import DE.gardetro.jwam.gui.interaction.IfTable;
import DE.gardetro.jwam.util.CmdAusfuehrerActivate;
import DE.gardetro.jwam.util.CmdAusfuehrerEditingStopped;
import DE.gardetro.jwam.util.CmdAusfuehrerSelect;
import DE.gardetro.jwam.util.FieldChange;
import DE.gardetro.util.ausfuehrer.Aktion;
import DE.gardetro.util.meldung.Meldung;
import DE.gardetro.util.meldung.MeldungProzessor;

import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.command.cmdSelect;
import de.jwamx.technology.iafpf.guimanagement.IAFContext;
import de.jwamx.technology.iafpf.interaction.ifActivator;

import java.util.ArrayList;
import java.util.List;

public class IpTableBearbeiter extends IpListBearbeiter {
  public static final String RCS_REVISION = "$Revision: 509642 $";

  /**
   * Anonyme Klasse für Auswahl einer Tabellenzeile.
   */
  private cmdSelect rowSelectedCmd = new cmdSelect() {
    protected void doExecute() {
      // Passes the index of the newly selected row to rowSelected.
      rowSelected(selectIndex());
    }
  };

  /**
   * Anonyme Klasse für Auswahl im Tabellenheader.
   */
  private cmdSelect headerSelectedCmd = new CmdAusfuehrerSelect(getAusfuehrer()) {
    public void ausfuehren() {
      headerSelected(ifTableHeader.selectedIndex());
    }
  };


  /**
   * Anonyme Klasse für Änderung einer Tabellenzelle.
   */
  private cmdObject dirtyCmd = new CmdAusfuehrerActivate(getAusfuehrer(), false) {
    public void ausfuehren() {
      // Passes this command to cellDirty, which ignores it.
      cellDirty(this);
    }
  };


  /**
   * Anonyme Klasse für Beenden der Bearbeitung einer Tabellenzelle.
   */
  private cmdObject editingStoppedCmd = new CmdAusfuehrerEditingStopped(getAusfuehrer(), false) {
    public void ausfuehren() {
      IpTableBearbeiter.this.editingStopped();
    }
  };

  /**
   * Anonyme Klasse für Traversieren von Zellen (z.B. mit TAB).
   */
  private cmdObject traverseCellCmd = new TraverseCellCommand() {
    public void doExecute() {
      IpTableBearbeiter.this.traverseCell(this);
    }
  };

  /**
   * Anonyme Klasse für Betätigen des Auswahlmodus der Tabelle.
   */
  private cmdObject multiAuswahlCmd = new CmdAusfuehrerActivate(getAusfuehrer(), false) {
    public void ausfuehren() {
      multiAuswahlModusBetaetigt();
    }
  };

  private IfTable ifTable;
  private IfSingleSelection ifTableSelection;
  private IfSingleSelection ifTableHeader;
  private ifActivator ifMultiAuswahlModus;
  private IfModificationIndicator ifTableMI;

  public IpTableBearbeiter(IAFContext iafContext, FpListBearbeiter fp) {
    // Default names; the header selection is then looked up as "objectSelectionHeader".
    this(iafContext, fp, "objectTable", "objectSelection");
  }

  public IpTableBearbeiter(IAFContext iafContext, FpListBearbeiter fp, String tableName, String selectionName) {
    super(iafContext, fp);

    ifTable = this.findIfTable(tableName, false);
    ifTable.attachDirtyCommand(dirtyCmd);
    ifTable.attachEditingStoppedCommand(editingStoppedCmd);
    ifTable.attachTraverseCellCommand(traverseCellCmd);

    ifTableMI = this.findIfModificationIndicator(tableName, false);

    // This lookup passes true, unlike all the other lookups here, which pass false.
    ifTableSelection = this.findIfSingleSelection(selectionName, true);
    ifTableSelection.attachSelectCommand(rowSelectedCmd);

    ifTableHeader = this.findIfSingleSelection(selectionName + "Header", false);
    ifTableHeader.attachSelectCommand(headerSelectedCmd);

    ifMultiAuswahlModus = this.findIfActivator("multiAuswahlModus", false);
    ifMultiAuswahlModus.attachActivateCommand(multiAuswahlCmd);
  }

  /**
   * Eine Tabellenzeile wurde ausgewählt.
   * @param selectedIndex int
   */
  public void rowSelected(final int selectedIndex) {
    // Runs the update through the Ausfuehrer with fuehreOhneNeuenThreadAus instead of calling it
    // directly.
    getAusfuehrer().fuehreOhneNeuenThreadAus(new Aktion() {
        public void ausfuehren() {
          selectedRowChanged(selectedIndex);
        }
    });
  }

  /**
   * Im Tabellenheader wurde ausgewählt.
   * @param selectedIndex int
   */
  public void headerSelected(int selectedIndex) {
    selectedHeaderChanged(selectedIndex);
  }

  public void selectedRowChanged(int index) {
    // The index is ignored; the selected object is read from the row selection itself.
    getFpListBearbeiter().setSelectedObject(getSelectedObject());
  }

  public void selectedHeaderChanged(int index) {}

  public void cellDirty(cmdObject cmd) {
    ((FpListBearbeiter) functionalPart()).setObjectUpdated(getSelectedObject());

    // Calls with no FieldChange, so further cell edits while already dirty do not notify the
    // functional part again.
    nutzerHatGeaendert();
  }

  public void traverseCell(TraverseCellCommand cmd) {
    if (isNewRowAfterTraverse(cmd)) {
      newRowAfterTraverse(cmd);
    }
  }

  public void editingStopped() {
  }

  protected boolean isNewRowAfterTraverse(TraverseCellCommand cmd) {
    // All five conditions must hold: the cursor is on the last row, the traverse type is 5, the
    // table is enabled, the editor is not read-only, and no editable column lies to the right of
    // the current one.
    return
        cmd.getCurrentRow() == getIfTable().getNumRows() - 1 &&
        cmd.getTraverseType() == 5 &&
        getIfTable().isEnabled() &&
        !this.isLesen() &&
        this.isLetzteEditierbareSpalte(cmd.getCurrentRow(), cmd.getCurrentColumn());
  }

  /**@deprecated use isLetzteEditierbareSpalte(int, int) now */
  protected boolean isLetzteEditierbareSpalte(int column) {
    return isLetzteEditierbareSpalte(getIfTable().getNumRows() - 1, column);
  }

  protected boolean isLetzteEditierbareSpalte(int row, int column) {
    // Scans the columns to the right of the given one. Example: 4 columns, column 1, and columns 2
    // and 3 not editable gives col 4, so true; if column 3 were editable, col stops at 3, so
    // false. The last column always yields true.
    int numCol = getIfTable().getNumColumns();
    int col = column + 1;
    while (col < numCol && !getIfTable().isEditable(row, col)) {
      col++;
    }
    return col >= numCol;
  }

  protected void newRowAfterTraverse(TraverseCellCommand cmd) {
    // Captures the last row index before a row is added.
    int row = getIfTable().getNumRows() - 1;
    // The pending cell edit is committed and reported first, so its value is kept before
    // neuBetaetigt adds the new row.
    this.nutzerHatGeaendert(getIfTable().commitEditReturningFieldChange());
    this.neuBetaetigt(null);
    // If the table cursor already sits on the new last row with a valid column, traversal
    // continues there.
    if (getIfTable().getCurrentRow() == getIfTable().getNumRows() - 1 &&
        getIfTable().getCurrentColumn() != -1) {
      cmd.setNextColumn(getIfTable().getCurrentColumn());
      cmd.setNextRow(getIfTable().getCurrentRow());
    }
    else {
      int numCol = getIfTable().getNumColumns();
      int col = 0;
      // Otherwise it goes to the first editable column, checked on the row captured before the
      // addition; if none is editable, col ends at numCol.
      while (col < numCol && !getIfTable().isEditable(row, col)) {
        col++;
      }
      cmd.setNextColumn(col);
      cmd.setNextRow(getIfTable().getNumRows() - 1);
    }
  }

  public void close() {
    // Clears the selection first, then detaches each command attached in the constructor before
    // the base class closes.
    ifTableSelection.set(new ArrayList(0));
    ifTableSelection.detachSelectCommand();

    ifTable.detachDirtyCommand();
    ifTable.detachEditingStoppedCommand();
    ifTable.detachTraverseCellCommand();

    ifTableHeader.detachSelectCommand();

    ifMultiAuswahlModus.detachActivateCommand();
    super.close();
  }

  public void updateProxyFromGUI() {
    super.updateProxyFromGUI();

    // Commits a cell still being edited; only a non-null FieldChange is reported.
    FieldChange fc = ifTable.commitEditReturningFieldChange();
    if (fc != null) {
      nutzerHatGeaendert(fc);
    }
  }

  public void removeObject() {
    // Cancels any running cell edit before anything is removed.
    this.ifTable.cancelEdit();
    boolean removed = false;

    List selectedObjects = null;
    if (ifTable.isMultiAuswahlModus()) {
      // im Multimodus kann auch die Selektion für das Löschen verwendet werden.
      selectedObjects = ((IfMultiSelection)ifTable).getSelectedObjects();
    }

    // Bulk removal only when more than one row is selected in multi mode; a single selected row
    // falls back to the single-object path below.
    if (selectedObjects != null && selectedObjects.size() > 1) {
      String msgMultiRemove = getFrageMultiRemove(selectedObjects.size());
      // A null question means no confirmation; otherwise the rows are removed only if the answer
      // equals Meldung.JA_NEIN[0].
      if (msgMultiRemove == null || MeldungProzessor.frage(msgMultiRemove).equals(Meldung.JA_NEIN[0])) {
        removed = getFpListBearbeiter().removeObjects(selectedObjects);

        if (removed) {
          // die Selektion in der GUI aktualisieren
          ifTableSelection.set(getFpListBearbeiter().getListe());
          int idx = ifTableSelection.selectedIndex();
          // If nothing is selected after the reload, the last row is chosen: 3 rows left gives 2,
          // an empty list gives -1.
          if (idx < 0) {
            idx = ifTableSelection.elementCount() - 1;
          }

          getFpListBearbeiter().setSelectedIndex(idx);

          select(getFpListBearbeiter().getSelectedObject());
        }
      }
    }
    else {
      removed = getFpListBearbeiter().removeObject(getSelectedObject(), getSelectedIndex());
    }

    if (removed) {
      // Marks the editor dirty only if the functional part reports a removal.
      nutzerHatGeaendert();
    }
  }

  protected void doSetClean() {
    super.doSetClean();
    // Re-enables after the base hook; doSetLesen disables before it.
    ifTableSelection.setEnabled(true);
    ifMultiAuswahlModus.setEnabled(true);
  }

  protected void doSetLesen() {
    ifTableSelection.setEnabled(false);
    ifMultiAuswahlModus.setEnabled(false);
    super.doSetLesen();
  }

  /**@deprecated use getSelectedObject*/
  protected int getSelectedIndex() {
    return ifTableSelection.selectedIndex();
  }

  protected Object getSelectedObject() {
    return ifTableSelection.getSelectedObject();
  }

  /**@deprecated use select(Object)*/
  protected void select(int index) {
    // Negative indices are ignored, leaving the selection unchanged.
    if (index >= 0) {
      ifTableSelection.select(index);
    }
  }

  protected void select(Object object) {
    if (object != null) {
      ifTableSelection.select(object);
    }
  }

  protected void updateGUI() {
    // The modification indicator is set only if the functional part asks for it; then the list is
    // reloaded and its selected object reselected.
    if (getFpListBearbeiter().isModifikationVisible()) {
      ifTableMI.setModified(true,getFpListBearbeiter().getReferenzListe());
    }
    ifTableSelection.set(getFpListBearbeiter().getListe());
    select(getFpListBearbeiter().getSelectedObject());
  }

  protected void reactOnObjectAdded(Object obj) {
    ifTable.addRow(obj);
    // Reports the FieldChange produced for the added row, then selects the functional part's last
    // added object.
    nutzerHatGeaendert(ifTable.rowAdded(obj));
    select(getFpListBearbeiter().getLastAddedObject());
  }

  protected void reactOnObjectRemoved(Object obj, int idx) {
    ifTable.removeRow(obj, idx);
    nutzerHatGeaendert(ifTable.rowRemoved(obj, idx));
    // After removal, the functional part takes over whatever row the GUI now selects.
    getFpListBearbeiter().setSelectedObject(ifTableSelection.getSelectedObject());
  }

  protected void multiAuswahlModusBetaetigt() {
    // Toggles the mode and sets the same value on the table and on the functional part, keeping
    // both in step.
    boolean multiAuswahlModus = !getIfTable().isMultiAuswahlModus();
    getIfTable().setMultiAuswahlModus(multiAuswahlModus);
    getFpListBearbeiter().setMultiAuswahlModus(multiAuswahlModus);
  }

  protected String getFrageMultiRemove(int anzahlZuLoeschen) {
    // Returns null by default, so multiple rows are removed without a question.
    return null;
  }

  protected IfTable getIfTable() {
    return ifTable;
  }

  protected IfSingleSelection getIfTableSelection() {
    return ifTableSelection;
  }

  protected IfSingleSelection getIfTableHeader() {
    return ifTableHeader;
  }

  protected FpListBearbeiter getFpListBearbeiter() {
    return (FpListBearbeiter)functionalPart();
  }

}
