/*
 * Turns a JClass table into a row-oriented list widget that implements the framework's activate,
 * drag, single-selection and multi-selection interfaces. Rows come from a LiveTableData source.
 * The set, select and setSelectedObjects methods replace rows or pick them, mapping objects to
 * indices with lastIndexOf. User input arrives as select, key and mouse callbacks. These fill the
 * attached command objects, with this table as commander, and pass them to the Synchronizer
 * singleton. The quiete flag lets programmatic selection detach those listeners so it fires no
 * commands, and the inner ListSelection widens selection ranges to whole rows.
 */
package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.jwam.gui.interaction.IfMultiSelection;
import DE.gardetro.jwam.gui.interaction.IfSingleSelection;

import com.klg.jclass.table.CellSize;
import com.klg.jclass.table.CellStyleModel;
import com.klg.jclass.table.JCCellPosition;
import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.JCSelectEvent;
import com.klg.jclass.table.JCSelectListener;
import com.klg.jclass.table.JCSelection;
import com.klg.jclass.table.JCTable;
import com.klg.jclass.table.JCTraverseCellEvent;
import com.klg.jclass.table.JCTraverseCellListener;
import com.klg.jclass.table.KeyInputHandler;
import com.klg.jclass.table.MouseInputHandler;

import de.jwam.lang.contract.Contract;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.command.cmdCancelDrag;
import de.jwamx.technology.iafpf.command.cmdDrop;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.command.cmdSelect;
import de.jwamx.technology.iafpf.command.cmdStartDrag;
import de.jwamx.technology.iafpf.dragdrop.DnDOperation;
import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifDrag;

