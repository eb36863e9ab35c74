package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.jwam.gui.KommaJTextField;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCComponentCellRenderer;
import com.klg.jclass.cell.JCKeyModifier;
import com.klg.jclass.table.KeyInputHandler;

import de.jwam.handling.thing.ThingImpl;
import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdObject;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

public class SplitCell extends ThingImpl implements SplitCellMaterial, CellContent, JCComponentCellRenderer
{
public static final String RCS_REVISION = "$Revision: 509642 $";
  
  /**
   * Copied from the cell info in initialize; decides whether selectAllText selects the focused
   * part's text.
   */
  private boolean selectAll = true;

  /**
   * Index of the part that receives focus; only doSetVisible changes it, and the panel focus
   * listener and processKeyEvent read it.
   */
  private int aktiveKomponente;
  private int partCount;

  private String textDelimiter;
    
  /**
   * Width of each part in characters; it sets the preferred width (10 pixels per character), the
   * grid weight and the length at which autoNext jumps on.
   */
  private int[] widths;
    
  /**
   * One flag per part, pushed into each KommaJTextField by initKommaZuPunkt; all false until
   * setKommaZuPunkt is called.
   */
  private boolean[] kommaZuPunkt;
  
  private JComponent[] components; 
  private JPanel panel = new JPanel();
  
  private DomainValue.Factory factory;
  
  private final Color DELIMITER_COLOR = Color.gray;
  
  private Color validColor;
  
  /**
   * Set when addKeyListener receives the table's KeyInputHandler; while it is null, TextField uses
   * plain text-field key handling.
   */
  private KeyInputHandler keyInputHandler;
  
  private cmdObject comboCommand;
  
  /**
   * Event that started editing; doSetVisible uses it only when it is a MouseEvent.
   */
  private AWTEvent evInitialize;
  
  
  /**
   * Requires at least one part, one width per part and a factory; a null delimiter becomes the
   * empty string. partCount and kommaZuPunkt must be set before setComponents, because
   * initComponents loops over getPartCount and reads the flags.
   */
  public SplitCell(int partCount, int[] widths, DomainValue.Factory factory, String textDelimiter)
  {
    super("SplitCell");
    Contract.require( partCount > 0, this, "Der Anzahl der Teilen ist gr\u00f6\u00dfer als Null" );
    Contract.requireNotNull( widths, this, "widths" );
    Contract.require( partCount == widths.length, this, "Der Anzahl der Breiten ist gleich dem Anzahl der Teilen" );
    Contract.requireNotNull( factory, this, "factory" );
    
    
    this.partCount = partCount;
    this.widths = widths;
    this.factory = factory;
    this.textDelimiter = textDelimiter == null ? "" : textDelimiter;
    kommaZuPunkt =  new boolean[partCount];

    setComponents(createComponents());
    // Runs after setComponents because it reads the background of part 0.
    initPanel(widths);
  }
  

