// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.table;

/** Change of a data source; command tells what happened. */
public class JCTableDataEvent extends java.util.EventObject
{
  public static final int CHANGE_VALUE = 1;
  public static final int ADD_ROW = 3;
  public static final int REMOVE_ROW = 4;
  public static final int RESET = 14;

  private final int row, column, numAffected, command;

  public JCTableDataEvent(Object source, int row, int column, int numAffected, int command)
  {
    super(source);
    this.row = row;
    this.column = column;
    this.numAffected = numAffected;
    this.command = command;
  }

  public int getRow() { return row; }
  public int getNumAffected() { return numAffected; }
  public int getCommand() { return command; }
}
