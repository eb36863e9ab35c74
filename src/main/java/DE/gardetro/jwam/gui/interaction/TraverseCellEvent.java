/*
 * Action event for moving between table cells. It copies the source, id, command, time and
 * modifiers of the event that caused the move, and adds the target cell, an optional current cell,
 * a traverse type and the key stroke. Listeners can change the target and type through the
 * setters, and call consume to mark the move as handled.
 */
package DE.gardetro.jwam.gui.interaction;

import java.awt.AWTKeyStroke;
import java.awt.event.ActionEvent;

/**
 * {@link ActionEvent} zur Navigation in einer {@link DE.gardetro.jwam.gui.swing.JwamTable} 
 */
public class TraverseCellEvent extends ActionEvent
{
  
  private int nextRow;
  private int nextColumn;
  /**
   * Package-visible with no initial value, so these stay 0 unless the current-cell constructor or
   * a setter fills them.
   */
  int currentRow;
  int currentColumn;
  private int traverseType;
  private AWTKeyStroke keyStroke;
  
  public static final String RCS_REVISION = "$Revision: 200631 $";
  
  public TraverseCellEvent(final ActionEvent e, final int nextRow, final int nextColumn, 
                           final int traverseType, final AWTKeyStroke keyStroke)
  {
    // Reads the given event at once, so it must not be null.
    super(e.getSource(), e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers());
    // Starts unhandled; consume and isConsumed use this AWTEvent field.
    this.consumed = false;
    this.nextRow = nextRow;
    this.nextColumn = nextColumn;      
    this.traverseType = traverseType;
    this.keyStroke = keyStroke;
  }
  
  public TraverseCellEvent(final ActionEvent e, final int currentRow, final int currentColumn,final int nextRow, final int nextColumn, 
                           final int traverseType, final AWTKeyStroke keyStroke)
  {
    // Builds the target first, then fills the current cell.
    this(e, nextRow, nextColumn, traverseType, keyStroke);
    this.currentRow = currentRow;
    this.currentColumn = currentColumn;
  }
  
  public AWTKeyStroke getKeyStroke() {
    return keyStroke;
  }

  public void setKeyStroke(AWTKeyStroke keyStroke) {
    this.keyStroke = keyStroke;
  }

  public void setNextRow(final int nextRow)
  {
    this.nextRow = nextRow;
  }
  
  public void setNextColumn(final int nextColumn)
  {
    this.nextColumn = nextColumn;
  }
  
  public void setTraverseType(final int traverseType)
  {
    this.traverseType = traverseType;
  }

  
  public TraverseCellEvent(final ActionEvent e, final int traverseType, final AWTKeyStroke keyStroke)
  {
    // The target defaults to cell 0,0 until setNextRow and setNextColumn give the real one.
    this(e, 0, 0, traverseType, keyStroke);
  }

  public void consume()
  {
    // Sets the flag for any event id, so an action event can be marked as handled.
    this.consumed = true;
  }
  
  public boolean isConsumed()
  {
    return super.isConsumed();
  }
  
  public int getNextRow()
  {
    return nextRow;
  }
  
  public int getNextColumn()
  {
    return nextColumn;
  }
  
  public int getCurrentColumn() {
    return currentColumn;
  }

  public void setCurrentColumn(final int currentColumn) {
    this.currentColumn = currentColumn;
  }

  public int getCurrentRow() {
    return currentRow;
  }

  public void setCurrentRow(final int currentRow) {
    this.currentRow = currentRow;
  }

  public int getTraverseType() {
    return traverseType;
  }

  /**
   * Returns the same key stroke as getKeyStroke, not an int key code.
   */
  public AWTKeyStroke getKeyCode() {
    return keyStroke;
  }
}