  /**
   * Renderer path. The third argument picks selected instead of normal colours, and the 1-pixel
   * top and left border in the background colour replaces the border that initialize cleared.
   */
  public Component getRendererComponent(JCCellInfo cellInfo, Object value, boolean doNotKnow)
  {
    initialize(cellInfo, value, doNotKnow);
    getPanel().setBorder(
        new MatteBorder(1, 1, 0, 0, getBackground(cellInfo, doNotKnow)));
    return getPanel();
  }
  
  
  /**
   * Editor path: the event is kept for doSetVisible, and normal (unselected) colours are used.
   */
  public void initialize(AWTEvent ev, JCCellInfo cellInfo, Object value)
  {
	  evInitialize = ev;
	  initialize(cellInfo, value, false);
  }
  
 
  
  
  /**
   * The loop copies editability, colours, font and alignment from the cell info to every part.
   * validateComponents then overrides each part's foreground with the valid or invalid colour of
   * the new value.
   */
  protected void initialize(JCCellInfo cellInfo, Object value, boolean doNotKnow)
  {
    for (int i=0; i<getPartCount(); i++) {
        setEditable(i, cellInfo);
        setEnabled(i, cellInfo);
        setBackground(i, cellInfo, doNotKnow);
        setFont(i, cellInfo);
        setForeground(i, cellInfo, doNotKnow);
        setHorizontalAlignment(i, cellInfo);
        
        // The valid colour follows the cell's foreground, so valid text looks like any other cell;
        // the result is the same in every pass of the loop.
        setValidColor(getForeground(cellInfo, doNotKnow));
        
        selectAll = cellInfo.getSelectAll();
        setSelectionColors(i, cellInfo);
        setVerticalAlignment(i, cellInfo);
       }
    setValue(value);
    getPanel().setBackground(getBackground(cellInfo, doNotKnow));
    getPanel().setBorder(null);
    validateComponents();
  }
  
  
  /**
   * Every part gets the listener, so keys reach it whichever part has focus.
   */
  public void addKeyListener(KeyListener listener)
  {
	if ( listener instanceof KeyInputHandler )
	{
	  setKeyInputHandler((KeyInputHandler) listener);
	}
    for (int i=0; i<getPartCount(); i++) {
      getComponent(i).addKeyListener(listener);
    }
  }

  
  public void removeKeyListener(KeyListener listener)
  {
	for (int i=0; i<getPartCount(); i++) {
	  getComponent(i).removeKeyListener(listener);
	}
	if ( listener == getKeyInputHandler() )
	{
	  setKeyInputHandler(null);
	}
  }

  
  public void addMouseListener(MouseListener listener)
  {
	for (int i=0; i<getPartCount(); i++) {
	  getComponent(i).addMouseListener(listener);
	}
  }


  public void removeMouseListener(MouseListener listener)
  {
	for (int i=0; i<getPartCount(); i++) {
      getComponent(i).removeMouseListener(listener);
    }
  }
  
  
  /**
   * Focus listeners are not passed on to the parts.
   */
  public void addFocusListener(FocusListener listener)
  {
  }

  
  public void removeFocusListener(FocusListener listener)
  {
  }
  
  /**
   * Starts from part 0. If editing began with a mouse click, the click point is converted into
   * each part's coordinates and the first part containing it gets focus, so clicking the third
   * field starts editing there.
   */
  public void doSetVisible()
  {
     aktiveKomponente = 0;
   		 
     // when editing was started by a mouse click, focus the part that was clicked
     if ( evInitialize != null && evInitialize instanceof MouseEvent)
     {
   	   // Lays out the panel so every part has its bounds before the hit test.
   	   getPanel().doLayout();
       for (int i=0;i<components.length;i++)
       {
         MouseEvent	ev = (MouseEvent)evInitialize;
    	 MouseEvent compEv = SwingUtilities.convertMouseEvent( ((MouseEvent)ev).getComponent(), ev, components[i] );
         Point p = compEv.getPoint();
 	     if (components[i].contains(p) )
 	     {
   	       aktiveKomponente = i;
  	       break;
  	     }
      }
   }
   components[aktiveKomponente].requestFocus();
   selectAllText();
  }  

  
  /**
   * Pos -1 puts the caret at the end and selects the whole text.
   */
  public void focusLastPart()
  {
    if(getPartCount()>0)
    {
      focusComponent(getPartCount()-1, -1);
    }
  }
  
  
  public void attachComboCommand(cmdObject cmd)
  {
	Contract.require( cmd != null, this, "Command-Objekt-Referenz darf nicht null sein" );
	comboCommand = cmd;
  }

  
  public void detachComboCommand()
  {
	comboCommand = null;
  }
  
  
  /**
   * The copy gets the same widths and kommaZuPunkt arrays by reference, plus the valid colour.
   * Value, listeners, key handler and combo command are not copied.
   */
  public Object clone()
  {
    SplitCell clone = 
        new SplitCell(getPartCount(), widths, factory, getTextDelimiter());
    clone.setValidColor(getValidColor());
    clone.setKommaZuPunkt(getKommaZuPunkt());
    return clone;
  }

  
  /**
   * Called from the constructor through setComponents, so an override runs before the subclass's
   * own fields are initialised. It must return exactly getPartCount components.
   */
  protected JComponent[] createComponents()
  {
    JComponent[] result = new JComponent[getPartCount()];
    
    for (int i=0; i<getPartCount(); i++) {
      result[i] = new TextField();
    }
    return result;
  }

  
  /**
   * Every part except the last gets a 1-pixel right edge in the delimiter colour, followed by 1
   * pixel in its own background. With three parts, parts 0 and 1 show a separator and part 2 none;
   * setBackground rebuilds the border so the inner edge matches a new background.
   */
  protected void initComponentBorder(int componentIndex)
  {
    getComponent(componentIndex).setBorder( new CompoundBorder(
      new MatteBorder(0, 0, 0, componentIndex==getPartCount()-1 ? 0 : 1, getDelimiterColor()),
      new MatteBorder(0, 0, 0, componentIndex==getPartCount()-1 ? 0 : 1,  getComponent(componentIndex).getBackground() )));
  }

  
  protected void initComponents()
  {
    for (int i=0; i<getPartCount(); i++) {
	  // A width of 4 characters gives a preferred size of 40 by 16 pixels.
	  getComponent(i).setPreferredSize(new Dimension(10*widths[i], 16) );
      initComponentBorder(i);
      addValidateListener(i);
      addAutoNextListener(i);
      addArrowListener(i);
    }
    initKommaZuPunkt();
  }
  
