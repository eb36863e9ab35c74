// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.table;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorEvent;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellRenderer;
import com.klg.jclass.cell.JCComponentCellRenderer;
import com.klg.jclass.cell.JCLightCellRenderer;
import com.klg.jclass.cell.editors.JCStringCellEditor;
import com.klg.jclass.cell.renderers.JCStringCellRenderer;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.swing.AbstractCellEditor;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table over a TableDataModel. Drawing, the editor component and scrolling are left to a Swing
 * JTable inside a scroll pane; this class keeps the current cell, the cell styles, the selection
 * (a JCSelection) and the edit, and sends the select, traverse, edit, display and resize events.
 * Magic values: -997 all rows or columns, -999 none, -1 label row or column.
 */
public class JCTable extends JComponent
{
  public static final int ALL = -997;
  public static final int NOVALUE = -999;

  /** The current key handler; subclasses swap it. */
  protected KeyInputHandler keyHandler;

  private TableDataModel dataSource;
  private final Model model = new Model();
  private final View view;
  private final JScrollPane scroll;
  private final CellAreaHandler cellArea = new CellAreaHandler();
  private JCTableCellInfo cellInfo = new JCTableCellInfo();
  private JCSelection selection;
  private int selectionPolicy = 1;
  private JCCellPosition current;

  // cell styles: the latest setting that covers a cell wins
  private final CellStyleModel defaultStyle = new CellStyleModel();
  private final Map cellStyles = new HashMap();
  private final Map rowStyles = new HashMap();
  private final Map columnStyles = new HashMap();
  private Object[] allStyle;
  private int styleCount;

  // the edit in progress
  private JCCellEditor editor;
  private int editRow = -1, editColumn = -1;
  private KeyListener editorKeyHandler;
  private Component editFocus;
  private boolean internalEdit;
  private final JCCellEditorListener editorListener = new JCCellEditorListener()
  {
    public void editingStopped(JCCellEditorEvent e) { commitEdit(true); }
    public void editingCanceled(JCCellEditorEvent e) { cancelEdit(true); }
  };

  // sizes and display
  private final Map pixelWidths = new HashMap();
  private final Map charWidths = new HashMap();
  private final Set hiddenColumns = new HashSet();
  private int pixelHeight = NOVALUE, charHeight = 1;
  private int visibleRows = 5;
  private Color selectedBackground, selectedForeground;
  private int focusIndicator = 2;
  private boolean traverseCycle = true;
  private boolean repaintEnabled = true;
  private boolean columnLabelDisplay = true;
  private boolean rowLabelDisplay, selectIncludeLabels, resizeEven, popupMenuEnabled;
  private int allowResizeBy, vertSBPosition, horizSBDisplay;

  private final List selectListeners = new ArrayList();
  private final List traverseListeners = new ArrayList();
  private final List editListeners = new ArrayList();
  private final List displayListeners = new ArrayList();
  private final List resizeListeners = new ArrayList();

  private final JCTableDataListener dataListener = new JCTableDataListener()
  {
    public void dataChanged(JCTableDataEvent e) { refresh(e); }
  };

  public JCTable()
  {
    defaultStyle.setCellEditor(new JCStringCellEditor());
    defaultStyle.setCellRenderer(new JCStringCellRenderer());
    view = new View();
    scroll = new JScrollPane(view);
    setLayout(new Fill());
    add(scroll);
    keyHandler = new KeyInputHandler(this);
    selection = new JCSelection(this);
    selectedBackground = view.getSelectionBackground();
    selectedForeground = view.getSelectionForeground();
    useDataSource(new EmptyData());
    applySizes();
  }

  // ------------------------------------------------------------------ data

  public TableDataModel getDataSource()
  {
    return dataSource;
  }

  public void setDataSource(TableDataModel ds)
  {
    useDataSource(ds);
  }

  private void useDataSource(TableDataModel ds)
  {
    cancelEdit(false);
    if (dataSource != null)
    {
      dataSource.removeTableDataListener(dataListener);
    }
    dataSource = ds;
    ds.addTableDataListener(dataListener);
    model.fireTableStructureChanged();
    applySizes();
  }

  public int getNumRows()
  {
    return dataSource.getNumRows();
  }

  public int getNumColumns()
  {
    return dataSource.getNumColumns();
  }

  private void refresh(JCTableDataEvent e)
  {
    int first = e.getRow(), last = e.getRow() + e.getNumAffected() - 1;
    switch (e.getCommand())
    {
      case JCTableDataEvent.ADD_ROW:
        model.fireTableRowsInserted(first, last);
        break;
      case JCTableDataEvent.REMOVE_ROW:
        cancelEdit(false);
        model.fireTableRowsDeleted(first, last);
        break;
      case JCTableDataEvent.CHANGE_VALUE:
        if (e.getRow() >= 0)
        {
          model.fireTableRowsUpdated(e.getRow(), e.getRow());
        }
        else
        {
          model.fireTableDataChanged();
        }
        break;
      default:
        cancelEdit(false);
        model.fireTableStructureChanged();
        applySizes();
    }
    revalidate();
  }

