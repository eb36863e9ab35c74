/*
 * Swing table that plugs into the command-based interaction framework: user gestures and selection
 * changes become attached command objects, each stamped with this table as commander and handed to
 * the Synchronizer singleton. Double-click or Enter fires the activate command, selection changes
 * fire the select command, header clicks fire the touch command, and drag and drop callbacks fire
 * the drag and drop commands, with the header forwarding drops to the table. Programmatic calls
 * (set, select, setSelectedObjects) run on the Swing event thread, and set and select raise a
 * quiet flag so their own selection changes fire no command. Rows are read and mapped through the
 * model, which must be a ListTableModel.
 */
package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.jwam.gui.interaction.IfMultiSelection;
import DE.gardetro.jwam.gui.interaction.IfSingleSelection;
import DE.gardetro.jwam.gui.interaction.IfTableModel;

import de.jwam.lang.contract.Contract;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.command.cmdCancelDrag;
import de.jwamx.technology.iafpf.command.cmdDragOver;
import de.jwamx.technology.iafpf.command.cmdDrop;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.command.cmdSelect;
import de.jwamx.technology.iafpf.command.cmdStartDrag;
import de.jwamx.technology.iafpf.command.cmdTouch;
import de.jwamx.technology.iafpf.dragdrop.DnDOperation;
import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifDrag;
import de.jwamx.technology.iafpf.interaction.ifDrop;

import java.awt.Image;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Single and multi selection share one selection model; which select command fires is decided in
 * valueChanged.
 */