 protected void initKommaZuPunkt()
 {
	 for (int i=0; i<getPartCount(); i++) {
        if ( getComponent(i) instanceof KommaJTextField )
        {
        	((KommaJTextField)getComponent(i)).setKommaZuPunkt( getKommaZuPunkt()[i]);
        }
	}
 }
  

  /**
   * Each part sits in column i+1 of a single row, with horizontal weight widths[i], anchor CENTER
   * (10) and fill BOTH (1), and a 1-pixel left inset for every part but the first. With widths {2,
   * 4}, extra width is shared 1 to 2.
   */
  protected void initPanel(int widths[])
  {
	  Contract.require( getPartCount() == widths.length, this, "Der Anzahl der Breiten der Teilen des Panels ist gleich dem Anzahl der Komponenten" );
    
    getPanel().setLayout(new GridBagLayout());
    getPanel().setBackground(getComponent(0).getBackground());
    // Focus given to the panel by the table is passed on to the active part.
    getPanel().addFocusListener( new FocusAdapter()
    {
	  public void focusGained(FocusEvent e)
	  {
	    components[aktiveKomponente].requestFocus();
	  }
	});
    for (int i=0; i<getPartCount(); i++) {
	  getPanel().add( getComponent(i), 
	      new GridBagConstraints(i+1, 0, 1, 1, 1.0*widths[i], 1.0, 10, 1, 
		  new Insets(0, i==0 ? 0 : 1, 0, 0), 0, 0 ));
	}
  }
  
  
  protected String getValueAsString(int num)
  {
    Contract.require( getComponent(num) instanceof JTextField, this, "Die Komponente erbt von JTextField" );
    return ((JTextField)getComponent(num)).getText();
  }


  protected void setValueFromString(int i, String s)
  {
    Contract.require( getComponent(i) instanceof JTextField, this, "Die Komponente erbt von JTextField" );
    JTextField textField = (JTextField)getComponent(i);
    textField.setText(s);
    // Puts the caret after the new text.
    textField.setCaretPosition(s.length());
  }