  // ------------------------------------------------------------------ current cell and traversal

  /** The current cell, or null. */
  public JCCellPosition getCurrentCell()
  {
    return current == null ? null : new JCCellPosition(current.row, current.column);
  }

  public int getCurrentRow()
  {
    return current == null ? -1 : current.row;
  }

  public int getCurrentColumn()
  {
    return current == null ? -1 : current.column;
  }

  /** Moves the current cell (traverse type 11); a column below 0 means the first column. */
  public void setCurrentCell(int row, int column)
  {
    traverseTo(11, row, Math.max(column, 0));
  }

  /** Moves the current cell in a direction (see JCTraverseCellEvent); 4 wraps into the next row. */
  public boolean traverse(int type)
  {
    int rows = getNumRows(), cols = getNumColumns();
    if (rows == 0 || cols == 0)
    {
      return false;
    }
    if (current == null)
    {
      return traverseTo(type, 0, 0);
    }
    int r = current.row, c = current.column;
    int page = Math.max(1, getNumVisibleRows());
    switch (type)
    {
      case 5: return traverseTo(type, Math.max(0, r - page), c);
      case 6: return traverseTo(type, Math.min(rows - 1, r + page), c);
      case 7: return traverseTo(type, 0, c);
      case 8: return traverseTo(type, rows - 1, c);
      case 9: return traverseTo(type, r, 0);
      case 10: return traverseTo(type, r, cols - 1);
    }
    // single steps skip cells that are not traversable
    for (int i = 0; i < rows * cols; i++)
    {
      if (type == 1) r++;
      else if (type == 2) r--;
      else if (type == 3) c--;
      else c++;
      if (c >= cols) { c = 0; r++; }
      if (c < 0) { c = cols - 1; r--; }
      if (r >= rows || r < 0)
      {
        if (!traverseCycle || type == 1 || type == 2)
        {
          return false;
        }
        r = r < 0 ? rows - 1 : 0;
      }
      if (getCellStyle(r, c).isTraversable())
      {
        return traverseTo(type, r, c);
      }
    }
    return false;
  }

  /** Commits a running edit, sends the traverse events and moves; false if anything stopped it. */
  boolean traverseTo(int type, int row, int column)
  {
    int fromRow = getCurrentRow(), fromColumn = getCurrentColumn();
    if (row == fromRow && column == fromColumn)
    {
      return true;
    }
    if (!commitEdit(true))
    {
      return false;
    }
    JCTraverseCellEvent e = new JCTraverseCellEvent(this, type, fromRow, fromColumn, row, column);
    Object[] ls = traverseListeners.toArray();
    for (int i = 0; i < ls.length; i++)
    {
      ((JCTraverseCellListener) ls[i]).traverseCell(e);
    }
    int r = e.getNextRow(), c = e.getNextColumn();
    if (e.isCancelled() || r < 0 || c < 0 || r >= getNumRows() || c >= getNumColumns())
    {
      return false;
    }
    current = new JCCellPosition(r, c);
    makeVisible(r, c);
    view.repaint();
    ls = traverseListeners.toArray();
    for (int i = 0; i < ls.length; i++)
    {
      ((JCTraverseCellListener) ls[i]).afterTraverseCell(e);
    }
    return true;
  }

  // ------------------------------------------------------------------ editing

  public boolean isEditable(int row, int column)
  {
    return dataSource instanceof EditableTableDataModel && getCellStyle(row, column).isEditable();
  }

  /** Starts editing the cell with its style's editor; false if it cannot be edited or the before event is cancelled. */
  public boolean beginEdit(int row, int column)
  {
    return beginEdit(row, column, null);
  }

  boolean beginEdit(int row, int column, AWTEvent event)
  {
    if (row < 0 || column < 0 || row >= getNumRows() || column >= getNumColumns())
    {
      return false;
    }
    if (editor != null && editRow == row && editColumn == column)
    {
      return true;
    }
    if (!traverseTo(11, row, column) || !commitEdit(true) || !isEditable(row, column))
    {
      return false;
    }
    JCCellEditor ed = getCellStyle(row, column).getCellEditor();
    if (ed == null)
    {
      return false;
    }
    JCEditCellEvent before = new JCEditCellEvent(this, row, column, JCEditCellEvent.BEFORE_EDIT_CELL, event);
    fireJCEditCellEvent(before);
    if (before.isCancelled())
    {
      return false;
    }
    Rectangle r = view.getCellRect(row, column, false);
    cellInfo.setCell(this, row, column, r.width, r.height);
    ed.initialize(event, cellInfo, dataSource.getTableDataItem(row, column));
    editor = ed;
    editRow = row;
    editColumn = column;
    ed.addCellEditorListener(editorListener);
    editorKeyHandler = keyHandler;
    Component comp = ed.getComponent();
    comp.addKeyListener(editorKeyHandler);
    internalEdit = true;
    try
    {
      view.editCellAt(row, column);
    }
    finally
    {
      internalEdit = false;
    }
    editFocus = focus(comp);
    comp.setVisible(true);
    fireJCEditCellEvent(new JCEditCellEvent(this, row, column, JCEditCellEvent.EDIT_CELL, event));
    return true;
  }

