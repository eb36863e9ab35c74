/*
 * Declares what CellEditor needs from the component that actually holds a cell's value: set-up
 * from the table's cell info, a validity check, getting and setting the value, listener wiring,
 * reserved keys, a combo command and cloning. CellEditor delegates most of its work to an
 * implementation, and CellEditorFilterComponent clones one to build a filter.
 */
package DE.gardetro.jwam.gui.jclasspf;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCKeyModifier;

import de.jwam.lang.domainvalue.DomainValue;
import de.jwamx.technology.iafpf.command.cmdObject;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

public interface CellContent
{
   /**
    * static revision string
    */
   public static final String RCS_REVISION = "$Revision: 200631 $";
   
   /**
    * Red colour available to implementations for marking a value that fails validation.
    */
   public static final Color INVALID_COLOR = Color.red;
   
   /**
    * Called when editing starts, with the triggering event, the cell's info and the cell's current
    * data.
    */
   public void initialize(
         AWTEvent ev, 
         JCCellInfo info, 
         Object data);
   
   public boolean isValueValid();
   
   public void setValue(Object value);
   public Object getValue();
   public String getValueAsString();

   public Component getComponent();
   
   /**
    * Key combinations the content reserves for itself. CellEditor passes them on unchanged.
    */
   public JCKeyModifier[] getReservedKeys();
   
   public void addKeyListener(KeyListener l);
   public void removeKeyListener(KeyListener l);
   public void addMouseListener(MouseListener l);
   public void removeMouseListener(MouseListener l);
   public void addFocusListener(FocusListener l);
   public void removeFocusListener(FocusListener l);
   
   public void doSetVisible();

   /**
    * Focuses the last part of the cell content if there are more than
    * one parts
    */
   public void focusLastPart();
   
   /**
    * Attaches the command to run from the content's combo part. Detaching removes it.
    */
   public void attachComboCommand(cmdObject command);
   public void detachComboCommand();
   
   /**
    * CellEditorFilterComponent casts the result to CellEditor.
    */
   public Object clone();
   
   public DomainValue.Factory getFactory();
   
   /**
    * Required to process KeyEvents like control down
    * @param e key event
    */
   void processKeyEvent(KeyEvent e);
}