  /**
   * StringTokenizer treats each character of the delimiter as a separator and skips empty tokens.
   * Missing parts become empty and surplus tokens are ignored: with "." and three parts, "12.3"
   * fills "12", "3", "". With an empty delimiter the whole string goes to part 0.
   */
  protected void setValueFromString(String s)
  {
    StringTokenizer st = 
        new StringTokenizer(s, getTextDelimiter());
    for (int i=0; i<getPartCount(); i++) {
      if (st.hasMoreTokens()) 
        setValueFromString(i, st.nextToken());
      else 
        setValueFromString(i, "");
    }
  }

 
  /**
   * Validity of the whole joined value decides one colour for all parts.
   */
  protected void validateComponents()
  {
    Color color = null;
    
    if(isValueValid())
    {
      color = getValidColor();
    }
    else
    {
      color = getInvalidColor(); 
    }
    for (int i=0; i<getPartCount(); i++) {
      getComponent(i).setForeground(color);
    }
  }
  
  
  /**
   * Moves to the previous part only when the caret is at position 0; the previous part's text is
   * then selected. addArrowListener never registers this for part 0, so the index stays at 0 or
   * above.
   */
  protected void leftArrow(Object source)
  {
	int currentFocus = getComponentIndex((JComponent)source);
    if ( source instanceof JTextField )
    {
      int pos = ((JTextField)source).getCaretPosition();
      if(pos == 0) focusComponent(currentFocus-1, -1);      
    }
    else
    {
      SplitCell.this.getComponent(currentFocus-1).requestFocus();
    }
  }
  
  
  /**
   * Moves to the next part with the caret at 0, but only when the caret is at the end of the text.
   * It is never registered for the last part.
   */
  protected void rightArrow(Object source)
  {
	int currentFocus = getComponentIndex((JComponent)source);
    if ( source instanceof JTextField )
    {
      JTextField textField = (JTextField)source;
      int pos = textField.getCaretPosition();
      if (pos == textField.getText().length()) focusComponent(currentFocus+1, 0);
    }
    else
    {
      SplitCell.this.getComponent(currentFocus+1).requestFocus();
    }
  }


  /**
   * With widths[i] = 2, typing the second character leaves the caret at 2 with text length 2, so
   * focus jumps to the next part with its text selected.
   */
  protected void autoNext(Object source)
  {
	 if ( !(source instanceof JTextField) ) return;
     
	 JTextField textField = (JTextField)source;
	 int currentFocus = getComponentIndex(textField);

     // jump to the next part once this part is filled to its width
     if ((textField.getCaretPosition() == widths[currentFocus])
        && (textField.getCaretPosition() == textField.getText().length()))
     {
	   focusComponent(currentFocus+1, -1);
	 } 
  }
  

  /**
   * Re-validates after every key release so the colour follows the typing.
   */
  protected void addValidateListener(int componentIndex)
  {
    getComponent(componentIndex).
      addKeyListener(
	    new KeyAdapter() 
	      {
		    public void keyReleased (KeyEvent keyevent)
		    {
		      validateComponents();
		    }
	      } );
  }

  
  /**
   * A single part gets no arrow handling. The first part handles only Right, the last only Left,
   * and middle parts both, so neighbour indices stay in range.
   */
  protected void addArrowListener(int componentIndex)
  {
    if (getPartCount() == 1) return;
    if (componentIndex == 0) {
      getComponent(componentIndex).addKeyListener(
        new KeyAdapter() {
          public void keyPressed(KeyEvent keyevent) {
            if (keyevent.getKeyCode() == KeyEvent.VK_RIGHT) {
              rightArrow(keyevent.getSource());
            }
          }
        });
    }
    else if (componentIndex == getPartCount()-1) {
      getComponent(componentIndex).addKeyListener(
        new KeyAdapter() {
          public void keyPressed(KeyEvent keyevent) {
            if (keyevent.getKeyCode() == KeyEvent.VK_LEFT) {
              leftArrow(keyevent.getSource());
            }
          }
        });
    }
    else {
      getComponent(componentIndex).addKeyListener(
        new KeyAdapter() {
          public void keyPressed(KeyEvent keyevent) {
            switch (keyevent.getKeyCode()) {
              case KeyEvent.VK_LEFT:
                leftArrow(keyevent.getSource());
                break;
              case KeyEvent.VK_RIGHT:
                rightArrow(keyevent.getSource());
                break;
            }
          }
        });
      }
  }

  
  /**
   * The last part has nothing to advance to. keyTypedFlag is set only by keys that produce a
   * character, so arrows and other control keys never advance; Enter and Tab are excluded as well.
   * The flag is cleared on every release.
   */
  protected void addAutoNextListener(int componentIndex)
  {
    if (componentIndex == getPartCount()-1) return;
    final Component source = getComponent(componentIndex);
    getComponent(componentIndex).addKeyListener(
      new KeyAdapter() {
        boolean keyTypedFlag = false;
        public void keyReleased(KeyEvent keyevent) {
          if ((keyTypedFlag) && (keyevent.getKeyCode() != KeyEvent.VK_ENTER)
              && (keyevent.getKeyCode() != KeyEvent.VK_TAB)) {
            autoNext(source);
          }
          keyTypedFlag = false;
        }
        public void keyTyped(KeyEvent keyevent) {
          keyTypedFlag = true;
        }
      });
  }  
  