  /** Ends the edit: the editor must agree (stopCellEditing), then its value goes to the data source. */
  public boolean commitEdit(boolean repaint)
  {
    if (editor == null)
    {
      return true;
    }
    if (!editor.stopCellEditing())
    {
      return false;
    }
    Object value = editor.getCellEditorValue();
    int row = editRow, column = editColumn;
    closeEditor();
    if (dataSource instanceof EditableTableDataModel)
    {
      ((EditableTableDataModel) dataSource).setTableDataItem(value, row, column);
    }
    fireJCEditCellEvent(new JCEditCellEvent(this, row, column, JCEditCellEvent.AFTER_EDIT_CELL, null));
    return true;
  }

  /** Drops the edit without writing. */
  public void cancelEdit(boolean repaint)
  {
    if (editor == null)
    {
      return;
    }
    editor.cancelCellEditing();
    int row = editRow, column = editColumn;
    closeEditor();
    fireJCEditCellEvent(new JCEditCellEvent(this, row, column, JCEditCellEvent.AFTER_EDIT_CELL, null));
  }

  private void closeEditor()
  {
    JCCellEditor ed = editor;
    editor = null;
    editRow = editColumn = -1;
    ed.removeCellEditorListener(editorListener);
    ed.getComponent().removeKeyListener(editorKeyHandler);
    view.removeEditor();
  }

  /** The component of the running edit, or null. */
  public Component getEditingComponent()
  {
    return editor == null ? null : editor.getComponent();
  }

  JCCellEditor getEditor()
  {
    return editor;
  }

  /** Sends an edit event to the edit listeners, by its type. */
  protected void fireJCEditCellEvent(JCEditCellEvent e)
  {
    Object[] ls = editListeners.toArray();
    for (int i = 0; i < ls.length; i++)
    {
      JCEditCellListener l = (JCEditCellListener) ls[i];
      if (e.getType() == JCEditCellEvent.BEFORE_EDIT_CELL) l.beforeEditCell(e);
      else if (e.getType() == JCEditCellEvent.EDIT_CELL) l.editCell(e);
      else l.afterEditCell(e);
    }
  }

  /** Focuses the component or its first focusable child; returns the one that took the request. */
  private static Component focus(Component c)
  {
    if (c.isFocusable() && c.isEnabled() && c.requestFocusInWindow())
    {
      return c;
    }
    Component[] children = c instanceof Container ? ((Container) c).getComponents() : new Component[0];
    for (int i = 0; i < children.length; i++)
    {
      Component f = focus(children[i]);
      if (f != null)
      {
        return f;
      }
    }
    return null;
  }

  public KeyInputHandler getKeyInputHandler()
  {
    return keyHandler;
  }

  // ------------------------------------------------------------------ selection

  public JCSelection getSelectionModel()
  {
    return selection;
  }

  public void setSelectionModel(JCSelection selection)
  {
    this.selection = selection;
    repaint();
  }

  public void createDefaultSelectionModel()
  {
    setSelectionModel(new JCSelection(this));
  }

  /** 0 none, 1 single cell, 2 one range, 3 several ranges. */
  public int getSelectionPolicy()
  {
    return selectionPolicy;
  }

  public void setSelectionPolicy(int policy)
  {
    selectionPolicy = policy;
  }

  /** The selected ranges, or null when nothing is selected. */
  public Collection getSelectedCells()
  {
    List ranges = selection == null ? null : selection.getRanges();
    return ranges == null || ranges.isEmpty() ? null : new ArrayList(ranges);
  }

  public void setSelectedCells(JCCellRange range)
  {
    selection.setSelection(range);
  }

  public void setSelection(int r1, int c1, int r2, int c2)
  {
    selection.setSelection(new JCCellRange(r1, c1, r2, c2));
  }

  public void clearSelection()
  {
    if (selection != null)
    {
      selection.getRanges().clear();
    }
    repaint();
  }

  public void selectAll()
  {
    if (getNumRows() > 0 && getNumColumns() > 0)
    {
      selection.setSelection(new JCCellRange(0, 0, getNumRows() - 1, getNumColumns() - 1));
    }
  }

