/*
 * Null object for IfTable: it holds no rows, columns, name or commands, so code that drives a
 * table can run without a real table. Setters, row changes and attach/detach calls are dropped
 * without effect. Getters give fixed values: zero for counts and positions, false for flags, an
 * empty string or null for names, and null for FieldChange results. No state is kept, so no call
 * affects what a later call returns.
 */
package DE.gardetro.jwam.gui.interaction;

import DE.gardetro.jwam.util.FieldChange;

import de.jwamx.technology.iafpf.command.cmdObject;

import java.util.List;

/**
 * Null object für die tabellarische Anzeige von Daten.
 */
public class NullIfTable implements IfTable {
  public static final String RCS_REVISION = "$Revision: 509642 $";

  /* (non-Javadoc)
   * @see de.jwamx.technology.iafpf.interaction.ifGetName#ifName(java.lang.Class)
   */
  public String ifName(Class ifType)
  {
    // Gives an empty string for any interface type, so string calls on the result do not fail.
    return "";
  }

  /* (non-Javadoc)
   * @see de.jwamx.technology.iafpf.interaction.ifEnableDisable#setEnabled(boolean)
   */
  public void setEnabled(boolean enabled)
  {
  }

  /* (non-Javadoc)
   * @see de.jwamx.technology.iafpf.interaction.ifEnableDisable#isEnabled()
   */
  public boolean isEnabled()
  {
    return false;
  }

  /* (non-Javadoc)
   * @see DE.gardetro.jwam.gui.interaction.IfTable#setEditable(int, int, boolean)
   */
  public void setEditable(int row, int column, boolean editierbar)
  {
  }

  /* (non-Javadoc)
   * @see DE.gardetro.jwam.gui.interaction.IfTable#setTraverseable(int, int, boolean)
   */
  public void setTraverseable(int row, int column, boolean traversierbar)
  {
  }

  /* (non-Javadoc)
   * @see DE.gardetro.jwam.gui.interaction.IfTable#setEditableTraverseable(java.util.List)
   */
  public void setEditableTraverseable(List editableTraverseable)
  {
  }

  /* (non-Javadoc)
   * @see DE.gardetro.jwam.gui.interaction.IfTable#setTableName(java.lang.String)
   */
  public void setTableName(String name)
  {
  }

  /* (non-Javadoc)
   * @see DE.gardetro.jwam.gui.interaction.IfTable#getTableName()
   */
  public String getTableName()
  {
    // Always null, even after setTableName, because the setter stores nothing.
    return null;
  }

  /**
   * @see DE.gardetro.jwam.gui.interaction.IfTable#setListe(java.util.List)
   */
  public void setListe(List liste)
  {
  }

  /** @see DE.gardetro.jwam.gui.interaction.IfTable#setCurrentCell(int, int) */
  public void setCurrentCell(int row, int column)
  {
  }

  /**
   * @see DE.gardetro.jwam.gui.interaction.IfTable#addRow(java.lang.Object)
   */
  public void addRow(Object row)
  {
  }

  /**
   * @see DE.gardetro.jwam.gui.interaction.IfTable#rowAdded(java.lang.Object)
   */
  public FieldChange rowAdded(Object row)
  {
    // A null FieldChange means no change was recorded; callers must check for it before using the
    // result.
    return null;
  }

  /** @see DE.gardetro.jwam.gui.interaction.IfTable#removeRow(java.lang.Object, int) */
  public void removeRow(Object row, int idx)
  {
  }

  /**
   * Same as rowAdded: the row and index are ignored, and null means no change was recorded.
   */
  public FieldChange rowRemoved(Object row, int idx)
  {
    return null;
  }

  /**
   * @see DE.gardetro.jwam.gui.interaction.IfTable#getNumRows()
   */
  public int getNumRows()
  {
    // Zero rows, so a loop such as for (i = 0; i < getNumRows(); i++) runs no times.
    return 0;
  }

  /**
   * @see DE.gardetro.jwam.gui.interaction.IfTable#getNumColumns()
   */
  public int getNumColumns()
  {
    return 0;
  }