  /**
   * Acts only when the cell info asked for select-all and the active part is a text field.
   */
  protected void selectAllText()
  {
    if(selectAll && components[aktiveKomponente] instanceof JTextField )
    {
       ((JTextField)components[aktiveKomponente]).setCaretPosition(0);
       ((JTextField)components[aktiveKomponente]).setCaretPosition(getValueAsString(aktiveKomponente).length());
       ((JTextField)components[aktiveKomponente]).selectAll();
     }
  }
 
  /**
   * Linear search comparing each part with equals.
   */
  private int getComponentIndex(JComponent comp)
  {
    int result = -1;
    for (int i=0; i<getPartCount(); i++) 
    {
      result = i;
      if( comp.equals(getComponent(i)) ) break;
    }
    Contract.ensure(result != -1, this, "Komponente wurde gefunden.");
    return result;
  }     

  /**
   * Validity is judged on the joined string, not on the single parts.
   */
  public boolean isValueValid()
  {
    return getFactory().isValid(getValueAsString());
  }
  

  /**
   * Returns null whenever the factory rejects the joined text.
   */
  public Object getValue()
  {
	if( isValueValid() )
	{
	  return getFactory().value(getValueAsString());
	}
	else
	{
	  return null;
	}
  }

  
  /**
   * Null clears every part; any other value is split via its toString.
   */
  public void setValue(Object value)
  {
	if(value==null) {
	  setValueFromString("");
	}
	else {
      setValueFromString(value.toString());
	}
    validateComponents();
  }

  
  /**
   * Parts "12", "3" and "45" with delimiter "." give "12.3.45"; no delimiter follows the last
   * part.
   */
  public String getValueAsString()
  {
    String result = "";
    for (int i=0; i<getPartCount(); i++) {
      result += getValueAsString(i);
      if(i!=getPartCount()-1) result += getTextDelimiter();
    }
    return result;
  }  
  
  
  public Component getComponent()
  {
    return getPanel();
  }

  
  /**
   * Left, Right and Enter are reported to the table as keys the cell handles itself, so they can
   * move between parts.
   */
  public JCKeyModifier[] getReservedKeys()
  {
    return new JCKeyModifier[] {
      new JCKeyModifier(KeyEvent.VK_LEFT),
      new JCKeyModifier(KeyEvent.VK_RIGHT),
      new JCKeyModifier(KeyEvent.VK_ENTER)
    };
  }

  
  public int getPartCount()
  {
    return partCount;
  }
  
  
  /**
   * Returns the part's raw text, not a factory value.
   */
  public Object getPartValue(int i)
  {
    Contract.require( isValidIndex(i), this, "Index ist g\u00fcltig" );
    return getValueAsString(i);
  }


  public void setPartValue(int i, Object value)
  {
    Contract.require( isValidIndex(i), this, "Index ist g\u00fcltig" );
    if (value == null) {
      setValueFromString(i, "");
    }
    else {
      setValueFromString(i, value.toString());
    }
    validateComponents();
  }
  
 
  /**
   * Forwards the key to the active part, and only when that part is the inner TextField.
   */
  public void processKeyEvent(KeyEvent keyEvent)
  { 
    JComponent comp = getComponent(aktiveKomponente);
    if(comp != null  && comp instanceof TextField) ((TextField)comp).processKeyEvent(keyEvent);
  }  
  
 
  protected void setBackground(int i, JCCellInfo cellInfo, boolean doNotKnow)
  {
    getComponent(i).setBackground(getBackground(cellInfo, doNotKnow));
    initComponentBorder(i);
  }

  
  /**
   * True selects the selected colours, as for a selected renderer cell.
   */
  protected Color getBackground(JCCellInfo cellInfo, boolean doNotKnow)
  {
    if (doNotKnow) {
      return cellInfo.getSelectedBackground();
    }
    else {
      return cellInfo.getBackground();
    }
  }
  

