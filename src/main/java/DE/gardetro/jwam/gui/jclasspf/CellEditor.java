/*
 * Adapts a CellContent to the JClass table's cell editor contract and to the fill-in text and
 * domain-value interaction methods. The panel wraps the content's component in a GridBagLayout and
 * forwards key and focus listeners to the content. It also registers itself as a key listener, so
 * Enter fires stop-editing, Escape fires cancel-editing, and typed keys run the attached change
 * commands through the Synchronizer. An editing pass runs initialize and then stopCellEditing or
 * cancelCellEditing. The old data that initialize records feeds the validate event, isModified and
 * cancel. A mandatory flag decides whether an empty value must still pass the content's validity
 * check.
 */
package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.jwam.gui.interfaces.FilterComponent;
import DE.gardetro.jwam.gui.interfaces.Filterable;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorEvent;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellEditorSupport;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCCellTextEditor;
import com.klg.jclass.cell.JCKeyModifier;
import com.klg.jclass.cell.validate.JCValidateEvent;
import com.klg.jclass.cell.validate.ValidateSupport;
import com.klg.jclass.table.KeyInputHandler;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.command.cmdTextChange;
import de.jwamx.technology.iafpf.interaction.ifFillInDomainValue;
import de.jwamx.technology.iafpf.interaction.ifFillInText;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Common JClassPF CellEditor instance based on a {@link CellContent}
 * instance. Decorator facilitates one CellEditors for different CellContent
 * types.
 */