  /** Sends phase 0 (beforeSelect), 1 (select) or 2 (afterSelect); false if beforeSelect cancelled. */
  boolean fireSelect(int phase, JCCellRange range)
  {
    JCSelectEvent e = new JCSelectEvent(this, range);
    Object[] ls = selectListeners.toArray();
    for (int i = 0; i < ls.length; i++)
    {
      JCSelectListener l = (JCSelectListener) ls[i];
      if (phase == 0) l.beforeSelect(e);
      else if (phase == 1) l.select(e);
      else l.afterSelect(e);
    }
    return !e.isCancelled();
  }

  public void setSelectIncludeLabels(boolean b) { selectIncludeLabels = b; }

  /** 0 draws no frame around the current cell, any other value does. */
  public void setFocusIndicator(int indicator)
  {
    focusIndicator = indicator;
    view.repaint();
  }

  public Color getSelectedBackground() { return selectedBackground; }
  public void setSelectedBackground(Color c) { selectedBackground = c; view.repaint(); }
  public Color getSelectedForeground() { return selectedForeground; }
  public void setSelectedForeground(Color c) { selectedForeground = c; view.repaint(); }

  // ------------------------------------------------------------------ listeners

  public void addSelectListener(JCSelectListener l) { add(selectListeners, l); }
  public void removeSelectListener(JCSelectListener l) { selectListeners.remove(l); }
  public void addTraverseCellListener(JCTraverseCellListener l) { add(traverseListeners, l); }
  public void removeTraverseCellListener(JCTraverseCellListener l) { traverseListeners.remove(l); }
  public void addEditCellListener(JCEditCellListener l) { add(editListeners, l); }
  public void removeEditCellListener(JCEditCellListener l) { editListeners.remove(l); }
  public void addCellDisplayListener(JCCellDisplayListener l) { add(displayListeners, l); }
  public void removeCellDisplayListener(JCCellDisplayListener l) { displayListeners.remove(l); }
  private static void add(List list, Object l)
  {
    if (!list.contains(l))
    {
      list.add(l);
    }
  }

  // ------------------------------------------------------------------ cell styles

  /** The style in force for the cell (row or column may be -997): the live object, possibly shared. */
  public CellStyleModel getCellStyle(int row, int column)
  {
    Object[] best = allStyle;
    if (row != ALL && column != ALL)
    {
      best = later(best, (Object[]) cellStyles.get(new Point(row, column)));
    }
    if (row != ALL)
    {
      best = later(best, (Object[]) rowStyles.get(new Integer(row)));
    }
    if (column != ALL)
    {
      best = later(best, (Object[]) columnStyles.get(new Integer(column)));
    }
    return best == null ? defaultStyle : (CellStyleModel) best[0];
  }

  /** A copy of the cell's style, to change and put back with setCellStyle. */
  public CellStyleModel getUniqueCellStyle(int row, int column)
  {
    return (CellStyleModel) getCellStyle(row, column).clone();
  }

  /** Sets the style of a cell, a whole row (column -997), a whole column (row -997) or all cells. */
  public void setCellStyle(int row, int column, CellStyleModel style)
  {
    Object[] entry = new Object[] {style, new Integer(++styleCount)};
    if (row == ALL && column == ALL)
    {
      cellStyles.clear();
      rowStyles.clear();
      columnStyles.clear();
      allStyle = entry;
    }
    else if (row == ALL)
    {
      columnStyles.put(new Integer(column), entry);
    }
    else if (column == ALL)
    {
      rowStyles.put(new Integer(row), entry);
    }
    else
    {
      cellStyles.put(new Point(row, column), entry);
    }
    if (repaintEnabled)
    {
      view.repaint();
    }
  }

  private static Object[] later(Object[] a, Object[] b)
  {
    if (a == null) return b;
    if (b == null) return a;
    return ((Integer) a[1]).intValue() > ((Integer) b[1]).intValue() ? a : b;
  }

  public CellStyleModel getDefaultCellStyle()
  {
    return defaultStyle;
  }

  // ------------------------------------------------------------------ sizes and display

  /** Pixel width of a column (or -997 for all); -999 means the width comes from the char width. */
  public void setPixelWidth(int column, int width)
  {
    setSize(pixelWidths, column, width);
  }

  public int getPixelWidth(int column)
  {
    return value(pixelWidths, column, NOVALUE);
  }

  public void setCharWidth(int column, int chars)
  {
    setSize(charWidths, column, chars);
  }

  private void setSize(Map map, int column, int value)
  {
    if (column == ALL)
    {
      map.clear();
    }
    map.put(new Integer(column), new Integer(value));
    applySizes();
  }

  private static int value(Map map, int column, int dflt)
  {
    Integer v = (Integer) map.get(new Integer(column));
    if (v == null)
    {
      v = (Integer) map.get(new Integer(ALL));
    }
    return v == null ? dflt : v.intValue();
  }

  /** Row height in pixels for all rows (-997); -999 means it comes from the char height. */
  public void setPixelHeight(int row, int height)
  {
    // The row argument is ignored in this stub, so every row gets this height; in the library's
    // JCTable the row argument chooses which row is set, and only the all-rows value applies the
    // height to every row.
    pixelHeight = height;
    applySizes();
  }