  protected void setFont(int i, JCCellInfo cellInfo)
  {
    getComponent(i).setFont(cellInfo.getFont());
  }
  
 
  protected void setForeground(int i, JCCellInfo cellInfo, boolean doNotKnow)
  {
    getComponent(i).setForeground(getForeground(cellInfo, doNotKnow));
  }


  protected Color getForeground(JCCellInfo cellInfo, boolean doNotKnow)
  {
    if(doNotKnow) {
      return cellInfo.getSelectedForeground();
    }
    else {
      return cellInfo.getForeground();
    }
  }


  /**
   * Cell-info codes 0, 2 and 4 map to centre, left and right; any other code leaves the alignment
   * unchanged.
   */
  protected void setHorizontalAlignment(int i, JCCellInfo cellInfo)
  {
    switch (cellInfo.getHorizontalAlignment())
    {
      case 0:
        ((JTextField)getComponent(i)).setHorizontalAlignment(JTextField.CENTER);
        break;
      case 2:
        ((JTextField)getComponent(i)).setHorizontalAlignment(JTextField.LEFT);
        break;
      case 4:
        ((JTextField)getComponent(i)).setHorizontalAlignment(JTextField.RIGHT);
        break;
    }
  }


  protected void setSelectionColors(int i, JCCellInfo cellInfo)
  {
    ((JTextField)getComponent(i)).setSelectionColor(
      cellInfo.getSelectedBackground());
    ((JTextField)getComponent(i)).setSelectedTextColor(
      cellInfo.getSelectedForeground());
  }


  /**
   * Codes 0, 1 and 3 map to alignment 0.5, 0.0 and 1.0; other codes leave it unchanged.
   */
  protected void setVerticalAlignment(int i, JCCellInfo cellInfo)
  {
    switch (cellInfo.getVerticalAlignment())
    {
      case 0:
        getComponent(i).setAlignmentY(.5f);
        break;
      case 1:
        getComponent(i).setAlignmentY(.0f);
        break;
      case 3:
        getComponent(i).setAlignmentY(1.f);
        break;
    }
  }


  protected void setEditable(int i, JCCellInfo cellInfo)
  {
    ((JTextField)getComponent(i)).setEditable(cellInfo.isEditable());
  }


  protected void setEnabled(int i, JCCellInfo cellInfo)
  {
    getComponent(i).setEnabled(cellInfo.isEnabled());
  }


  /**
   * Pos -1 puts the caret at the end and selects all text; any other pos only places the caret
   * there.
   */
  protected void focusComponent(int componentIndex, int pos)
  {
	  
    getComponent(componentIndex).requestFocus();
      
    if(getComponent(componentIndex) instanceof JTextField)
    {
      JTextField component = ((JTextField)getComponent(componentIndex));
      
      if(pos == -1)
      {
        component.setCaretPosition(component.getText().length());
        component.selectAll();
      }
      else
      {
        component.setCaretPosition(pos);
      }  
    }
  }  
 
  
  protected JPanel getPanel()
  {
    return panel;
  }

  
  /**
   * Each call wires new listeners through initComponents, so the array must have one component per
   * part.
   */
  protected void setComponents(JComponent[] comps)
  {
    Contract.require( getPartCount() == comps.length, this, "Der Anzahl der Teile des Panels ist gleich dem Anzahl der Komponenten" );
    this.components = comps;
    initComponents();
  }


  protected JComponent getComponent(int componentIndex)
  {
    return components[componentIndex];
  }


  protected String getTextDelimiter()
  {
    return textDelimiter;
  }


  protected Color getDelimiterColor()
  {
    return DELIMITER_COLOR;
  }


  protected Color getInvalidColor()
  {
    return INVALID_COLOR;
  }

  
  protected Color getValidColor()
  {
    return validColor;
  }


  protected void setValidColor(Color color)
  {
    validColor = color;
  }

  public DomainValue.Factory getFactory()
  {
	return factory;
  }