  /**
   * @see DE.gardetro.jwam.gui.interaction.IfTable#getCurrentRow()
   */
  public int getCurrentRow()
  {
    // Reports row 0 although there are no rows, so callers must check getNumRows before using this
    // as an index.
    return 0;
  }

  /**
   * @see DE.gardetro.jwam.gui.interaction.IfTable#getCurrentColumn()
   */
  public int getCurrentColumn()
  {
    return 0;
  }

  /**
   * @see DE.gardetro.jwam.gui.interaction.IfTable#getColumnLabel(int)
   */
  public String getColumnLabel(int column)
  {
    return "";
  }

  /**
   * @see DE.gardetro.jwam.gui.interaction.IfTable#isEditable(int, int)
   */
  public boolean isEditable(int row, int column)
  {
    return false;
  }

  /**
   * @see DE.gardetro.jwam.gui.interaction.IfTable#beginEdit(int, int)
   */
  public boolean beginEdit(int row, int column)
  {
    // Editing never starts, so commitEdit and cancelEdit have nothing to finish.
    return false;
  }

  /**
   * @see DE.gardetro.jwam.gui.interaction.IfTable#commitEdit()
   */
  public boolean commitEdit()
  {
    // False because no edit is ever open.
    return false;
  }

  /**
   * @see DE.gardetro.jwam.gui.interaction.IfTable#commitEditReturningFieldChange()
   */
  public FieldChange commitEditReturningFieldChange()
  {
    // Null because no edit is ever open to produce a change.
    return null;
  }

  /**
   * @see DE.gardetro.jwam.gui.interaction.IfTable#cancelEdit()
   */
  public void cancelEdit()
  {
  }

  /**
   * @see DE.gardetro.jwam.gui.interaction.IfTable#attachTraverseCellCommand(de.jwamx.technology.iafpf.command.cmdObject)
   */
  public void attachTraverseCellCommand(cmdObject cmd)
  {
  }

  /**
   * @see DE.gardetro.jwam.gui.interaction.IfTable#detachTraverseCellCommand()
   */
  public void detachTraverseCellCommand()
  {
  }

  /**
   * @see DE.gardetro.jwam.gui.interaction.IfTable#attachDirtyCommand(de.jwamx.technology.iafpf.command.cmdObject)
   */
  public void attachDirtyCommand(cmdObject cmd)
  {
  }

  /**
   * @see DE.gardetro.jwam.gui.interaction.IfTable#detachDirtyCommand()
   */
  public void detachDirtyCommand()
  {
  }

  /**
   * @see DE.gardetro.jwam.gui.interaction.IfTable#attachEditingStoppedCommand(de.jwamx.technology.iafpf.command.cmdObject)
   */
  public void attachEditingStoppedCommand(cmdObject cmd)
  {
  }

  /**
   * @see DE.gardetro.jwam.gui.interaction.IfTable#detachEditingStoppedCommand()
   */
  public void detachEditingStoppedCommand()
  {
  }

  /**
   * @see DE.gardetro.jwam.gui.interaction.IfTable#attachGenerateNewRowCommand(de.jwamx.technology.iafpf.command.cmdObject)
   */
  public void attachGenerateNewRowCommand(cmdObject cmd)
  {
  }

  /**
   * @see DE.gardetro.jwam.gui.interaction.IfTable#detachGenerateNewRowCommand()
   */
  public void detachGenerateNewRowCommand()
  {
  }

  /**
   * The command is dropped, so it never runs; detaching later has nothing to remove.
   */
  public void attachBeforeEditTableCellCommand(cmdObject cmd)
  {    
  }

  public void detachBeforeEditTableCellCommand()
  {    
  }

  public void refreshRow(int row)
  {
  }

  public boolean isMultiAuswahlModus()
  {
    // Multi-selection is always off; setMultiAuswahlModus stores nothing.
    return false;
  }

  public void setMultiAuswahlModus(boolean multiAuswahlModus)
  {
  }

  public String getRowIdentifierOfSelectedObject()
  {
    // Null because nothing can be selected in an empty table.
    return null;
  }
}
