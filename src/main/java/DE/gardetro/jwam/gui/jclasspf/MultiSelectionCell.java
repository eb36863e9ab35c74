/*
 * Edits a multi-value selection as comma-separated text inside a table cell and turns that text
 * back into a list. set() supplies the permitted items, indexed by their toString() text, and must
 * run before any text is parsed. setValue(), which initialize() also reaches, stores a baseline
 * list and renders it as text. Each key release recolors the text through check(), which parses
 * the tokens against that index. getValue() rebuilds the list from the baseline plus the edits,
 * and processKeyEvent() routes arrow and Tab keys to the table's KeyInputHandler, starting the
 * combo command on Ctrl+Down.
 */
package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.util.DifferenceList;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCKeyModifier;
import com.klg.jclass.table.KeyInputHandler;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdObject;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JTextField;

public class MultiSelectionCell
  extends JTextField
  implements CellContent
{
  public MultiSelectionCell()
  {
    setBorder(null);
    // Every key release revalidates, so the foreground shows whether the text is valid while the
    // user types.
    addKeyListener(
      new KeyAdapter()
      {
        public void keyReleased(KeyEvent e)
        {
          check();
        }
      });
  }
  
  public String getValueAsString()
  {
    return getText();
  }

  /**
   * The cell takes over the table's colors, font, alignment and editability, and the foreground is
   * also saved as the valid color that check() restores. Alignment values other than center, left
   * and right leave the field's current alignment unchanged.
   */
  public void initialize(AWTEvent ev, JCCellInfo info, Object value)
  {    
    setBackground(info.getBackground());
    setFont(info.getFont());
    setForeground(info.getForeground());
    setValidColor(info.getForeground());
    switch (info.getHorizontalAlignment())
    {
      case JTextField.CENTER:
        this.setHorizontalAlignment(JTextField.CENTER);
        break;
      case JTextField.LEFT:
        this.setHorizontalAlignment(JTextField.LEFT);
        break;
      case JTextField.RIGHT:
        this.setHorizontalAlignment(JTextField.RIGHT);
        break;
    }
    setSelectionColor(info.getSelectedBackground());
    setSelectedTextColor(info.getSelectedForeground());
    setEditable(info.isEditable());
    // Whole-text selection on showing applies only to editable cells.
    selectAll = info.getSelectAll() && isEditable();
    setEnabled(info.isEnabled());
    setValue(value);
  }

  /**
   * Items are indexed by toString(); when two items share the same text, the later one owns the
   * key, so typing that text yields the later item.
   */
  public void set(List liste)
  {
    Contract.requireNotNull(liste, "liste");
    
    this.liste= liste;
    
    map= new HashMap();
    
    Iterator it= liste.iterator();
    while (it.hasNext())
    {
      Object o= it.next();
      map.put(o.toString(), o);
    }
  }

  /**
   * The text is split on commas, semicolons and spaces, and it is valid when every token names an
   * item, so empty or blank text is valid.
   */
  public boolean isValueValid()
  {
    StringTokenizer tok= new StringTokenizer(getText().trim(), ",; ");

    while (tok.hasMoreTokens())
    {
      if (!map.containsKey(tok.nextToken()))
        return false;
    }
    return true;
  }

  /**
   * Returns null for invalid text. Otherwise it starts from a copy of the baseline, drops baseline
   * items no longer typed and appends typed items missing from the baseline, so kept items keep
   * their baseline objects and order. Example: baseline [A, B] and text "B, C" give current [B,
   * C]; the copy [A, B] loses A and then gains C, giving [B, C].
   */
  public Object getValue()
  {
    if (!isValueValid())
      return null;
    
    List currentSelection= getCurrentSelection();
    
    // The baseline must be an ArrayList, Vector or DifferenceList, or the copy throws
    // UnsupportedOperationException.
    List result= clone(originalSelection);

    Iterator it= originalSelection.iterator();
    
    while (it.hasNext())
    {
      Object o = it.next();
      if (!currentSelection.contains(o))
        result.remove(o);
    }

    it= currentSelection.iterator();
    
    while (it.hasNext())
    {
      Object o = it.next();
      if (!originalSelection.contains(o))
        result.add(o);
    }
    return result;    
  }

  public void setValue(Object value)
  {
    // A null value clears the text and makes an empty list the baseline for getValue().
    if (value == null)
    { originalSelection= new ArrayList(); setText(""); }
    else
    {
      // A non-null value must be a List, and that list itself becomes the baseline, not a copy of
      // it.
      Contract.require(value instanceof List, "value instanceof List");
      originalSelection= (List) value;
      setText(getListeAsString((List) value));
    }
    // Recoloring here keeps the text color in step with the newly set text.
    check();
  }

  public Component getComponent()
  {
    return this;
  }

  public JCKeyModifier[] getReservedKeys()
  {
    return new JCKeyModifier[]
    {
      new JCKeyModifier(java.awt.event.KeyEvent.VK_LEFT),
      new JCKeyModifier(java.awt.event.KeyEvent.VK_RIGHT)                
    };
  }

  public void doSetVisible()
  {    
    selectAllText();
  }
  
  /**
   * Any KeyInputHandler that is added is also remembered, so processKeyEvent() can hand it
   * navigation keys; removal forgets it only when it is that same handler.
   */
  public void addKeyListener(KeyListener l)
  {    
    if (l instanceof KeyInputHandler)
      setKeyInputHandler((KeyInputHandler) l);
    super.addKeyListener(l);
  }
  
  public void removeKeyListener(KeyListener l)
  {
    if (l == getKeyInputHandler())
      setKeyInputHandler(null);
    super.removeKeyListener(l);
  }      

  public void focusLastPart()
  {
    requestFocus();
  }    
  
  public void attachComboCommand(cmdObject cmd)
  {
    Contract.requireNotNull(cmd, "Command-Objekt-Referenz");
    this.comboCommand = cmd;
  }
  
  public void detachComboCommand()
  {
    this.comboCommand= null;
  }
  
  /**
   * The copy shares the item list but starts with no baseline and no text.
   */
  public Object clone()
  {
    MultiSelectionCell cell= new MultiSelectionCell();
    cell.set(getListe());
    return cell;
  }
  
  public DomainValue.Factory getFactory()
  {
    return null;
  }
  
  protected void check()
  {
    if (isValueValid())
      setForeground(getValidColor());
    else
      setForeground(getInvalidColor());
  }
  
  /**
   * The command is told that this cell is its commander before the Synchronizer runs it.
   */
  protected void comboCommandStarten()
  {
    if (comboCommand != null)
    {
      Synchronizer s = Synchronizer.instance();
      comboCommand.setCommander(this);
      s.synchronize(comboCommand);
    }
  }
  
  /**
   * Keys are rerouted only while a handler is registered. Ctrl+Down with a combo command starts it
   * on key press and swallows the other Down events. Other Down events and all Up events go to the
   * handler's keyPressed() whatever their event type. Tab presses go to the handler, while Tab
   * releases and typed events get normal text-field handling.
   */
  public void processKeyEvent(KeyEvent e)
  {
    if (getKeyInputHandler() != null)
    {
      switch(e.getKeyCode())
      {
        case KeyEvent.VK_DOWN:
        {
          if (comboCommand != null && e.isControlDown())
          {
            if (e.getID() == e.KEY_PRESSED)
              comboCommandStarten();
          }
          else
            getKeyInputHandler().keyPressed(e);
          break;
        }
        case KeyEvent.VK_UP:
          getKeyInputHandler().keyPressed(e);
          break;
        case KeyEvent.VK_TAB:
          if (e.getID() == e.KEY_PRESSED)
            getKeyInputHandler().keyPressed(e);
          else
            super.processKeyEvent(e);
          break;
        default:
          super.processKeyEvent(e);
      }
    }
    else
      super.processKeyEvent(e);
  }
  
  /**
   * Runs only when select-all is enabled and the field is displayable.
   */
  protected void selectAllText()
  {        
    if (selectAll && isDisplayable())
    {
      setCaretPosition(0);
      setCaretPosition(getValueAsString().length());
      selectAll();        
    }
  }
  
  /**
   * Items are joined with ", ", which the tokenizer in isValueValid() splits apart again.
   */
  private String getListeAsString(List list)
  {
    Contract.requireNotNull(list, "list");
    
    Iterator it= list.iterator();
    StringBuffer result= new StringBuffer();
        
    while (it.hasNext())
    {
      if (result.length() > 0)
        result.append(", ");
      result.append(it.next().toString());        
    }
    return result.toString();
  }
  
  /**
   * Unlike isValueValid(), unknown tokens are skipped here, and a repeated token adds the same
   * item twice.
   */
  protected List getCurrentSelection()
  {
    List result= new ArrayList();

    StringTokenizer tok= new StringTokenizer(getText().trim(), ",; ");

    while (tok.hasMoreTokens())
    {
      Object o = map.get(tok.nextToken());
      if (o == null)
        continue;
      result.add(o);
    }              
    return result;
  }
  
  protected KeyInputHandler getKeyInputHandler()
  {
    return keyInputHandler;
  }
  
  private void setKeyInputHandler(KeyInputHandler keyInputHandler)
  {
    this.keyInputHandler= keyInputHandler;
  }
  
  /**
   * Copies are made with the list class's own clone(); any other list type throws
   * UnsupportedOperationException.
   */
  private List clone(List original)
  {
    if (original instanceof ArrayList)
      return (List) (((ArrayList)original).clone());
    if (original instanceof Vector)
      return (List) (((Vector)original).clone());
    if (original instanceof DifferenceList)
      return (List) (((DifferenceList)original).clone());
    throw new UnsupportedOperationException();
  }
      
  public List getListe()
  { return liste; }    
  
  protected Color getInvalidColor()
  { return INVALID_COLOR; }
  
  private Color getValidColor()
  { return validColor; }

  private void setValidColor(Color validColor)
  { this.validColor = validColor; }
      
  private List liste;
  private Map map;
  private List originalSelection;
  private Color validColor;
  private KeyInputHandler keyInputHandler;
  /**
   * Starts true and is recomputed by every initialize().
   */
  private boolean selectAll= true;  
  public static final String RCS_REVISION= "$Revision: 509642 $";

  // Command Referenzen
  private cmdObject comboCommand;  
}