  /**
   * Requires one flag per part and applies the flags to the fields at once; the array is kept, not
   * copied.
   */
  public void setKommaZuPunkt(boolean[] value)
  {
	Contract.requireNotNull(value, "kommaZuPunkt");
	Contract.require(value.length == getPartCount(), "kommaZuPunkt enthaelt richtige Anzahl der Elemente");
	
	this.kommaZuPunkt = value;
	initKommaZuPunkt();
  }

  
  public boolean[] getKommaZuPunkt()
  {
	return kommaZuPunkt;
  }
  

  private boolean isValidIndex(int partIndex)
  {
    return partIndex >= 0 && partIndex < getPartCount();
  }
  
  /**
   * A text field for one part. Focus traversal keys are disabled so Tab arrives in processKeyEvent
   * instead of moving Swing focus.
   */
  public class TextField extends KommaJTextField
  {
	public boolean getFocusTraversalKeysEnabled()
	{
	  return false;
	}
	
	/**
	 * Without a table key handler, the field handles keys itself. With a handler, Up always goes
	 * to the table, and Down goes there too unless Ctrl is held and a combo command is attached.
	 * Enter and Tab move between parts, and only Tab past the first or last part goes to the
	 * table. Keys not handled here fall through to the text field.
	 */
	protected void processKeyEvent(KeyEvent keyEvent) 
	{
	  if ( getKeyInputHandler() != null )
	  {
		boolean handled = false;
		int currentFocus = getComponentIndex((JComponent)keyEvent.getSource());
		
   	    switch (keyEvent.getKeyCode())
	    {
	      case KeyEvent.VK_UP:
	        getKeyInputHandler().keyPressed(keyEvent);
	        handled = true;
	        break;
	      case KeyEvent.VK_DOWN:
		    if(comboCommand!=null && keyEvent.isControlDown() )
		    {
		      // The command runs only on the press, but the release is also marked handled so the
		      // field never sees it.
		      if ( keyEvent.getID() == KeyEvent.KEY_PRESSED) 
	          {				
			    comboCommandStarten();
			  }    
			  handled = true;
		    }
		    else
		    {
	          getKeyInputHandler().keyPressed(keyEvent);
	          handled = true;
		    }
	        break;
		  case KeyEvent.VK_ENTER:
		    // On the last part, Enter is not handled here and falls through to the text field.
		    if ( keyEvent.getID() == KeyEvent.KEY_PRESSED && currentFocus < getPartCount()-1 ) 
            {
		      focusComponent(currentFocus+1, -1);
	          handled = true;
		    }
	        break;
		  case KeyEvent.VK_TAB:
		    // leaving the cell via its first or last part is left to the table
		    if ( (keyEvent.getID() == KeyEvent.KEY_PRESSED  && !keyEvent.isShiftDown() && currentFocus ==  getPartCount()-1 )
				 || (keyEvent.getID() == KeyEvent.KEY_PRESSED &&  keyEvent.isShiftDown() &&  currentFocus == 0)
               ) 
            {
		      getKeyInputHandler().keyPressed(keyEvent);
	          handled = true;
		    }
		    else if ( keyEvent.getID() == KeyEvent.KEY_PRESSED && !keyEvent.isShiftDown() && currentFocus < getPartCount()-1 ) 
	        {
			  focusComponent(currentFocus+1, -1);
			  handled = true;
			}
			else if ( keyEvent.getID() == KeyEvent.KEY_PRESSED && keyEvent.isShiftDown() && currentFocus > 0 )
			{
 			  focusComponent(currentFocus-1, -1);
		      handled = true;
		    }
	        break;
	    }
		if ( !handled )
		{
		  super.processKeyEvent(keyEvent);
		}
	  }
	  else
	  {
	    super.processKeyEvent(keyEvent);
	  }
    }
  }
  
  
  protected KeyInputHandler getKeyInputHandler()
  {
    return keyInputHandler;
  }


  private void setKeyInputHandler(KeyInputHandler keyInputHandler)
  {
    this.keyInputHandler = keyInputHandler;
  }
  
  
  /**
   * The commander is set before synchronizing so the command can read this cell.
   */
  protected void comboCommandStarten()
  {
    if ( comboCommand != null ) 
	{
      Synchronizer s = Synchronizer.instance();
      comboCommand.setCommander(this);
      s.synchronize(comboCommand);
    }
  }
}