import java.awt.Color;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class PfJCListTable
  extends JCTable
  implements ifActivator, ifDrag, IfSingleSelection, IfMultiSelection,
             JCSelectListener, KeyListener, MouseListener 
{

  /**
   * initTable runs right after the JCTable constructor, so the selection model, key handler,
   * header and listeners are in place before the table is used.
   */
  public PfJCListTable()
  {
    super();
    initTable();
  }


  
  /**
   * Returns the name stored for the interaction interface given, which this table must implement.
   * Branches are tried in order: activator, drag, then either selection interface. A type such as
   * KeyListener passes the precondition but matches no branch, so result stays null and the
   * postcondition fails.
   */
  public String ifName(Class ifType)
  {
    Contract.require(ifType != null, this, "ifType not null");
    Contract.require(ifType.isAssignableFrom(getClass()), this, "this is instance of: " + ifType.getName());
  
    String result = null;
    if (ifType.isAssignableFrom(ifActivator.class))
    {
      result = this.getActivatorName();
    }
    else if (ifType.isAssignableFrom(ifDrag.class))
    {
      result = this.getDragName();
    }
    else if (   ifType.isAssignableFrom(IfSingleSelection.class)
             || ifType.isAssignableFrom(IfMultiSelection.class))
    {
      result = this.getSelectionName();
    }
    
    Contract.ensure(result != null, this, "result not null");
    return result;
  }


  public void attachActivateCommand(cmdObject cmd) 
  {
    Contract.require(cmd != null, this, "Command-Objekt-Referenz darf nicht null sein");

    _activateCommand = cmd;
  }
  
  /**
   * Both overloads write the single _activateCommand slot, so attaching either one replaces the
   * other.
   */
  public void attachActivateCommand(cmdActivate cmd) 
  {
    Contract.require(cmd != null, this, "Command-Objekt-Referenz darf nicht null sein");

    _activateCommand = cmd;
  }
  
  public void detachActivateCommand()
  {
    _activateCommand = null;
  }

  /**
   * Has no body, so calling it changes nothing on the table.
   */
  public void setEnabled(boolean enable)
  {
  }
  
  public void attachStartDragCommand(cmdStartDrag cmd) 
  {
    Contract.require(cmd != null, this, "Command-Objekt-Referenz darf nicht null sein");

    _dragStartDragCommand = cmd;
  }

  public void detachStartDragCommand()
  {
    _dragStartDragCommand = null;
  }  

  public void attachCancelDragCommand(cmdCancelDrag cmd) 
  {
    Contract.require(cmd != null, this, "Command-Objekt-Referenz darf nicht null sein");

    _dragCancelDragCommand = cmd;
  }

  public void detachCancelDragCommand()
  {
    _dragCancelDragCommand = null;
  }  

  public void attachDropFromCommand(cmdDrop cmd) 
  {
    Contract.require(cmd != null, this, "Command-Objekt-Referenz darf nicht null sein");

    _dragDropCommand = cmd;
  }

  public void detachDropFromCommand()
  {
    _dragDropCommand = null;
  }  

  /**
   * Returns null, firing nothing, when the first selected row is out of range or marked invalid by
   * the data source. isRowValid also repaints that row's background as a side effect. Otherwise
   * the attached command, if any, is fired and returned, which is null when none is attached.
   */
  public cmdStartDrag dragStartDrag() 
  {
    if ( !isRowValid(this.selectedIndex()) )
    	return null;
    
    if (_dragStartDragCommand != null)
    {
      _dragStartDragCommand.setCommander(this);
      Synchronizer s = Synchronizer.instance();
      s.synchronize(_dragStartDragCommand);
    }
    
    return _dragStartDragCommand;
  }

  public void dragCancelDrag() 
  {
    if (_dragCancelDragCommand != null)
    {
      _dragCancelDragCommand.setCommander(this);
      Synchronizer s = Synchronizer.instance();
      s.synchronize(_dragCancelDragCommand);
    }
  }

  public void dragDrop(DnDOperation dndAction) 
  {
    if (_dragDropCommand != null)
    {
      _dragDropCommand.setCommander(this);
      // The operation is stored before synchronizing, so the drop command carries the chosen
      // action when it runs.
      _dragDropCommand.setDnDAction(dndAction);
      Synchronizer s = Synchronizer.instance();
      s.synchronize(_dragDropCommand);
    }
  }


  /**
   * Also names the header's selection as this name plus "Header"; getTableHeader creates the
   * header if it does not exist yet.
   */
  public void setSelectionName(String iname)
  {
    selectionName = iname;
    getTableHeader().setSelectionName(iname+"Header");
  }

  public String getSelectionName()
  {
    return selectionName;
  }

  /**
   * The lower bound covers the -1 that selectedIndex returns when nothing is selected. The upper
   * bound rejects a row beyond the current row count.
   */
  public boolean isSelected()
  {
    return selectedIndex()>=0 && selectedIndex()<elementCount();
  }

  /**
   * Looks only at the first range and returns its start_row. If that range runs upward, for
   * example start_row 5 and end_row 3, the result is 5, not the smaller row.
   */
  public int selectedIndex()
  {
    if (getSelectedCells()==null) 
      return -1;
    Iterator it = getSelectedCells().iterator();
    if (!it.hasNext()) 
      return -1;
    JCCellRange range = (JCCellRange)it.next();
    return range.start_row;
  }
  
  public Object getSelectedObject()
  {
    if (isSelected())
    {
      // The index goes straight into the source list, so list order must match row order.
      return ((LiveTableData)getDataSource()).getListe().get(selectedIndex());
    }
    return null;
  }

  /**
   * Collects every row covered by every range, in range order. Rows covered by two overlapping
   * ranges are added twice.
   */
  public List getSelectedObjects()
  { List result = new ArrayList();
  
    if (getSelectedCells()!=null)
    {
      Iterator it = getSelectedCells().iterator();
      while(it.hasNext())
      {
        JCCellRange r = (JCCellRange)it.next();
        int start = r.start_row;
        int end = r.end_row;
        // Ranges may run upward, so bounds are swapped first; ranges 5..3 and 7..7 yield the
        // objects at rows 3, 4, 5 and 7.
        if (r.start_row>r.end_row) { start=r.end_row; end=r.start_row; }
        for (int i = start; i<=end; i++) { result.add(((LiveTableData)getDataSource()).getListe().get(i)); }
      }
    }
    return result;
  }
  
  /**
   * Runs on the Swing event thread, immediately if the caller is already on it. Any index outside
   * 0..elementCount()-1, including the -1 that lastIndexOf gives for a missing object, clears the
   * selection instead.
   */
  public void select(final int index)
  {
    invokeInEventDispatchThread(
      new Runnable() { public void run()
      {
        // Detaching the listeners keeps this programmatic selection from firing the select
        // commands through select(JCSelectEvent).
        unregisterObserver();
        if (index>=0 && index<elementCount())
	      { setCurrentCell(index,0);
	        setSelection(index,0,index,Integer.MAX_VALUE);
	        // Scrolls only when the row's first cell is not already visible.
	        if (!isCellVisible(index,0))
	          makeRowVisible(index);
	      }
	      else
	        clearSelection();
        registerObserver();
      }});
  }

  public void select(Object o)
  {
    // lastIndexOf picks the later row when the object occurs twice.
    select(((LiveTableData)getDataSource()).getListe().lastIndexOf(o));
  }

  /**
   * The first object decides whether anything is selected. If it is absent or the list is empty,
   * the result is an empty selection even when later objects are present. For list [a,b,c,d] and
   * objects [b,x,d], row 1 is selected and row 3 is requested through addSelection, while x is
   * skipped.
   */
  public void setSelectedObjects(final List objects)
  {
    invokeInEventDispatchThread(
      new Runnable() { public void run()
      {
        unregisterObserver();
        clearSelection();
        List dataListe = ((LiveTableData)getDataSource()).getListe();
	      if (objects.size()>0 && dataListe.contains(objects.get(0)))
	      { int index = dataListe.lastIndexOf(objects.get(0));
	        setCurrentCell(index,0);
	        setSelection(index,-1,index,Integer.MAX_VALUE);
	        for (int i = 1; i<objects.size(); i++)
	        { index = dataListe.lastIndexOf(objects.get(i));
	          if (index>=0) getSelectionModel().addSelection(index,-1,index,Integer.MAX_VALUE);
	        }
	      }
	      registerObserver();
      }});
  }

  public void enable(int index)
  {
    throw new UnsupportedOperationException();
  }

  public void disable(int index)
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Unlike set(Map), the list is replaced on the calling thread, while select(0) defers itself to
   * the event thread when called from elsewhere.
   */
  public void set(List items)
  {
    ((LiveTableData)getDataSource()).setListe(items);
    
    if (items!=null && items.size()>0)
    {
      select(0);
      for (int i = 0; i<items.size(); i++) 
      {
        if (isRowValid(i)) { setBackgroundColorFromModel(i); }
      }
    }
    else { clearSelection(); }  
  }
  
  /**
   * The whole update, including the data swap, is deferred to the event thread. Rows are counted
   * by map size, so a map with three entries repaints rows 0 to 2.
   */
  public void set(Map map)
  {
    final Map mappe = map;
    invokeInEventDispatchThread(
      new Runnable() {public void run()
      {
        ((LiveTableData)getDataSource()).setMap(mappe);
        if (mappe!=null && mappe.size()>0)
        {
          select(0);
          for (int i = 0; i<mappe.size(); i++)
          {
            if (isRowValid(i)) { setBackgroundColorFromModel(i); }
          }
        }
        else { clearSelection(); }  
      }
    } );
  }

  /**
   * Reports the data source's row count, whatever its type.
   */
  public int elementCount()
  {
    return getDataSource().getNumRows();
  }

  public void attachSelectCommand(cmdSelect cmd)
  {
    Contract.require(cmd != null, this, "Command-Objekt-Referenz darf nicht null sein");
    // selectCommand and selectCmdObject are separate slots, so both can be attached and both fire
    // on one selection; detachSelectCommand clears both.
    selectCommand=cmd;
  }
  
  public void attachSelectCommand(cmdObject cmd)
  {
    Contract.require(cmd != null, this, "Command-Objekt-Referenz darf nicht null sein");
    selectCmdObject=cmd;
  }
  
  public void detachSelectCommand()
  {
    selectCommand = null;
    selectCmdObject = null;
  }

  public void attachSelectCompletedCommand(cmdObject cmd)
  {
    throw new UnsupportedOperationException();
  }

  public void detachSelectCompletedCommand()
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Besides answering, it recolours the row: pale red when the source reports it invalid, white
   * otherwise. With a data source other than LiveTableData, every row, even a negative one, counts
   * as valid and nothing is painted.
   */
  private boolean isRowValid(int row)
  {
    if (getDataSource() instanceof LiveTableData)
    {
      if (row<0||row>=getNumRows()) { return false; }
      if (!((LiveTableData)getDataSource()).isRowValid(row))
      {
        setBackground(row,getUngueltigColor());
        return false;
      } 
      setBackground(row,Color.white);
    }
    return true;
  }
  
  private void setBackgroundColorFromModel(int row)
  {
    if (getDataSource() instanceof LiveTableData)
    {
      if (row<0||row>=getNumRows()) { return; }
      Color backgroundColor = ((LiveTableData)getDataSource()).getBackgroundColorFromModel(row);
      // A null model colour leaves the row's current background in place.
      if (backgroundColor!=null) { setBackground(row,backgroundColor); }
    }
  }
  
  /**
   * Applies the colour to each column of the row, calling setCellStyle only for cells whose
   * background differs.
   */
  private void setBackground(int row, Color color)
  { CellStyleModel style;
    for (int i = 0; i<getNumColumns();i++)
    { 
      style=getUniqueCellStyle(row,i);
      if (!style.getBackground().equals(color))
      { style.setBackground(color);
        setCellStyle(row,i,style);
      }
    }
  }

  /**
   * Created lazily by getUngueltigColor as RGB 255,200,200, a pale red.
   */
  private Color ungueltigColor;

  public Color getUngueltigColor()
  {
    if (ungueltigColor==null)
    {
      ungueltigColor = new Color(255,200,200);
    }
    
    return ungueltigColor;
  }

  /**
   * Fires only when the event's start row is non-negative and the table has at least one row. The
   * select command receives the start row as its index, and the plain command object fires after
   * it. While quiete is true this listener is detached and the method is not called.
   */
  public void select(JCSelectEvent e)
  { 
    if (e.getStartRow() >= 0 && elementCount() >= 1)
    {
      if (selectCommand != null)
      { 
        selectCommand.setCommander(this);
        selectCommand.setSelectIndex( e.getStartRow());
        Synchronizer s = Synchronizer.instance();
        s.synchronize(selectCommand);
      }
      if (selectCmdObject != null)
      { 
        selectCmdObject.setCommander(this);
        Synchronizer s = Synchronizer.instance();
        s.synchronize(selectCmdObject);
      }
    }
  }

  public void beforeSelect(JCSelectEvent e)
  {
  }
  
  public void afterSelect(JCSelectEvent e)
  {
  }

  /**
   * shiftDown, controlDown and keyCode are recorded by mousePressed and keyPressed, then read and
   * reset to false and 0 by TraverseCellListener.afterTraverseCell.
   */
  private boolean shiftDown;
  private boolean controlDown;
  private int keyCode;
  private PfTableHeader header;
  private boolean mouseOverHeader = false;
  
  /**
   * A negative row from the cell area is ignored, so only double clicks on data rows activate.
   */
  public void mouseClicked(MouseEvent e)
  { int row = getCellAreaHandler().getRow(e.getX(),e.getY());
    if (e.getClickCount()==2 && row>=0)
    {
      activate();
    }
  }

  public void mousePressed(MouseEvent e)
  { shiftDown = e.isShiftDown();
    controlDown = e.isControlDown();
  }

  public void mouseReleased(MouseEvent e)
  {
  }

  public void mouseEntered(MouseEvent e)
  {
  }

  public void mouseExited(MouseEvent e)
  {
  }

    
  protected void processMouseMotionEvent(MouseEvent evt) 
  {
    // Recorded before normal processing so that dragDnDOperations offers no operations while the
    // pointer is at a position where the cell area reports no row.
    mouseOverHeader = getCellAreaHandler().getRow(evt.getX(),evt.getY()) < 0;
    super.processMouseMotionEvent(evt);
  }
  
  public void keyTyped(KeyEvent e) 
  { 
    // A typed Enter has key char '\n', which equals the VK_ENTER code, so pressing Enter
    // activates.
    if (e.getKeyChar() == KeyEvent.VK_ENTER)
    { activate();
    }
  }
  
  public void keyPressed(KeyEvent e)
  { keyCode = e.getKeyCode();
    shiftDown = e.isShiftDown();
    controlDown = e.isControlDown();
  }

  public void keyReleased(KeyEvent e)
  {
  }

  /**
   * The ListSelection model is installed before the traverse listener and key handler that rely on
   * it. registerObserver attaches this table as its own select, key and mouse listener, which
   * works because quiete starts true. The header is added as a child and also receives selection
   * events. Six rows are visible and row labels are hidden.
   */
  protected void initTable()
  {
    setAllowResizeBy(2);
    setFocusIndicator(0);
    setSelectIncludeLabels(false);
    setSelectionModel(new ListSelection(this));
    setSelectionPolicy(2);
    addTraverseCellListener(new TraverseCellListener());
    keyHandler = new ListKeyInputHandler(this);
    setVisibleRows(6);
    setRowLabelDisplay(false);

    registerObserver();
    add(getTableHeader());
    addSelectListener(getTableHeader());
  }

  /**
   * Overridden only to delegate, so ListMouseInputHandler can call it on a PfJCListTable
   * reference.
   */
  protected CellSize getRowCellSize(int row)
  {
    return super.getRowCellSize(row);
  }
  
  protected CellSize getColumnCellSize(int col)
  {
    return super.getColumnCellSize(col);
  }
  

  /**
   * Does nothing when no command is attached; otherwise the commander is set before synchronizing.
   */
  protected void activate()
  {
    if (_activateCommand!=null)
    {
      Synchronizer s = Synchronizer.instance();
      _activateCommand.setCommander(this);
      s.synchronize(_activateCommand);
    }
  }

  /**
   * The quiete flag makes this and registerObserver idempotent: repeated calls never remove or add
   * a listener twice.
   */
  protected void unregisterObserver()
  {
    if (!quiete)
    { removeSelectListener(this);
      removeKeyListener(this);
      removeMouseListener(this);
      quiete = true;
    }
  }

  protected void registerObserver()
  {
    if (quiete)
    { addSelectListener(this);
      addKeyListener(this);
      addMouseListener(this);
      quiete = false;
    }
  }

  /**
   * Off the event thread the work is only queued, so the caller returns before it has run.
   */
  protected final void invokeInEventDispatchThread(Runnable r)
  {
    if (SwingUtilities.isEventDispatchThread())
    { r.run(); }
    else
    { SwingUtilities.invokeLater(r); }
  }

  public void setActivatorName(String iname)
  {
    activatorName = iname;
  }

  public String getActivatorName()
  {
    return activatorName;
  }
  
  public void setDragName(String iname)
  {
    dragName = iname;
  }

  public String getDragName()
  {
    return dragName;
  }
  
  public void setDragDnDOperations(DnDOperation[] operations)
  {
    _dragDndOperations = operations;
  }

  public DnDOperation[] dragDnDOperations()
  {
    // Over a no-row position this returns an empty array; otherwise it returns the stored array,
    // which is null until setDragDnDOperations is called.
    return (mouseOverHeader ? new DnDOperation[0] : _dragDndOperations);
  }

  public void setDragIcon(Image dragIcon)
  {
    _dragIcon = dragIcon;
  }

  public Image dragIcon()
  {
    return _dragIcon;
  }
  
  /**
   * The names start empty rather than null, so ifName's postcondition holds unless a setter stores
   * null.
   */
  private String activatorName = "";
  private String dragName = "";
  private String selectionName = "";
  private cmdObject       _activateCommand;
  private DnDOperation[]  _dragDndOperations;
  private cmdDrop         _dragDropCommand;
  private cmdStartDrag    _dragStartDragCommand;
  private cmdCancelDrag   _dragCancelDragCommand;
  private Image     _dragIcon;
  private cmdSelect selectCommand;
  cmdObject selectCmdObject;
  /**
   * Starts true so that the first registerObserver call in initTable attaches the listeners.
   */
  private boolean quiete = true;

  
  /**
   * Keeps selections row-shaped: every range it accepts is widened to all columns, and several
   * rows are allowed only under selection policy 3.
   */
  class ListSelection extends JCSelection
  { 
    public ListSelection(JCTable table)
    {
      super(table);
    }
    
    public boolean addSelection(JCCellRange cr)
    {
      // Under any other policy, including the 2 set in initTable, nothing is added.
      if (table.getSelectionPolicy()!=3) return false;
      cr.start_column = -1;
      cr.end_column = Integer.MAX_VALUE;
      return super.addSelection(cr);
    }

    public boolean extendSelection(int row, int column)
    {
      if (table.getSelectionPolicy()!=3) return false;
      return super.extendSelection(row,Integer.MAX_VALUE);
    }

    /**
     * A range starting at row -1 passes through unchanged. Otherwise it spans every column and,
     * outside policy 3, collapses to its start row, so rows 4..9 under policy 2 become row 4
     * alone.
     */
    public boolean setSelection(JCCellRange cr)
    {
      if (cr.start_row==-1)
      { return super.setSelection(cr);
      }
      // always select whole rows
      cr.start_column = -1;
      cr.end_column = Integer.MAX_VALUE;
      if (table.getSelectionPolicy()!=3) cr.end_row = cr.start_row;
      return super.setSelection(cr);
    }
  }
  
  /**
   * Turns each completed cell move into a row selection, using the key and modifiers recorded
   * earlier. It then clears them so they never carry over to the next move.
   */
  class TraverseCellListener implements JCTraverseCellListener
  {
    public void traverseCell(JCTraverseCellEvent e)
    {
    }
  
    public void afterTraverseCell(JCTraverseCellEvent e)
    { int row = e.getNextRow();
      int column = e.getNextColumn();
      if (getSelectionModel() instanceof ListSelection)
      {
        // With Shift under policy 3, the selection is extended to the new row. For page and
        // home/end keys, one more traversal follows, and keyCode is cleared first so that a nested
        // callback from that traversal does not repeat it.
        if (shiftDown && getSelectionPolicy()==3)
        {
          getSelectionModel().extendSelection(row,column);
          if (getKeyInputHandler() instanceof PfJCListTable.ListKeyInputHandler)
          {
            switch (keyCode)
            {
              case KeyEvent.VK_PAGE_UP:
                keyCode = 0;
                ((ListKeyInputHandler)getKeyInputHandler()).traverse(5);
              break;
              case KeyEvent.VK_PAGE_DOWN:
                keyCode = 0;
                ((ListKeyInputHandler)getKeyInputHandler()).traverse(6);
              break;
              case KeyEvent.VK_END:
                keyCode = 0;
                ((ListKeyInputHandler)getKeyInputHandler()).traverse(8);
              break;
              case KeyEvent.VK_HOME:
                keyCode = 0;
                ((ListKeyInputHandler)getKeyInputHandler()).traverse(7);
              break;
            }
          }
        }
        else
        {
          switch (getSelectionPolicy())
          {
            case 3:
              // Ctrl+A selects everything, and Control with traverse type 0 leaves the selection
              // as it is. Any other move under policy 3, and every move under other policies,
              // selects the single new row.
              if (controlDown && keyCode==KeyEvent.VK_A)
              { selectAll();
              }
              else
              if (controlDown && e.getTraverseType()==0)
              {
              }
              else
              { setSelection(row,-1,row,Integer.MAX_VALUE);
              }
            break;
            default:
              setSelection(row,-1,row,Integer.MAX_VALUE);
            break;
          }
        }
      }
      shiftDown = false;
      controlDown = false;
      keyCode = 0;
    }
  }
  
  /**
   * Drag actions clear the selection and start a drag, and a sort action on row -1 clears the
   * selection and stops. Otherwise the press traverses to the cell and selects with mode 2 for
   * Shift, 1 for Control, or 0. A plain press on an already selected cell is skipped, so a
   * multi-row selection survives until mouseReleased narrows it to the released cell.
   */
  class ListMouseInputHandler extends MouseInputHandler 
  {
    public ListMouseInputHandler(PfJCListTable table)
    {
      super(table);
    }

    public void mousePressed(MouseEvent e)
    { int x = e.getX();
      int y = e.getY();
      int modifiers = e.getModifiers();
      boolean otherSelect = false;

      if (!table.isRepaintEnabled())
      { return; }

      table.getFocusManager().requestFocus();

      getCellPosition(x,y,initial_cell);
      // -999: no resize in progress
      if (resizeRow == -999 &&
          resizeColumn == -999)
      {
        if (isValidCellPosition(initial_cell))
        { int action = table.getAction(e,initial_cell.row,initial_cell.column);
          if (action==3 || action==5)
          { if (isValidDragPosition(initial_cell))
            { DRAGGING = true;
              table.cancelEdit(true);
              table.clearSelection();
              performDrag(initial_cell);
              return;
            }
          }
          else
          if (action==2 && initial_cell.row==-1)
          { SORTING = true;
            table.cancelEdit(true);
            table.clearSelection();
            return;
          }
          else
          if ((action==1 && initial_cell.row == -1)
              || (action==4 && initial_cell.column == -1))
          { otherSelect = true;
          }
        }
        traverse(e,initial_cell,true);
        if (isLeftButton(modifiers) || otherSelect)
        { int select_mode = 0;
          if (isShift(modifiers))
          { select_mode = 2; }
          else
          if (isControl(modifiers))
          { select_mode = 1; }
          if (table.getSelectionModel() != null &&
             (isShift(modifiers) ||
              isControl(modifiers) ||
              !table.getSelectionModel().isSelected(initial_cell.row,initial_cell.column)))
          { table.getSelectionModel().select(select_mode,initial_cell.row,initial_cell.column); }
          SELECTING = false;
        }
        return;
      }

      // Outside the no-resize case, the current cell sizes are captured before resizeBegin starts
      // the resize.
      resizeRowCellSize = ((PfJCListTable)table).getRowCellSize(initial_cell.row);
      resizeColumnCellSize = ((PfJCListTable)table).getColumnCellSize(initial_cell.column);
      resizeBegin(x,y);
      RESIZING = true;
    }

    public void mouseReleased(MouseEvent e)
    { int x = e.getX();
      int y = e.getY();
      int modifiers = e.getModifiers();

      if (!table.isRepaintEnabled())
      { return; }

      if (AUTOSCROLLING)
      { stopAutoScroll(true);
      }

      JCCellPosition final_cell = new JCCellPosition();
      getCellPosition(x,y,final_cell);
      if (RESIZING)
      { resizeEnd(x,y);
        RESIZING = false;
        return;
      }
      // A drop on an invalid position snaps to the header row at the first unfrozen column, or to
      // the label column at the first unfrozen row. Any other invalid position ends the drag
      // without endDrag.
      if (DRAGGING)
      { DRAGGING = false;
        if (isValidDragPosition(final_cell))
        { endDrag(final_cell); }
        else
        { JCCellPosition cp = new JCCellPosition();
          if (final_cell.row == -1)
          { cp.row = -1;
            cp.column = table.getFrozenColumns();
            endDrag(cp);
          }
          else
          if (final_cell.column == -1)
          { cp.row = table.getFrozenRows();
            cp.column = -1;
            endDrag(cp);
          }
        }
        return;
      }
      if (table.getSelectionModel() != null && !isShift(modifiers) && !isControl(modifiers) && table.getSelectionModel().isSelected(initial_cell.row,initial_cell.column))
      { table.getSelectionModel().select(0,final_cell.row,final_cell.column); }
     }

    /**
     * A forced stop always halts the timer; otherwise scrolling stops only when both directions
     * are already zero.
     */
    private void stopAutoScroll(boolean forced)
    {
      if (forced || (auto_scroll_horiz == 0 && auto_scroll_vert == 0))
      {
        if (auto_scroll_timer != null)
        { auto_scroll_timer.stop(); }
        AUTOSCROLLING = false;
        auto_scroll_horiz = 0;
        auto_scroll_vert = 0;
      }
    }
  }

  /**
   * Left, Right and Escape are swallowed, so they never reach JCTable's key handling.
   */
  protected class ListKeyInputHandler extends KeyInputHandler
  {
    public ListKeyInputHandler(JCTable table) { super(table); }

    public void keyPressed(KeyEvent e)
    {
      if (e.getKeyCode()==KeyEvent.VK_RIGHT||
          e.getKeyCode()==KeyEvent.VK_LEFT||
          e.getKeyCode()==KeyEvent.VK_ESCAPE) {return;}
      super.keyPressed(e);
    }

    /**
     * Overridden only to delegate, which lets afterTraverseCell call it through a
     * ListKeyInputHandler cast.
     */
    public boolean traverse(int direction)
    {
      return super.traverse(direction);
    }
  }

  public void disableEmptySelection()
  {
    throw new UnsupportedOperationException();
  }

  public void enableEmptySelection()
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Created lazily on first call, which happens in initTable, so setSelectionName and the select
   * listener share the one header.
   */
  public PfTableHeader getTableHeader()
  {
    if ( header == null )
    	header = new PfTableHeader(false);
    return header;
  }
  
  public static final String RCS_REVISION = "$Revision: 509642 $";
  
}
