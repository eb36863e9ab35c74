/*
 * Text-field cell for a JClass table that edits one domain value, checked against a
 * DomainValue.Factory. Valid text is shown in the cell's foreground color and invalid text in the
 * invalid color. initialize copies colors, font, alignment and edit flags from the JCCellInfo and
 * then sets the value. When the table registers a KeyInputHandler, Tab presses and the Up and Down
 * keys go to it. Ctrl+Down instead runs an attached combo command through the Synchronizer.
 */
package DE.gardetro.jwam.gui.jclasspf;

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

import javax.swing.JTextField;

public class DomainValueCell extends JTextField implements CellContent
{
    /**
     * Erzeugt eine DomainValueCell für eine Factory.
     *
     */
    public DomainValueCell(DomainValue.Factory factory)
    {
        super();
        // A null factory fails the contract here, and every validity check and clone relies on it.
        Contract.ensureNotNull(factory, this, "DomainValue Factory");

        setFactory(factory);
        setBorder(null);

        // Recolors after every key release; this adapter is not a KeyInputHandler, so
        // addKeyListener only registers it.
        addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent ev)
            {
                check();
            }
        });
    }

    public void initialize(AWTEvent event, JCCellInfo info, Object value)
    {
        setBackground(info.getBackground());
        setFont(info.getFont());
        setForeground(info.getForeground());

        // The cell's foreground becomes the valid color, so check restores it once the text turns
        // valid again.
        setValidColor(info.getForeground());
        switch (info.getHorizontalAlignment())
        {
            case JTextField.CENTER :
                setHorizontalAlignment(JTextField.CENTER);
                break;
            case JTextField.LEFT :
                setHorizontalAlignment(JTextField.LEFT);
                break;
            case JTextField.RIGHT :
                setHorizontalAlignment(JTextField.RIGHT);
                break;
        }
        setSelectionColor(info.getSelectedBackground());
        setSelectedTextColor(info.getSelectedForeground());


        setEditable(info.isEditable());
        // Select-all on show applies only when the cell is both configured for it and editable.
        selectAll = info.getSelectAll() && isEditable();
        setEnabled(info.isEnabled());
        setValue(value);
    }

    /**
     * Change the focus description for this component, <b>not</b>
     * for the whole container.
     *
     * @see java.awt.Component#getFocusTraversalKeysEnabled
     */
    public boolean getFocusTraversalKeysEnabled()
    {
        // Returning false keeps Swing's focus manager from consuming Tab, so Tab reaches
        // processKeyEvent and can be handed to the table's handler.
        return false;
    }

    /**
     * Adds the specified key listener to receive key events from
     * this textfield.
     * @param l the key listener.
     */
    public void addKeyListener(KeyListener l)
    {
        if (l instanceof KeyInputHandler)
        {
            // Remembers the table's handler so processKeyEvent can forward navigation keys; if
            // several are added, the last one wins.
            setKeyInputHandler((KeyInputHandler) l);
        }
        super.addKeyListener(l);
    }

    /**
     * Removes the specified key listener so it no longer receives
     * key events from this textfield.
     * @param l the key listener to be removed.
     */
    public void removeKeyListener(KeyListener l)
    {
        if (l == getKeyInputHandler())
        {
            setKeyInputHandler(null);
        }
        super.removeKeyListener(l);
    }

    /**
     * The cell only has one part so focus the cell.
     */
    public void focusLastPart()
    {
        requestFocus();
    }

    public void attachComboCommand(cmdObject cmd)
    {
        Contract.require(cmd != null, this, "Command-Objekt-Referenz darf nicht null sein");
        comboCommand = cmd;
    }
    public void detachComboCommand()
    {
        comboCommand = null;
    }
    protected void check()
    {
        if (isValueValid())
        {
            setForeground(getValidColor());
        }
        else
        {
            setForeground(getInvalidColor());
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

    protected void comboCommandStarten()
    {
        if (comboCommand != null)
        {
            Synchronizer s = Synchronizer.instance();
            comboCommand.setCommander(this);
            s.synchronize(comboCommand);
        }
    }
    public void processKeyEvent(KeyEvent e)
    {
        if (getKeyInputHandler() != null)
        {
            // Without a handler every key goes to the text field. With one, Tab presses go to the
            // handler, while Tab releases and all keys not listed here stay with the field.
            switch (e.getKeyCode())
            {
                case KeyEvent.VK_TAB :
                    if (e.getID() == KeyEvent.KEY_PRESSED)
                    {
                        getKeyInputHandler().keyPressed(e);
                    }
                    else
                    {
                        super.processKeyEvent(e);
                    }
                    break;
                case KeyEvent.VK_UP :
                    // Up reaches the handler for every event ID of the key, and the text field
                    // never sees it.
                    getKeyInputHandler().keyPressed(e);
                    break;
                case KeyEvent.VK_DOWN :
                    /*
                     * die CellEditorComponente muss den InputHandler aufrufen.
                     */
                    if (comboCommand != null && e.isControlDown())
                    {
                        // With a command attached and Ctrl held, only the press starts the
                        // command. Other Ctrl+Down events are dropped and reach neither the
                        // handler nor the field.
                        if (e.getID() == KeyEvent.KEY_PRESSED)
                        {
                            comboCommandStarten();
                        }
                        break;
                    }
                    else
                    {
                        // Down without Ctrl, or with no attached command, goes to the handler for
                        // every event ID.
                        getKeyInputHandler().keyPressed(e);
                    }
                    break;
                default :
                    super.processKeyEvent(e);
            }
        }
        else
        {
            super.processKeyEvent(e);
        }
    }
    protected void selectAllText()
    {
        if (selectAll && isDisplayable())
        {
            setCaretPosition(0);
            setCaretPosition(getValueAsString().length());
            selectAll();
        }
    }
    public void doSetVisible()
    {
        selectAllText();
    }
    public boolean isValueValid()
    {
        // Surrounding blanks are ignored, so " 12 " is checked as "12".
        return getFactory().isValid(getText().trim());
    }
    public Object getValue()
    {
        if (isValueValid())
        {
            // The same trimmed text is converted that isValueValid checked, and invalid text
            // yields null.
            return getFactory().value(getText().trim());
        }
        else
        {
            return null;
        }
    }
    public void setValue(Object value)
    {
        if (value == null)
        {
            // Null becomes an empty text because setText needs a non-null string for its caret
            // step.
            setText("");
        }
        else
        {
            setText(value.toString());
        }
        // Recolors immediately, since a programmatic text change fires no key release.
        check();
    }

    public String getValueAsString()
    {

        return getText();
    }

    public Component getComponent()
    {
        return this;
    }

    /** Specify any keystrokes that the edit field needs.
     *
     * The left and right arrow keys are reserved for the edit field.
     *
     * @return an array containing the reserved JCKeyModifiers.
     */
    public JCKeyModifier[] getReservedKeys()
    {
        return new JCKeyModifier[] { new JCKeyModifier(KeyEvent.VK_LEFT), new JCKeyModifier(KeyEvent.VK_RIGHT)};
    }

    public void setText(String s)
    {
        super.setText(s);
        // s must not be null, as its length places the caret after the last character.
        super.setCaretPosition(s.length());
    }

    /**
     * Creates a new object that is a copy of this
     * instance.
     *
     */
    public Object clone()
    {
        // Only the factory and the valid color are copied; text, alignment, key handler and combo
        // command start fresh.
        DomainValueCell dfc = new DomainValueCell(getFactory());
        dfc.setValidColor(getValidColor());

        return dfc;
    }


    protected Color getInvalidColor()
    {
        return INVALID_COLOR;
    }
    private Color getValidColor()
    {
        return validColor;
    }
    private void setValidColor(Color validColor)
    {
        this.validColor = validColor;
    }
	/**
	 * @return factory
	 */
	public DomainValue.Factory getFactory() {
		return factory;
	}

	/**
	 * @param factory factory to be set
	 */
	public void setFactory(DomainValue.Factory factory) {
		this.factory = factory;
	}    

    private boolean selectAll = true;
    private DomainValue.Factory factory;
    private Color validColor;
    private KeyInputHandler keyInputHandler;
    /**
     * While null, Ctrl+Down is forwarded to the key handler like plain Down.
     */
    private cmdObject comboCommand;
	public static final String RCS_REVISION = "$Revision: 509642 $"; //$NON-NLS-1$ 

}