  public void setCharHeight(int row, int lines)
  {
    // As with setPixelHeight, this stub ignores the row argument and applies the line count to
    // every row, while the library's JCTable sets the height of only the given row unless the
    // all-rows value is passed.
    charHeight = lines;
    applySizes();
  }

  public void setColumnHidden(int column, boolean hidden)
  {
    if (hidden)
    {
      hiddenColumns.add(new Integer(column));
    }
    else
    {
      hiddenColumns.remove(new Integer(column));
    }
    applySizes();
  }

  /** The width the column really has on screen. */
  public int getColumnPixelWidth(int column)
  {
    TableColumn tc = tableColumn(column);
    return tc == null ? 0 : tc.getWidth();
  }

  private TableColumn tableColumn(int column)
  {
    TableColumnModel cm = view.getColumnModel();
    for (int i = 0; i < cm.getColumnCount(); i++)
    {
      if (cm.getColumn(i).getModelIndex() == column)
      {
        return cm.getColumn(i);
      }
    }
    return null;
  }

  private void applySizes()
  {
    FontMetrics fm = view.getFontMetrics(view.getFont());
    view.setRowHeight(pixelHeight != NOVALUE ? pixelHeight : charHeight * fm.getHeight() + 4);
    TableColumnModel cm = view.getColumnModel();
    for (int i = 0; i < cm.getColumnCount(); i++)
    {
      TableColumn tc = cm.getColumn(i);
      int c = tc.getModelIndex();
      if (hiddenColumns.contains(new Integer(c)))
      {
        tc.setMinWidth(0);
        tc.setMaxWidth(0);
        tc.setPreferredWidth(0);
        tc.setWidth(0);
      }
      else
      {
        int w = getPixelWidth(c);
        if (w == NOVALUE)
        {
          w = value(charWidths, c, 10) * fm.charWidth('n') + 6;
        }
        tc.setMaxWidth(Integer.MAX_VALUE);
        tc.setMinWidth(Math.min(15, w));
        tc.setPreferredWidth(w);
        tc.setWidth(w);
      }
    }
    revalidate();
    repaint();
  }

  /** Number of rows the table asks room for. */
  public void setVisibleRows(int rows)
  {
    visibleRows = rows;
    revalidate();
  }

  public int getVisibleRows()
  {
    return visibleRows;
  }

  /** Rows that fit into the visible part now. */
  public int getNumVisibleRows()
  {
    int h = scroll.getViewport().getExtentSize().height;
    return h > 0 ? h / view.getRowHeight() : visibleRows;
  }

  public void setCellBorderWidth(int width)
  {
    view.setShowGrid(width > 0);
    view.setIntercellSpacing(new Dimension(width, width));
  }

  public void setColumnLabelDisplay(boolean show)
  {
    columnLabelDisplay = show;
    scroll.setColumnHeaderView(show ? view.getTableHeader() : null);
  }

  /** Row labels are not drawn by this stand-in; the setting is kept. */
  public void setRowLabelDisplay(boolean show) { rowLabelDisplay = show; }

  /** Scroll bars are shown as needed; the settings are kept. */
  public void setVertSBPosition(int position) { vertSBPosition = position; }
  public void setHorizSBDisplay(int display) { horizSBDisplay = display; }

  /** Whether traversing past the last cell starts again at the first. */
  public void setTraverseCycle(boolean cycle) { traverseCycle = cycle; }

  /** Kept settings; columns can always be resized by dragging the header. */
  public void setAllowResizeBy(int by) { allowResizeBy = by; }
  public void setResizeEven(boolean even) { resizeEven = even; }

  /** This stand-in has no popup menu; the setting is kept. */
  public void setPopupMenuEnabled(boolean enabled) { popupMenuEnabled = enabled; }

  public void setRepaintEnabled(boolean enabled)
  {
    repaintEnabled = enabled;
    if (enabled)
    {
      view.repaint();
    }
  }

  public boolean isRepaintEnabled()
  {
    return repaintEnabled;
  }

  /** The component that takes the table's focus: the Swing table. */
  public JComponent getFocusManager()
  {
    return view;
  }

  /** This stand-in binds no mouse actions to cells (0); a press selects. */
  public int getAction(MouseEvent e, int row, int column)
  {
    return 0;
  }

  /** This stand-in freezes no rows or columns. */
  public int getFrozenRows() { return 0; }
  public int getFrozenColumns() { return 0; }

  protected CellSize getRowCellSize(int row)
  {
    return new CellSize(view.getRowHeight());
  }

  protected CellSize getColumnCellSize(int column)
  {
    return new CellSize(getColumnPixelWidth(column));
  }

  public boolean isCellVisible(int row, int column)
  {
    if (row < 0 || column < 0 || row >= getNumRows() || column >= getNumColumns())
    {
      return false;
    }
    Rectangle r = view.getCellRect(row, column, true);
    return r.width > 0 && view.getVisibleRect().contains(r);
  }