public class PfJTable extends JTable implements ifActivator,
                                                ifDrag,
                                                ifDrop,
                                                IfSingleSelection,
                                                IfMultiSelection,
                                                IfTableModel


                                                {
  /**
   * JTable's constructor has already run createDefaultTableHeader, so the header is a
   * MyTableHeader, and the two listener field initializers have also run, so the registrations
   * below see non-null listeners.
   */
  public PfJTable() {
    // selectedIndex and getSelectedObject read only the first selected row through getSelectedRow.
    setSelectionMode( ListSelectionModel.SINGLE_SELECTION);

    addMouseListener( new MouseAdapter() {
      public void mouseClicked( MouseEvent e) {
        // Only an exact click count of 2 activates; the third click of a triple click has count 3
        // and is ignored.
        if(e.getClickCount() == 2) {
          activate();
        }
      }
      });

    addKeyListener( new KeyAdapter() {
      public void keyPressed( KeyEvent e) {
        if(e.getKeyCode() == KeyEvent.VK_ENTER) {
          activate();
          // Consuming the event stops JComponent from running the table's own Enter key binding
          // after the listeners, so the selection does not also move to the next row.
          e.consume();
        }
      }
      });

    // If the header is later replaced through setTableHeader, this listener moves the header mouse
    // listener from the old header to the new one.
    addPropertyChangeListener("tableHeader", tableHeaderChangedListener);

    // Header clicks go to MouseHandler, which fires the touch command through sortingChanged.
    getTableHeader().addMouseListener( mouseListener);
  }

  /**************************************************************
   * @overrides ifElement
   **************************************************************/
  public String ifName(Class ifType) {
    Contract.requireNotNull(ifType,"ifType");
    // The caller must pass an interface this table implements, or a supertype such as Object; the
    // branches below then test in a fixed order and the first match wins. Example: Object.class
    // passes this check and is assignable from ifActivator.class, so it yields the activator name.
    Contract.require(ifType.isAssignableFrom(this.getClass()),"this is instance of: " + ifType.getName());
    String result = null;
    if (ifType.isAssignableFrom(ifActivator.class)) {
      result = getActivatorName();
    } else
    if (ifType.isAssignableFrom(ifDrag.class)) {
      result = getDragName();
    } else
    if (ifType.isAssignableFrom(ifDrop.class)) {
      result = getDropName();
    } else
    if (ifType.isAssignableFrom(IfSingleSelection.class) ||
        ifType.isAssignableFrom(IfMultiSelection.class)) {
      result = getSelectionName();
    } else
    if (ifType.isAssignableFrom(IfTableModel.class)) {
      // touchName has no default, so unless setTouchName was called this hands null to
      // ensureNotNull.
      result = getTouchName();
    }
    Contract.ensureNotNull(result,"ifName");
    return result;
  }

  /**************************************************************
   * @overrides IfTable
   **************************************************************/
  public void attachActivateCommand(cmdObject cmd) {
    Contract.requireNotNull(cmd,"cmd");
    // Both overloads store into the same field, so the last attached activate command replaces any
    // earlier one, whichever overload was used.
    _activateCommand = cmd;
  }

  /**************************************************************
   * @overrides ifActivator
   **************************************************************/
  public void attachActivateCommand(cmdActivate cmd) {
    Contract.requireNotNull(cmd,"cmd");
    _activateCommand = cmd;
  }

  /**************************************************************
   * @overrides ifActivator
   **************************************************************/
  public void detachActivateCommand() {
    _activateCommand = null;
  }

  public void attachTouchCommand(cmdObject cmd) {
    Contract.requireNotNull(cmd,"cmd");
    // The touch command fires on each header click through sortingChanged; the cmdTouch overload
    // stores into the same field.
    touchCommand = cmd;
  }
  public void attachTouchCommand(cmdTouch cmd) {
    Contract.requireNotNull(cmd,"cmd");
    touchCommand = cmd;
  }
  public void detachTouchCommand() {
    touchCommand = null;
  }

  /**************************************************************
   * @overrides ifDrag
   **************************************************************/
  public void attachStartDragCommand(cmdStartDrag cmd) {
    Contract.requireNotNull(cmd,"cmd");
    _dragStartDragCommand = cmd;
  }
  /**************************************************************
   * @overrides ifDrag
   **************************************************************/
  public void detachStartDragCommand() {
    _dragStartDragCommand = null;
  }
  /**************************************************************
   * @overrides ifDrag
   **************************************************************/
  public void attachCancelDragCommand(cmdCancelDrag cmd) {
    Contract.requireNotNull(cmd,"cmd");
    _dragCancelDragCommand = cmd;
  }
  /**************************************************************
   * @overrides ifDrag
   **************************************************************/
  public void detachCancelDragCommand() {
    _dragCancelDragCommand = null;
  }
  /**************************************************************
   * @overrides ifDrag
   **************************************************************/
  public void attachDropFromCommand(cmdDrop cmd) {
    Contract.requireNotNull(cmd,"cmd");
    _dragDropCommand = cmd;
  }
  /**
   * detached das Command, das beim Drop von dieser Komponente auf
   * ein anderes Interface benutzt wird.
   */
  public void detachDropFromCommand() {
    _dragDropCommand = null;
  }
  /**************************************************************
   * @overrides ifDrag
   **************************************************************/
  public cmdStartDrag dragStartDrag() {
    // The commander is stamped before synchronizing; the field is returned as is, so a caller gets
    // null when nothing is attached.
    if (_dragStartDragCommand != null) {
      _dragStartDragCommand.setCommander(this);
      Synchronizer.instance().synchronize(_dragStartDragCommand);
    }
    return _dragStartDragCommand;
  }
  /**************************************************************
   * @overrides ifDrag
   **************************************************************/
  public void dragCancelDrag() {
    if (_dragCancelDragCommand != null) {
      _dragCancelDragCommand.setCommander(this);
      Synchronizer.instance().synchronize(_dragCancelDragCommand);
    }
  }
  /**************************************************************
   * @overrides ifDrag
   **************************************************************/
  public void dragDrop( DnDOperation dndAction) {
    if (_dragDropCommand != null) {
      _dragDropCommand.setCommander(this);
      // The DnD operation is set on the command before it is synchronized.
      _dragDropCommand.setDnDAction( dndAction);
      Synchronizer.instance().synchronize(_dragDropCommand);
    }
  }
  /**************************************************************
   * @overrides ifDrop
   **************************************************************/
  public cmdDragOver dropDragOverEnter() {
    // All three drag-over callbacks follow one pattern: stamp the commander, synchronize, then
    // return the command, or null when none is attached.
    if (_dropDragOverEnterCommand != null) {
      _dropDragOverEnterCommand.setCommander(this);
      Synchronizer.instance().synchronize(_dropDragOverEnterCommand);
    }
    return _dropDragOverEnterCommand;
  }
  /**************************************************************
   * @overrides ifDrop
   **************************************************************/
  public cmdDragOver dropDragOver() {
    if (_dropDragOverCommand != null) {
      _dropDragOverCommand.setCommander(this);
      Synchronizer.instance().synchronize(_dropDragOverCommand);
    }
    return _dropDragOverCommand;
  }
  /**************************************************************
   * @overrides ifDrop
   **************************************************************/
  public cmdDragOver dropDragOverExit() {
    if (_dropDragOverExitCommand != null) {
      _dropDragOverExitCommand.setCommander(this);
      Synchronizer.instance().synchronize(_dropDragOverExitCommand);
    }
    return _dropDragOverExitCommand;
  }
  /**************************************************************
   * @overrides ifDrop
   **************************************************************/
  public void dropDrop( DnDOperation dndAction, Point dropPoint) {
    if (_dropDropCommand != null) {
      _dropDropCommand.setCommander(this);
      _dropDropCommand.setDnDAction( dndAction);
      // Action and point are both set before synchronizing; MyTableHeader forwards drops on the
      // header here with the point it received.
      _dropDropCommand.setDropPoint( dropPoint);
      Synchronizer.instance().synchronize(_dropDropCommand);
    }
  }
  /**
   * attached das Command, das beim Drop auf dieses Interface ausgefÅhrt wird.
   */
  public void attachDropOntoCommand(cmdDrop cmd) {
    Contract.requireNotNull(cmd,"cmd");
    // Commands attached here also serve drops on the header, since MyTableHeader forwards to this
    // table.
    _dropDropCommand = cmd;
  }
  /**
   * detached das Command, das beim Drop auf dieses Interface benutzt wird.
   */
  public void detachDropOntoCommand() {
    _dropDropCommand = null;
  }
  /**
   * attached das Command, das beim Dragging Bereich Ånderung
   * ausgefÅhrt wird.
   */
  public void attachDragOverEnterCommand(cmdDragOver cmd) {
    Contract.requireNotNull(cmd,"cmd");
    _dropDragOverEnterCommand = cmd;
  }
  public void detachDragOverEnterCommand() {
    _dropDragOverEnterCommand = null;
  }
  /**
   * attached das Command, das bei Dragging Åber dieser Komponente ausgefÅhrt wird.
   */
  public void attachDragOverCommand(cmdDragOver cmd) {
    Contract.requireNotNull(cmd,"cmd");
    _dropDragOverCommand = cmd;
  }
  public void detachDragOverCommand() {
    _dropDragOverCommand = null;
  }
  /**
   * attached das Command, das bei Dragging Bereich Ånderung
   * ausgefÅhrt wird.
   */
  public void attachDragOverExitCommand(cmdDragOver cmd) {
    Contract.requireNotNull(cmd,"cmd");
    _dropDragOverExitCommand = cmd;
  }
  public void detachDragOverExitCommand() {
    _dropDragOverExitCommand = null;
  }
  /**************************************************************
   * @overrides IfSingleSelection
   **************************************************************/
   public boolean isSelected() {
     // True when at least one row is selected, read straight from the selection model.
     return !getSelectionModel().isSelectionEmpty();
   }
  /**************************************************************
   * @overrides IfSingleSelection
   **************************************************************/
  public int selectedIndex() {
    // The view row is translated to a list index through the model; with no selection
    // getSelectedRow is -1 and that -1 goes to getIndex as is.
    return getListTableModel().getIndex( getSelectedRow());
  }
  /**************************************************************
   * @overrides IfSingleSelection
   **************************************************************/
   public Object getSelectedObject() {
     // Null when no row is selected.
     return getSelectedRow() < 0 ? null : getListTableModel().getObject( getSelectedRow());
   }
  /**************************************************************
   * @overrides IfSingleSelection
   **************************************************************/
  public void select( final int index) {
    // When called off the event thread the work is queued, so the selection may not have changed
    // yet when this returns.
    invokeInEventDispatchThread( new Runnable() {
      public void run() {
        selectImpl( index);
      }
    });
  }
  /**************************************************************
   * @overrides IfSingleSelection
   **************************************************************/
  public void select( final Object obj) {
    invokeInEventDispatchThread( new Runnable() {
      public void run() {
        selectImpl( obj);
      }
    });
  }
  /**************************************************************
   * @overrides IfSingleSelection
   **************************************************************/
  public void enable( int index) {
  }
  /**************************************************************
   * @overrides IfSingleSelection
   **************************************************************/
  public void disable( int index) {
  }
  /**************************************************************
   * @overrides IfSingleSelection
   **************************************************************/
  public int elementCount() {
    // Counts model rows, the bound selectImpl checks list indices against.
    return getModel().getRowCount();
  }
  /**************************************************************
   * @overrides IfSingleSelection
   **************************************************************/
  public void attachSelectCommand( cmdSelect cmd) {
    Contract.requireNotNull(cmd,"cmd");
    selectCommand = cmd;
  }
  /**
   * detached das Command, das bei SelectionÅnderungen der Tabelle
   * ausgefÅhrt wird.
   */
  public void detachSelectCommand() {
    // Clears both the single-select and the multi-select command, so afterwards no selection
    // change fires anything.
    selectCommand = null;
    selectCmdObject = null;
  }
  /**************************************************************
   * @overrides IfSelection
   **************************************************************/
  public void set( final List liste) {
    // The list is replaced while quiet, so selection changes caused by the model swap fire no
    // select command.
    invokeInEventDispatchThread( new Runnable() {
      public void run() {
        setImpl( liste);
      }
    });
  }
  /**************************************************************
   * @overrides IfSelection
   **************************************************************/
  public void set( Map map) {
    // Map input is not supported; callers must use the List overload.
    throw new UnsupportedOperationException();
  }
  /**************************************************************
   * @overrides IfSelection
   **************************************************************/
  public void disableEmptySelection() {
    throw new UnsupportedOperationException();
  }
  /**************************************************************
   * @overrides IfSelection
   **************************************************************/
  public void enableEmptySelection() {
    throw new UnsupportedOperationException();
  }

  public List getSelectedObjects() {
    // Objects come back in the ascending row order of getSelectedRows; an empty list, not null,
    // when nothing is selected.
    int[] rows = getSelectedRows();
    List result = new ArrayList( rows.length);
    for (int i = 0; i < rows.length; ++i) {
      result.add( getListTableModel().getObject( rows[i]));
    }
    return result;
  }


  /**
   * IfMultiSelection
   **/
  public void setSelectedObjects( final List objects) {
    // Unlike set and select, this work does not raise the quiet flag, so clearing and adding
    // intervals fire the attached select command through valueChanged.
    invokeInEventDispatchThread( new Runnable() {
      public void run() {
        setSelectedObjectsImpl( objects);
      }
    });
  }
  /**************************************************************
   * @overrides IfMultiSelection
   **************************************************************/
  public void attachSelectCommand( cmdObject cmd) {
    Contract.requireNotNull(cmd,"cmd");
    // Used by valueChanged only when no cmdSelect is attached.
    selectCmdObject = cmd;
  }

  /**************************************************************
   * @overrides IfMultiSelection
   **************************************************************/
  public void attachSelectCompletedCommand( cmdObject cmd) {
    throw new UnsupportedOperationException();
  }
  /**************************************************************
   * @overrides IfMultiSelection
   **************************************************************/
  public void detachSelectCompletedCommand() {
    throw new UnsupportedOperationException();
  }

  /**************************************************************
   * @overrides ListSelectionListener
   **************************************************************/
  public void valueChanged( ListSelectionEvent e) {
    // The superclass call comes first so JTable's handling of the changed rows runs even while
    // quiet.
    super.valueChanged( e);
    // Quiet is raised by setImpl and selectImpl, so changes made through set and select do not
    // come back as commands.
    if (isQuiet()) {
      return;
    }
    // The single-select command takes precedence, so a multi-select command attached alongside it
    // never fires. It gets the selected index (as PfJList does), not the changed range.
    if (selectCommand != null) {
      selectCommand.setSelectIndex( selectedIndex());
      selectCommand.setCommander(this);
      Synchronizer.instance().synchronize( selectCommand);
    } else
    if (selectCmdObject != null) {
      selectCmdObject.setCommander( this);
      Synchronizer.instance().synchronize( selectCmdObject);
    }
  }


  // called when the table header is clicked
  void sortingChanged() {
    // Fires on every click on the header, whatever the column or button; the command gets only
    // this table as commander, no column.
    if (touchCommand != null) {
      Synchronizer s = Synchronizer.instance();
      touchCommand.setCommander( this);
      s.synchronize( touchCommand);
    }
  }

  /*****************************************************************************
   * activate-Command-Repeater
   *****************************************************************************
   */


  protected void activate() {
    // Nothing happens when no command is attached or while a quiet update is running.
    if (_activateCommand != null && !isQuiet() ) {
      Synchronizer s = Synchronizer.instance();
      _activateCommand.setCommander(this);
      s.synchronize( _activateCommand);
    }
  }


  /**************************************************************
   * overrides
   **************************************************************/
  protected JTableHeader createDefaultTableHeader() {
    // Called from JTable's constructor, before this class's field initializers run, so the owner
    // is passed explicitly.
    return new MyTableHeader( getColumnModel(), this);
  }

  protected final void invokeInEventDispatchThread( Runnable r) {
    // On the event thread the runnable runs at once and its effect is visible on return; otherwise
    // invokeLater queues it and the caller does not wait.
    if (SwingUtilities.isEventDispatchThread()) {
      r.run();
    }
    else {
      SwingUtilities.invokeLater(r);
    }
  }












  private void setImpl( List liste) {
    // Quiet is cleared only after the model update; an exception from setListe would leave it set
    // and suppress later select and activate commands.
    setQuiet( true);
    getListTableModel().setListe( liste);
    setQuiet( false);
  }
  private void selectImpl( int index) {
    setQuiet( true);
    // Out-of-range indices leave the current selection as is: with 5 rows, select(5) and
    // select(-1) both change nothing.
    if (index >= 0 && index < elementCount()) {
      // The list index is mapped to a view row before that row is selected.
      int row = getListTableModel().getRow( index);
      setRowSelectionInterval( row, row);
    }
    setQuiet( false);
  }
  private void selectImpl( Object o) {
    setQuiet( true);
    int row = getListTableModel().getRow( o);
    setRowSelectionInterval( row, row);
    setQuiet( false);
  }
  private void setSelectedObjectsImpl( List objects) {
    // Clearing first means the result holds only the given objects; an empty list leaves nothing
    // selected.
    getSelectionModel().clearSelection();
    for (Iterator i = objects.iterator(); i.hasNext();) {
      int row = getListTableModel().getRow( i.next());
      getSelectionModel().addSelectionInterval( row, row);
    }
  }






  /**
   * Die TableHeader funktioniert als DropZiel und delegiert an die Tabelle
   */
  private class MyTableHeader  extends JTableHeader implements ifDrop {
    private PfJTable owner;
    public MyTableHeader( TableColumnModel columnModel, PfJTable owner) {
      super( columnModel);
      this.owner = owner;
    }
    public String ifName( Class c) {
      return owner.ifName( c);
    }
    public DnDOperation[] dropDnDOperations() {
      return owner.dropDnDOperations();
    }
    public String getDropName() {
      return owner.getDropName();
    }
    public cmdDragOver dropDragOverEnter() {
      return owner.dropDragOverEnter();
    }
    public cmdDragOver dropDragOver() {
      return owner.dropDragOver();
    }
    public cmdDragOver dropDragOverExit() {
      return owner.dropDragOverExit();
    }
    public void dropDrop( DnDOperation dndAction, Point dropPoint) {
      owner.dropDrop( dndAction, dropPoint);
    }
    public void setDropName( String s) {
    }
    public void attachDropOntoCommand(cmdDrop cmd) {
    }
    public void detachDropOntoCommand() {
    }
    public void setDropDnDOperations( DnDOperation[] ops) {
    }
    public void attachDragOverEnterCommand(cmdDragOver cmd) {
    }
    public void detachDragOverEnterCommand() {
    }
    public void attachDragOverCommand(cmdDragOver cmd) {
    }
    public void detachDragOverCommand() {
    }
    public void attachDragOverExitCommand(cmdDragOver cmd) {
    }
    public void detachDragOverExitCommand() {
    }
  }

  
  
  /************************************************************************
   * IfActivator
   ***********************************************************************/
  public void setActivatorName( String name) {
    activatorName = name;
  }
  public String getActivatorName() {
    return activatorName;
  }
  /**
   * Each name field starts as a fixed placeholder string until its setter replaces it, and ifName
   * returns it.
   */
  private String activatorName = "activatorName";
  /************************************************************************
   * IfDrag
   ***********************************************************************/
  public void setDragName( String name) {
    dragName = name;
  }
  public String getDragName() {
    return dragName;
  }
  public void setDragDnDOperations( DnDOperation[] ops) {
    _dragDndOperations = ops;
  }
  public DnDOperation[] dragDnDOperations() {
    return _dragDndOperations;
  }
  public void setDragIcon( Image icon) {
    _dragIcon = icon;
  }
  public Image dragIcon() {
    return _dragIcon;
  }
  private String dragName = "dragName";
  /**
   * Null until setDragDnDOperations is called, and returned as is by dragDnDOperations.
   */
  private DnDOperation[] _dragDndOperations;
  private cmdDrop _dragDropCommand;
  private cmdStartDrag _dragStartDragCommand;
  private cmdCancelDrag _dragCancelDragCommand;
  private Image _dragIcon;
  
  /**************************************************************
   * IfDrop
   **************************************************************/
  public void setDropName(String name) {
    _dropName = name;
  }
  public String getDropName() {
    return _dropName;
  }
  public void setDropDnDOperations( DnDOperation[] ops) {
    _dropDndOperations = ops;
  }
  public DnDOperation[] dropDnDOperations() {
    return _dropDndOperations;
  }
  private String _dropName = "dropName";
  private DnDOperation[] _dropDndOperations;
  private cmdDrop _dropDropCommand;
  private cmdDragOver _dropDragOverEnterCommand;
  private cmdDragOver _dropDragOverCommand;
  private cmdDragOver _dropDragOverExitCommand;
  /************************************************************************
   * IfSelection
   ***********************************************************************/
  public void setSelectionName( String name) {
    selectionName = name;
  }
  public String getSelectionName() {
    return selectionName;
  }
  private String selectionName = "selectionName";
  /************************************************************************
   * ifTable
   ***********************************************************************/
  public String getTouchName() {
    return touchName;
  }
  public void setTouchName( String name) {
    touchName = name;
  }
  private String touchName;


  /************************************************************************
   * PfJTable
   ***********************************************************************/


  private synchronized void setQuiet( boolean stat) {
    // The flag is written only inside setImpl and selectImpl, which run on the event thread; the
    // synchronized accessors give a consistent read from any thread.
    quiet = stat;
  }
  private synchronized boolean isQuiet() {
    return quiet;
  }
  private boolean quiet;

  private class TableHeaderChangedListener implements PropertyChangeListener {
    public void propertyChange(PropertyChangeEvent evt) {
      // The null checks cover a table with no header before or after the change.
      if (evt.getPropertyName().equals("tableHeader")) {
        if (evt.getOldValue() != null) {
          ((JTableHeader)evt.getOldValue()).removeMouseListener( mouseListener);
        }
        if (evt.getNewValue() != null) {
          ((JTableHeader)evt.getNewValue()).addMouseListener( mouseListener);
        }
      }
    }
  }
  private class MouseHandler extends MouseAdapter {
    public void mouseClicked( MouseEvent evt) {
      sortingChanged();
    }
  }

  /**
   * The cast fails with ClassCastException if a model of another type was set, so every selection
   * and list method needs a ListTableModel.
   */
  private ListTableModel getListTableModel() {
    return (ListTableModel)getModel();
  }

  private cmdObject touchCommand;
  private cmdObject _activateCommand;
  private cmdSelect selectCommand;
  private cmdObject selectCmdObject;
  
  
  /**
   * Both listeners are initialized before the constructor body, which registers them.
   */
  private PropertyChangeListener tableHeaderChangedListener = new TableHeaderChangedListener();
  private MouseListener mouseListener = new MouseHandler();
  public static final String RCS_REVISION = "$Revision: 509642 $";
}
