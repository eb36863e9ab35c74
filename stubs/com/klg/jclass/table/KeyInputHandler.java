// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.table;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCKeyModifier;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Keys of the table; also given to the editor while a cell is edited. Arrows, Tab, page and
 * Home/End keys move the current cell (keys the editor reserves stay with the editor), Esc cancels
 * an edit and a typed character starts one.
 */
public class KeyInputHandler extends KeyAdapter
{
  protected JCTable table;

  public KeyInputHandler(JCTable table)
  {
    this.table = table;
  }

  public void keyPressed(KeyEvent e)
  {
    if (e.isConsumed())
    {
      return;
    }
    int code = e.getKeyCode();
    JCCellEditor editor = table.getEditor();
    if (editor != null && isReserved(editor, code))
    {
      return;
    }
    int type = -1;
    switch (code)
    {
      case KeyEvent.VK_DOWN: type = 1; break;
      case KeyEvent.VK_UP: type = 2; break;
      case KeyEvent.VK_LEFT: type = 3; break;
      case KeyEvent.VK_RIGHT: type = 4; break;
      case KeyEvent.VK_TAB: type = e.isShiftDown() ? 3 : 4; break;
      case KeyEvent.VK_PAGE_UP: type = 5; break;
      case KeyEvent.VK_PAGE_DOWN: type = 6; break;
      case KeyEvent.VK_HOME: type = editor == null ? 7 : -1; break;
      case KeyEvent.VK_END: type = editor == null ? 8 : -1; break;
      case KeyEvent.VK_ENTER:
        if (editor != null)
        {
          e.consume();
          table.commitEdit(true);
        }
        return;
      case KeyEvent.VK_ESCAPE:
        if (editor != null)
        {
          e.consume();
          table.cancelEdit(true);
        }
        return;
    }
    if (type >= 0)
    {
      e.consume();
      traverse(type);
      return;
    }
    char c = e.getKeyChar();
    if (editor == null && c != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(c)
        && !e.isControlDown() && !e.isAltDown() && table.getCurrentCell() != null)
    {
      table.beginEdit(table.getCurrentCell().row, table.getCurrentCell().column, e);
    }
  }

  public boolean traverse(int direction)
  {
    return table.traverse(direction);
  }

  private static boolean isReserved(JCCellEditor editor, int code)
  {
    JCKeyModifier[] keys = editor.getReservedKeys();
    for (int i = 0; keys != null && i < keys.length; i++)
    {
      if (keys[i].key == code)
      {
        return true;
      }
    }
    return false;
  }
}