  public boolean isRowVisible(int row)
  {
    return row >= 0 && row < getNumRows() && view.getVisibleRect().intersects(view.getCellRect(row, 0, true));
  }

  public boolean isColumnVisible(int column)
  {
    return column >= 0 && column < getNumColumns() && view.getVisibleRect().intersects(view.getCellRect(0, column, true));
  }

  public void makeVisible(int row, int column)
  {
    if (row >= 0 && row < getNumRows() && column >= 0 && column < getNumColumns())
    {
      view.scrollRectToVisible(view.getCellRect(row, column, true));
    }
  }

  public void makeRowVisible(int row)
  {
    makeVisible(row, Math.max(0, getCurrentColumn()));
  }

  public void setTopRow(int row)
  {
    if (row >= 0 && row < getNumRows())
    {
      JViewport vp = scroll.getViewport();
      int max = Math.max(0, view.getHeight() - vp.getExtentSize().height);
      vp.setViewPosition(new Point(vp.getViewPosition().x, Math.min(max, view.getCellRect(row, 0, true).y)));
    }
  }

  public void layoutAreas()
  {
    revalidate();
    repaint();
  }

  public void updateUI()
  {
    super.updateUI();
    if (view != null)
    {
      revalidate();
      view.repaint();
    }
  }

  public CellAreaHandler getCellAreaHandler()
  {
    return cellArea;
  }

  public CellAreaHandler getDataView()
  {
    return cellArea;
  }

  /** The Swing table that draws this table. */
  public JTable getView()
  {
    return view;
  }

  /** The cell area: cell info, hit test, repaint and editor lookup. */
  public class CellAreaHandler
  {
    public void setTableCellInfo(JCTableCellInfo info)
    {
      cellInfo = info;
    }

    /** Row at a point of the table (-1 on the header or below the rows). */
    public int getRow(int x, int y)
    {
      Point p = SwingUtilities.convertPoint(JCTable.this, x, y, view);
      return p.y < view.getVisibleRect().y ? -1 : view.rowAtPoint(p);
    }

    public CellAreaHandler getCellAreaRenderer()
    {
      return this;
    }

    public void repaintRange(int r1, int c1, int r2, int c2)
    {
      int rows = getNumRows(), cols = getNumColumns();
      if (rows == 0 || cols == 0)
      {
        return;
      }
      Rectangle a = view.getCellRect(clip(r1, rows), clip(c1, cols), true);
      view.repaint(a.union(view.getCellRect(clip(r2, rows), clip(c2, cols), true)));
    }

    public JCCellEditor getCellEditor(int row, int column)
    {
      return getCellStyle(row, column).getCellEditor();
    }

    private int clip(int v, int n)
    {
      return Math.max(0, Math.min(n - 1, v));
    }
  }

  // ------------------------------------------------------------------ Swing side

  /** Lets the scroll pane fill the table; other children (invisible helpers) get no room. */
  private class Fill implements LayoutManager
  {
    public void addLayoutComponent(String name, Component comp) {}
    public void removeLayoutComponent(Component comp) {}

    public Dimension preferredLayoutSize(Container parent)
    {
      return grow(scroll.getPreferredSize(), parent.getInsets());
    }

    public Dimension minimumLayoutSize(Container parent)
    {
      return grow(scroll.getMinimumSize(), parent.getInsets());
    }

    public void layoutContainer(Container parent)
    {
      Insets i = parent.getInsets();
      scroll.setBounds(i.left, i.top, parent.getWidth() - i.left - i.right, parent.getHeight() - i.top - i.bottom);
    }

    private Dimension grow(Dimension d, Insets i)
    {
      return new Dimension(d.width + i.left + i.right, d.height + i.top + i.bottom);
    }
  }

  /** Reads the data source live for the Swing table. */
  private class Model extends AbstractTableModel
  {
    public int getRowCount() { return dataSource == null ? 0 : dataSource.getNumRows(); }
    public int getColumnCount() { return dataSource == null ? 0 : dataSource.getNumColumns(); }
    public Object getValueAt(int row, int column) { return dataSource.getTableDataItem(row, column); }

    public String getColumnName(int column)
    {
      Object label = dataSource.getTableColumnLabel(column);
      return label == null ? "" : label.toString();
    }
  }

  /** Default data source: no rows, no columns. */
  private static class EmptyData extends com.klg.jclass.table.data.AbstractDataSource
  {
    public int getNumRows() { return 0; }
    public int getNumColumns() { return 0; }
    public Object getTableDataItem(int row, int column) { return null; }
    public Object getTableColumnLabel(int column) { return null; }
  }

  /** Draws a cell through the renderer of its style. */
  private class Renderer implements TableCellRenderer
  {
    private final LightCell light = new LightCell();