public class CellEditor
      extends JPanel
      implements JCCellEditor, JCCellTextEditor, KeyListener, FocusListener, ifFillInText, Filterable
{
   /**
    * Instance of cell content
    */
   private CellContent cellContent;
   /**
    * Mandatory field
    */
   private boolean pflichtFeld;
   /**
    * Old data before editing and possibly changing
    */
   private Object oldData;
   /**
    * Cell editor support
    */
   private JCCellEditorSupport support;
   /**
    * Validation support
    */
   private ValidateSupport validateSupport;
   /**
    * Input handler
    */
   private KeyInputHandler keyInputHandler;
   /**
    * Name that ifName returns for both fill-in interfaces. It must be set to non-null before
    * ifName is called.
    */
   private String _fillInName;
   /**
    * Commands run through the Synchronizer: the two change commands on each typed key, and the two
    * completed commands from focusWasLost. A null field means detached.
    */
   private cmdTextChange _textChangeCommand;
   private cmdTextChange _textChangeCompletedCommand;
   private cmdObject _valueChangeCommand;
   private cmdObject _valueChangeCompletedCommand;
   /**
    * True while this editor is detached from the content's key listeners. It keeps
    * unregisterObserver and registerObserver each acting only once per pair.
    */
   private boolean _quiet;

   /**
    * version string
    */
   public static final String RCS_REVISION = "$Revision: 509642 $";

   /**
    * Constructs a mandatory cell editor instance based on a cell content
    * instance.
    * 
    * @param cellContent
    *        JClassPF cell content instance
    */
   public CellEditor(CellContent cellContent)
   {
      // The one-argument form makes the cell mandatory.
      this(cellContent, true);
   }

   /**
    * Constructs a cell editor instance based on a cell content instance.
    * Facilitates optional and mandatory cell editors.
    * 
    * @param cellContent
    *        instance of a {@link CellContent} interface which could be any of
    *        the interface implementations
    * @param pflichtFeld
    *        flag whether this cell is mandatory
    */
   public CellEditor(CellContent cellContent, boolean pflichtFeld)
   {
      // The supports are created first. The content must be non-null because initGUI uses it at
      // once.
      this(pflichtFeld);
      Contract.requireNotNull(cellContent, "cellContent");
      setCellContent(cellContent);

      // init graphics of cell content
      initGUI();
   }

   /**
    * Constructs a cell editor instance.
    */
   protected CellEditor(boolean pflichtFeld)
   {
      // instantiate editor supports
      setSupport(new JCCellEditorSupport());
      // This constructor sets no content. A subclass using it must call setCellContent before any
      // delegating method, since most of them dereference the content without a check.
      setValidateSupport(new ValidateSupport());
      setPflichtFeld(pflichtFeld);
   }

   /**
    * Removes and re-adds the content's component so that it fills the panel with no insets,
    * instead of the 1-pixel top and left inset from initGUI. It then gives the panel a default
    * text field border and returns the panel itself.
    */
   public Component getGUIComponent()
   {
      remove(getCellContent().getComponent());

      add(getCellContent().getComponent(), 
            new GridBagConstraints(0, 
                  0,
                  1,
                  1,
                  1.0,
                  1.0,
                  GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH,
                  new Insets(0, 0, 0, 0),
                  0,
                  0));

      // add border
      setBorder(new JTextField().getBorder());
      return this;
   }

   /**
    * {@inheritDoc}
    */
   public boolean getFocusTraversalKeysEnabled()
   {
      // Returning false lets Tab and Shift+Tab arrive as ordinary key events instead of being used
      // by the focus system to move focus.
      return false;
   }

   /**
    * {@inheritDoc}
    */
   public boolean isFocusTraversable()
   {
      // The panel itself is skipped in focus traversal. The content component inside it takes
      // focus instead.
      return false;
   }

   /**
    * {@inheritDoc}
    */
   public FilterComponent generateFilterComponent()
   {
      // The filter is built from the content's clone rather than sharing this editor's content.
      CellEditorFilterComponent component =
            new CellEditorFilterComponent(getCellContent());

      return component;
   }

   /**
    * {@inheritDoc}
    */
   public void setValue(String value)
   {
      // Detaches this editor as a key listener while the value is written and reattaches it
      // afterwards; see the _quiet field.
      unregisterObserver();
      getCellContent().setValue(value);
      registerObserver();
   }

   /**
    * @return cell content value as string
    */
   public java.lang.String value()
   {
      return getCellContent().getValueAsString();
   }

   /**
    * Process key events to cell content
    * 
    * @param e
    *        awt key event
    */
   public void processKeyEvent(KeyEvent e)
   {
      // Lets callers hand key events, such as ones with Control held, straight to the content
      // instead of the panel.
      getCellContent().processKeyEvent(e);
   }

   // JCCellTextEditor interface
   /**
    * {@inheritDoc}
    */
   public java.lang.String getCellEditorText()
   {
      return value();
   }

   /**
    * {@inheritDoc}
    */
   public void setCellEditorText(String text)
   {
      setValue(text);
   }

   /**
    * {@inheritDoc}
    */
   public boolean getSelectAll()
   {
      // Always true, so the editor's text is selected as a whole.
      return true;
   }

   /**
    * {@inheritDoc}
    */
   public void attachTextChangeCommand(cmdTextChange cmd)
   {
      // A null command is rejected; use detach to remove one. Only one command is held, so
      // attaching again replaces the previous one.
      Contract.requireNotNull(cmd, "cmd");
      _textChangeCommand = cmd;
   }

   /**
    * {@inheritDoc}
    */
   public void detachTextChangeCommand()
   {
      _textChangeCommand = null;
   }

   /**
    * {@inheritDoc}
    */
   public void attachTextChangeCompletedCommand(cmdTextChange cmd)
   {
      Contract.requireNotNull(cmd, "cmd");
      _textChangeCompletedCommand = cmd;
   }

   /**
    * {@inheritDoc}
    */
   public void detachTextChangeCompletedCommand()
   {
      _textChangeCompletedCommand = null;
   }

   // ifFillInDomainValue

   /**
    * {@inheritDoc}
    * 
    * Clears the value.
    */
   public void clear()
   {
      // Writes null straight to the content, without the listener detach that setValue performs.
      getCellContent().setValue(null);
   }

   /**
    * {@inheritDoc}
    */
   public void setDomainValue(de.jwam.lang.domainvalue.DomainValue value)
   {
      // canHandle accepts null and any DomainValue, so this check passes for every argument of the
      // declared type. Null is routed to clear.
      Contract.require(canHandle(value), "can handle domain value");
      if (value == null)
      {
         clear();
      }
      else
      {
         getCellContent().setValue(value);
      }
   }
   
   /**
    * {@inheritDoc}
    * 
    * @see ifFillInDomainValue
    */
   public de.jwam.lang.domainvalue.DomainValue domainValue()
   {
      // Casts the content's value, so a content holding anything other than a DomainValue makes
      // this throw a ClassCastException.
      return (de.jwam.lang.domainvalue.DomainValue) getCellContent().getValue();
   }

   /**
    * {@inheritDoc}
    */
   public boolean canHandle(de.jwam.lang.domainvalue.DomainValue value)
   {
      return (value == null) || (value instanceof DomainValue);
   }

   public void setFillInName(String name)
   {
      _fillInName = name;
   }

   public String getFillInName()
   {
      return _fillInName;
   }

   public void attachValueChangeCommand(cmdObject cmd)
   {
      Contract.requireNotNull(cmd, "cmd");
      _valueChangeCommand = cmd;

   }

   public void detachValueChangeCommand()
   {
      _valueChangeCommand = null;

   }

   public void attachValueChangeCompletedCommand(cmdObject cmd)
   {
      Contract.requireNotNull(cmd, "cmd");
      _valueChangeCompletedCommand = cmd;

   }

   public void detachValueChangeCompletedCommand()
   {
      _valueChangeCompletedCommand = null;
   }

   public String ifName(java.lang.Class ifType)
   {
      Contract.requireNotNull(ifType, "ifType");
      // The type must be a supertype of this editor's class.
      Contract.require(ifType.isAssignableFrom(getClass()), 
            "this is instance of: " + ifType.getName());

      String result = null;

      // A type that is ifFillInText or ifFillInDomainValue, or a supertype of either, gets the
      // fill-in name. For other types the result stays null and ensureNotNull fails. It also fails
      // when no fill-in name has been set.
      if (ifType.isAssignableFrom(ifFillInText.class))
      {
         result = getFillInName();
      }
      else if (ifType.isAssignableFrom(de.jwamx.technology.iafpf.interaction.ifFillInDomainValue.class))
      {
         result = getFillInName();
      }

      Contract.ensureNotNull(result, "result");
      return result;
   }

   /**
    * {@inheritDoc} Called while editing starts to initialize editing instance
    * content.
    */
   public void initialize(AWTEvent ev, JCCellInfo info, Object data)
   {
      // set old cell data
      oldData = data;

      // set font and background
      setFont(info.getFont());
      setBackground(info.getBackground());

      // initialize cell content
      getCellContent().initialize(ev, info, data);
   }

   /**
    * Sets visibility; when shown, lays out and notifies the cell content
    */
   public void setVisible(boolean aFlag)
   {
      super.setVisible(aFlag);
      if (aFlag)
      {
         doLayout();
         getCellContent().doSetVisible();
      }
   }

   /**
    * {@inheritDoc}
    */
   public java.awt.Component getComponent()
   {
      return this;
   }

   /**
    * {@inheritDoc}
    */
   public java.lang.Object getCellEditorValue()
   {
      // Invalid content yields the empty string in place of its value, which isModified relies on.
      if (isCellContentValid())
      {
         return getCellContent().getValue();
      }
      return "";
   }

   /**
    * {@inheritDoc}
    */
   public boolean stopCellEditing()
   {
      Object value = getCellContent().getValue();

      boolean valid = true;

      // Mandatory cells are always checked. Optional cells are checked only when their trimmed
      // text is non-empty. For example, an optional cell with text "  " trims to length 0, so
      // valid stays true and the content's value is passed as is. An invalid value is reported as
      // null.
      if (isPflichtFeld()
            || 
            (!isPflichtFeld() && (value().trim().length() > 0)))
      {
         valid = isCellContentValid();
         if (!valid)
         {
            value = null;
         }
      }
      // perform validate
      JCValidateEvent ev = new JCValidateEvent(this, getOldData(), value, valid);
      // The old data is what initialize recorded. The validate listeners' verdict becomes the
      // result.
      return fireValidated(ev);
   }

   /**
    * {@inheritDoc}
    */
   public boolean isModified()
   {
      // When the old data is non-empty, values are compared by their toString text. For example,
      // old Integer 5 and current "5" give the same text, so the cell is not modified. When the
      // old data is null or empty, any non-null, non-empty current value counts as modified.
      // Because invalid content reads as "", an invalid edit of a non-empty cell counts as
      // modified, while one of an empty cell does not.
      Object currentValue = getCellEditorValue();

      if ((oldData != null) && !oldData.equals(""))
      {
         return (currentValue == null) || !oldData.toString().equals(currentValue.toString());
      }
      else
      {
         return (currentValue != null) && !currentValue.equals("");
      }
   }

   /**
    * {@inheritDoc}
    */
   public void cancelCellEditing()
   {
      // Restores the value recorded by initialize, or null if initialize has not run.
      getCellContent().setValue(oldData);
   }

   /**
    * {@inheritDoc}
    */
   public JCKeyModifier[] getReservedKeys()
   {
      return getCellContent().getReservedKeys();
   }

   /**
    * {@inheritDoc}
    */
   public void addCellEditorListener(JCCellEditorListener l)
   {
      // Listeners added here receive the stop and cancel events that keyPressed fires.
      Contract.requireNotNull(l, "JCCellEditorListener");
      getSupport().addCellEditorListener(l);
   }

   /**
    * {@inheritDoc}
    */
   public void removeCellEditorListener(JCCellEditorListener l)
   {
      Contract.requireNotNull(l, "JCCellEditorListener");
      getSupport().removeCellEditorListener(l);
   }

   /**
    * {@inheritDoc}
    */
   public void addKeyListener(KeyListener l)
   {
      // A KeyInputHandler is remembered so removeKeyListener can forget it. Every listener is
      // attached to the content rather than to the panel.
      if (l instanceof KeyInputHandler)
      {
         setKeyInputHandler((KeyInputHandler) l);
      }
      getCellContent().addKeyListener(l);
   }

   /**
    * {@inheritDoc}
    */
   public void removeKeyListener(KeyListener l)
   {
      getCellContent().removeKeyListener(l);

      // The remembered handler is cleared only when that same instance is removed.
      if (l == getKeyInputHandler())
      {
         setKeyInputHandler(null);
      }
   }

   /**
    * {@inheritDoc}
    */
   public void addFocusListener(final FocusListener l)
   {
      // Unlike key listeners, focus listeners are dropped silently while no content is set.
      if (getCellContent() != null)
      {
         getCellContent().addFocusListener(l);
      }
   }

   /**
    * {@inheritDoc}
    */
   public void removeFocusListener(final FocusListener l)
   {
      if (getCellContent() != null)
      {
         getCellContent().removeFocusListener(l);
      }
   }

   /**
    * On each typed key, the text command receives the current text. Both change commands get this
    * editor as commander and are run through the Synchronizer. Null commands are skipped.
    */
   public void keyTyped(KeyEvent e)
   {
      if (_textChangeCommand != null)
      {
         Synchronizer s = Synchronizer.instance();
         _textChangeCommand.setNewText(value());
         _textChangeCommand.setCommander(this);

         s.synchronize(_textChangeCommand);
      }
      if (_valueChangeCommand != null)
      {
         Synchronizer s = Synchronizer.instance();
         _valueChangeCommand.setCommander(this);
         s.synchronize(_valueChangeCommand);
      }
   }

   public void keyPressed(KeyEvent e)
   {
      // Only Enter and Escape are handled here; other keys are ignored by this listener. The
      // support field is used directly and is always set by the constructors.
      int keyCode = e.getKeyCode();

      switch (keyCode)
      {
         case KeyEvent.VK_ENTER:
            // stop editing on Enter
            support.fireStopEditing(new JCCellEditorEvent(e));
            break;
         case KeyEvent.VK_ESCAPE:
            // cancel editing
            support.fireCancelEditing(new JCCellEditorEvent(e));
            break;
      }
   }

   public void keyReleased(KeyEvent e)
   {
   }

   public void focusGained(FocusEvent e)
   {
   }

   public void focusLost(FocusEvent e)
   {
   }

   /**
    * initializes the GUI Components and layout
    */
   protected void initGUI()
   {
      // enable double buffering
      // to avoid visibility of overwritten cell content
      setDoubleBuffered(true);
      // Weights of 1.0 and BOTH fill let the content grow with the cell. The 1-pixel top and left
      // inset sits inside the cell's border.
      setLayout(new GridBagLayout());

      // request focus disabled
      if (getCellContent().getComponent() instanceof JPanel)
      {
         ((JPanel)getCellContent().getComponent()).setRequestFocusEnabled(false);
      }
      
      // Removing first keeps this editor from being registered twice if initGUI runs again.
      getCellContent().removeKeyListener(this);
      getCellContent().addKeyListener(this);

      add(getCellContent().getComponent(), 
            new GridBagConstraints(0, 
                  0,
                  1,
                  1,
                  1.0,
                  1.0,
                  GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH,
                  new Insets(1, 1, 0, 0),
                  0,
                  0));
   }

   /**
    * Returns the combined verdict of the validate listeners. On success, setVisible(true) also
    * lays the panel out again and notifies the content.
    */
   protected boolean fireValidated(JCValidateEvent ev)
   {
      // delegate validation to validation listeners
      boolean validated = getValidateSupport().fireValidateEvents(ev);
      
      if (validated)
      {
         // keep editor visible after successful validation
         setVisible(true);
      }
      return validated;
   }

   protected void unregisterObserver()
   {
      // A second call in a row does nothing, so one registerObserver call always restores the
      // listener.
      if (!_quiet)
      {
         getCellContent().removeKeyListener(this);
         _quiet = true;
      }
   }

   protected void registerObserver()
   {
      if (_quiet)
      {
         getCellContent().addKeyListener(this);
         _quiet = false;
      }
   }

   /**
    * Runs the completed commands the same way keyTyped runs the change commands. The text command
    * receives the current text, both get this editor as commander, and null commands are skipped.
    */
   protected void focusWasLost()
   {
      if (_textChangeCompletedCommand != null)
      {
         Synchronizer s = Synchronizer.instance();
         _textChangeCompletedCommand.setNewText(value());
         _textChangeCompletedCommand.setCommander(this);
         s.synchronize(_textChangeCompletedCommand);
      }
      if (_valueChangeCompletedCommand != null)
      {
         Synchronizer s = Synchronizer.instance();
         _valueChangeCompletedCommand.setCommander(this);
         s.synchronize(_valueChangeCompletedCommand);
      }
   }

   /**
    * @return wether the cell content is valid or invalid
    */
   protected boolean isCellContentValid()
   {
      // Delegates wholly to the content. The mandatory flag is applied by stopCellEditing, not
      // here.
      return getCellContent().isValueValid();
   }

   /**
    * @return old cell data
    */
   public Object getOldData()
   {
      return oldData;
   }

   /**
    * @param pflichtFeld wether this cell is a mandatory cell or not
    */
   public void setPflichtFeld(boolean pflichtFeld)
   {
      // Can change after construction. It takes effect at the next stopCellEditing.
      this.pflichtFeld = pflichtFeld;
   }

   /**
    * @return pflichtFeld wether this cell is a mandatory cell or not
    */
   protected boolean isPflichtFeld()
   {
      return pflichtFeld;
   }

   /**
    * @param cellContent cell content
    */
   protected void setCellContent(CellContent cellContent)
   {
      this.cellContent = cellContent;
   }

   /**
    * @return cell content
    */
   protected CellContent getCellContent()
   {
      return cellContent;
   }

   protected void setSupport(JCCellEditorSupport support)
   {
      this.support = support;
   }

   /**
    * Cell editor support instance
    * @return cell editor support instance
    */
   protected JCCellEditorSupport getSupport()
   {
      return support;
   }

   protected void setValidateSupport(ValidateSupport validateSupport)
   {
      this.validateSupport = validateSupport;
   }

   /**
    * Validation support instance
    * @return validation support instance
    */
   protected ValidateSupport getValidateSupport()
   {
      return validateSupport;
   }

   /**
    * @return keyInputHandler
    */
   protected KeyInputHandler getKeyInputHandler()
   {
      return keyInputHandler;
   }

   /**
    * @param keyInputHandler key input handler
    */
   private void setKeyInputHandler(KeyInputHandler keyInputHandler)
   {
      this.keyInputHandler = keyInputHandler;
   }
}
