// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.table.data;

import com.klg.jclass.table.JCTableDataEvent;
import com.klg.jclass.table.JCTableDataListener;
import com.klg.jclass.table.TableDataModel;

import java.util.ArrayList;
import java.util.List;

/** Base of data sources: keeps the listeners and tells them at once of every change. */
public abstract class AbstractDataSource implements TableDataModel
{
  private final List listeners = new ArrayList();

  public void addTableDataListener(JCTableDataListener l)
  {
    if (!listeners.contains(l))
    {
      listeners.add(l);
    }
  }

  public void removeTableDataListener(JCTableDataListener l)
  {
    listeners.remove(l);
  }

  public void fireDataReset()
  {
    fire(new JCTableDataEvent(this, -1, -1, 0, JCTableDataEvent.RESET));
  }

  public void fireRowsAdded(int start, int count)
  {
    fire(new JCTableDataEvent(this, start, -1, count, JCTableDataEvent.ADD_ROW));
  }

  public void fireRowDeleted(int start, int count)
  {
    fire(new JCTableDataEvent(this, start, -1, count, JCTableDataEvent.REMOVE_ROW));
  }

  public void fireValueChanged(int row, int column)
  {
    fire(new JCTableDataEvent(this, row, column, 1, JCTableDataEvent.CHANGE_VALUE));
  }

  protected void fire(JCTableDataEvent e)
  {
    Object[] ls = listeners.toArray();
    for (int i = 0; i < ls.length; i++)
    {
      ((JCTableDataListener) ls[i]).dataChanged(e);
    }
  }
}