    public Component getTableCellRendererComponent(JTable t, Object value, boolean selected, boolean focus, int row, int column)
    {
      if (!displayListeners.isEmpty())
      {
        JCCellDisplayEvent e = new JCCellDisplayEvent(JCTable.this, row, column, value);
        Object[] ls = displayListeners.toArray();
        for (int i = 0; i < ls.length; i++)
        {
          ((JCCellDisplayListener) ls[i]).cellDisplay(e);
        }
      }
      Rectangle r = view.getCellRect(row, column, false);
      cellInfo.setCell(JCTable.this, row, column, r.width, r.height);
      JCCellRenderer renderer = getCellStyle(row, column).getCellRenderer();
      if (renderer instanceof JCComponentCellRenderer)
      {
        return ((JCComponentCellRenderer) renderer).getRendererComponent(cellInfo, value, selected);
      }
      light.set((JCLightCellRenderer) renderer, value, selected);
      return light;
    }
  }

  /** Component that paints a light renderer. */
  private class LightCell extends JComponent
  {
    private JCLightCellRenderer renderer;
    private Object value;
    private boolean selected;

    void set(JCLightCellRenderer renderer, Object value, boolean selected)
    {
      this.renderer = renderer;
      this.value = value;
      this.selected = selected;
    }

    protected void paintComponent(Graphics g)
    {
      g.setColor(selected ? cellInfo.getSelectedBackground() : cellInfo.getBackground());
      g.fillRect(0, 0, getWidth(), getHeight());
      if (renderer != null)
      {
        renderer.draw(g, cellInfo, value, selected);
      }
    }
  }

  /** Hands the running edit's component to the Swing table. */
  private class EditorAdapter extends AbstractCellEditor implements TableCellEditor
  {
    public Component getTableCellEditorComponent(JTable t, Object value, boolean selected, int row, int column)
    {
      return editor.getComponent();
    }

    public Object getCellEditorValue() { return editor == null ? null : editor.getCellEditorValue(); }
    public boolean stopCellEditing() { return commitEdit(true); }
    public void cancelCellEditing() { cancelEdit(true); }
  }

  /** The Swing table: its own mouse and key handling is replaced by this table's. */
  private class View extends JTable
  {
    private final Renderer renderer = new Renderer();
    private final EditorAdapter editorAdapter = new EditorAdapter();
    private Input input;

    View()
    {
      super(model);
      setAutoResizeMode(AUTO_RESIZE_OFF);
      putClientProperty("JTable.autoStartsEdit", Boolean.FALSE);
      getTableHeader().setReorderingAllowed(false);
      // the header shows the data source's labels live, as the cells do
      final TableCellRenderer header = getTableHeader().getDefaultRenderer();
      getTableHeader().setDefaultRenderer(new TableCellRenderer()
      {
        public Component getTableCellRendererComponent(JTable t, Object v, boolean s, boolean f, int r, int c)
        {
          return header.getTableCellRendererComponent(t, model.getColumnName(c), s, f, r, c);
        }
      });
      input = new Input();
      updateUI();
      getTableHeader().addMouseListener(input);
      getTableHeader().addMouseMotionListener(input);
      getColumnModel().addColumnModelListener(input);
    }

    public void updateUI()
    {
      super.updateUI();
      MouseListener[] ml = getMouseListeners();
      for (int i = 0; i < ml.length; i++) removeMouseListener(ml[i]);
      MouseMotionListener[] mml = getMouseMotionListeners();
      for (int i = 0; i < mml.length; i++) removeMouseMotionListener(mml[i]);
      KeyListener[] kl = getKeyListeners();
      for (int i = 0; i < kl.length; i++) removeKeyListener(kl[i]);
      setInputMap(WHEN_FOCUSED, new InputMap());
      setInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, new InputMap());
      if (input != null)
      {
        addMouseListener(input);
        addMouseMotionListener(input);
        addKeyListener(input);
      }
    }

    public TableCellRenderer getCellRenderer(int row, int column) { return renderer; }
    public TableCellEditor getCellEditor(int row, int column) { return editorAdapter; }
    public boolean isCellEditable(int row, int column) { return internalEdit; }

    public boolean editCellAt(int row, int column, java.util.EventObject e)
    {
      return internalEdit ? super.editCellAt(row, column, e) : beginEdit(row, column);
    }

    public boolean isCellSelected(int row, int column)
    {
      return selection != null && selection.isSelected(row, column);
    }

    public Dimension getPreferredScrollableViewportSize()
    {
      return new Dimension(getPreferredSize().width, visibleRows * getRowHeight());
    }

    protected void configureEnclosingScrollPane()
    {
      if (columnLabelDisplay)
      {
        super.configureEnclosingScrollPane();
      }
    }

    protected void paintComponent(Graphics g)
    {
      super.paintComponent(g);
      if (focusIndicator != 0 && current != null && current.row < getRowCount() && current.column < getColumnCount())
      {
        Rectangle r = getCellRect(current.row, current.column, true);
        g.setColor(getForeground());
        g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
      }
    }
  }

  /** Mouse, key and column events of the Swing table, passed on to this table. */
  private class Input implements MouseListener, MouseMotionListener, KeyListener, TableColumnModelListener
  {
    public void mousePressed(MouseEvent e)
    {
      forward(e);
      if (e.getSource() == view.getTableHeader())
      {
        int column = view.getTableHeader().columnAtPoint(e.getPoint());
        if (view.getTableHeader().getResizingColumn() == null && column >= 0 && selection != null)
        {
          selection.select(mode(e), -1, view.convertColumnIndexToModel(column));
        }
        return;
      }
      int row = view.rowAtPoint(e.getPoint()), column = view.columnAtPoint(e.getPoint());
      if (row < 0 || column < 0)
      {
        return;
      }
      view.requestFocusInWindow();
      if (!traverseTo(0, row, column))
      {
        return;
      }
      if (selection != null && (e.isShiftDown() || e.isControlDown() || !selection.isSelected(row, column)))
      {
        selection.select(mode(e), row, column);
      }
      if (SwingUtilities.isLeftMouseButton(e) && isEditable(row, column))
      {
        beginEdit(row, column, e);
      }
    }

    public void mouseDragged(MouseEvent e)
    {
      forward(e);
      int row = view.rowAtPoint(e.getPoint()), column = view.columnAtPoint(e.getPoint());
      if (e.getSource() == view && editor == null && row >= 0 && column >= 0 && SwingUtilities.isLeftMouseButton(e)
          && getSelectedCells() != null && !selection.isSelected(row, column))
      {
        selection.select(2, row, column);
      }
    }

    private int mode(MouseEvent e)
    {
      return e.isShiftDown() ? 2 : e.isControlDown() ? 1 : 0;
    }

    public void mouseReleased(MouseEvent e) { forward(e); }
    public void mouseClicked(MouseEvent e) { forward(e); }
    public void mouseEntered(MouseEvent e) { forward(e); }
    public void mouseExited(MouseEvent e) { forward(e); }
    public void mouseMoved(MouseEvent e) { forward(e); }

    private void forward(MouseEvent e)
    {
      MouseEvent m = SwingUtilities.convertMouseEvent((Component) e.getSource(), e, JCTable.this);
      if (m.getID() == MouseEvent.MOUSE_MOVED || m.getID() == MouseEvent.MOUSE_DRAGGED)
      {
        processMouseMotionEvent(m);
      }
      else
      {
        processMouseEvent(m);
      }
    }

    // the table's key listeners first, then the key handler
    public void keyPressed(KeyEvent e)
    {
      KeyListener[] ls = getKeyListeners();
      for (int i = 0; i < ls.length; i++) ls[i].keyPressed(e);
      if (keyHandler != null) keyHandler.keyPressed(e);
    }

    public void keyTyped(KeyEvent e)
    {
      if (editor != null && editFocus != null)
      {
        // typed before the new editor got the focus (the key that started the edit): pass it on
        e.consume();
        KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(editFocus,
            new KeyEvent(editFocus, e.getID(), e.getWhen(), e.getModifiers(), e.getKeyCode(), e.getKeyChar()));
        return;
      }
      KeyListener[] ls = getKeyListeners();
      for (int i = 0; i < ls.length; i++) ls[i].keyTyped(e);
      if (keyHandler != null) keyHandler.keyTyped(e);
    }

    public void keyReleased(KeyEvent e)
    {
      KeyListener[] ls = getKeyListeners();
      for (int i = 0; i < ls.length; i++) ls[i].keyReleased(e);
      if (keyHandler != null) keyHandler.keyReleased(e);
    }

    // a column dragged wider or narrower in the header
    public void columnMarginChanged(ChangeEvent ce)
    {
      TableColumn tc = view.getTableHeader().getResizingColumn();
      if (tc == null)
      {
        return;
      }
      int column = tc.getModelIndex();
      pixelWidths.put(new Integer(column), new Integer(tc.getWidth()));
      JCResizeCellEvent e = new JCResizeCellEvent(JCTable.this, column, tc.getWidth());
      Object[] ls = resizeListeners.toArray();
      for (int i = 0; i < ls.length; i++) ((JCResizeCellListener) ls[i]).beforeResizeCell(e);
      for (int i = 0; i < ls.length; i++) ((JCResizeCellListener) ls[i]).resizeCell(e);
      for (int i = 0; i < ls.length; i++) ((JCResizeCellListener) ls[i]).afterResizeCell(e);
    }

    public void columnAdded(TableColumnModelEvent e) {}
    public void columnRemoved(TableColumnModelEvent e) {}
    public void columnMoved(TableColumnModelEvent e) {}
    public void columnSelectionChanged(ListSelectionEvent e) {}
  }
}
