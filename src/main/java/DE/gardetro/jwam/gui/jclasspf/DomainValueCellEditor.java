package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.jwam.gui.KommaJTextField;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.editors.JCStringCellEditor;
import com.klg.jclass.cell.validate.JCValidateEvent;

import de.jwam.lang.domainvalue.DomainValue;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.event.KeyEvent;

/**
 * String cell editor that validates text against a DomainValue factory. A mandatory field is
 * always checked; an optional one only when it is not empty.
 */
public class DomainValueCellEditor extends JCStringCellEditor implements Filterable
{

    /** 
     * Erzeugt einen DomainValueCellEditor. Es wird von einem Pflichtfeld ausgegangen. 
     */ 
    public DomainValueCellEditor(DomainValue.Factory df)
    {
        this(df, true);
    }

    /** 
     * Erzeugt einen DomainValueCellEditor. 
     *  
     * @param pflichtFeld true wenn es sich um ein Pflichtfeld handelt, sonst false. 
     */ 
    public DomainValueCellEditor(DomainValue.Factory df, boolean pflichtFeld)
    {
        this(df, pflichtFeld, false);

    }

    /** 
     * Erzeugt einen DomainValueCellEditor. 
     *  
     * @param pflichtFeld true wenn es sich um ein Pflichtfeld handelt, sonst false. 
     * @param kommaZuPunkt true wenn ein Komma in einen Punkt gewandelt werden soll, sonst false. 
     */ 
    public DomainValueCellEditor(DomainValue.Factory df, boolean pflichtFeld, boolean kommaZuPunkt)
    {
        setFactory(df);
        setPflichtFeld(pflichtFeld);
        setKommaZuPunkt(kommaZuPunkt);
    }

    public void initialize(AWTEvent ev, JCCellInfo ci, Object value)
    {
        super.initialize(ev, ci, value);

        setSelectedTextColor(ci.getSelectedForeground());
        setSelectionColor(ci.getSelectedBackground());
    }

    /**
     * Invalid text gives "" rather than null, so the value is either a domain value or an empty
     * string.
     */
    public Object getCellEditorValue()
    {
        if (factory.isValid(getText().trim()))
        {
            return factory.value(getText().trim());
        }

        return "";
    }

    /**
     * Wenn das Feld nicht leer ist wird die Eingabe auf G&uuml;ltigkeit &uuml;berpr&uuml;ft.
     * Ausf&uuml;hrung nachdem die Taste losgelassen wird.
     */
    public void keyReleased(KeyEvent ev)
    {
        // In an optional field, empty text is not checked and keeps its current colour.
        if (isPflichtFeld() == true || (isPflichtFeld() == false && getText() != null && getText().trim().length() > 0))
        {
            if (factory.isValid(getText().trim()))
            {
                setForeground(Color.black);
            }
            else
            {
                setForeground(Color.red);
            }
        }
    }

    /**
     * Wenn das Feld nicht leer ist wird die Eingabe auf G&uuml;ltigkeit &uuml;berpr&uuml;ft,
     * bevor das CellEditing beendet wird.
     *
     * @return false, wenn die Pr&uuml;fung fehlschl&auml;gt, sonst true.
     *
     */
    public boolean stopCellEditing()
    {
        String text = getText().trim();

        boolean valid = true;
        String transValue = text;

        // An optional field with empty text counts as valid with value "". Any other text the
        // factory rejects gives valid=false and a null value.
        if (isPflichtFeld() == true || (isPflichtFeld() == false && getText() != null && text.length() > 0))
        {
            valid = factory.isValid(text);
            transValue = valid ? text : null;
        }

        JCValidateEvent evt = new JCValidateEvent(this, data, transValue, valid);

        // Whether editing actually stops is decided by the validation listeners.
        return fireValidated(evt);
    }



    /**
     * @see DE.gardetro.jwam.gui.jclasspf.Filterable#generateFilterComponent()
     */
    public FilterComponent generateFilterComponent()
    {
        DomainValueFilterComponent filterComponent = new DomainValueFilterComponent(getFactory());
        return filterComponent;
    }

    /**
     * Comma keys go to KommaJTextField before normal processing. warNumPadKomma carries state from
     * one key event to the next.
     */
    public void processKeyEvent(KeyEvent e) {
       if(isKommaZuPunkt()) {
            warNumPadKomma = KommaJTextField.processCommaKeyEvent(e, warNumPadKomma);
        }
        super.processKeyEvent(e);
    }
    
    /** 
     * Setzt die Factory für den CellEditor. 
     *  
     * @param factory factory to be set. 
     */ 
    public void setFactory(DomainValue.Factory factory)
    {
        this.factory = factory;
    }

    protected DomainValue.Factory getFactory()
    {
        return factory;
    }

    public void setPflichtFeld(boolean pflichtFeld)
    {
        this.pflichtFeld = pflichtFeld;
    }
    
    protected boolean isPflichtFeld()
    {
        return pflichtFeld;
    }

    
    public boolean isKommaZuPunkt()
    {
        return kommaZuPunkt;
    }
    
    public void setKommaZuPunkt(boolean kommaZuPunkt)
    {
        this.kommaZuPunkt = kommaZuPunkt;
    } 
    /** Stellt fest ob es sich um ein Pflichtfeld handelt. */ 
    private boolean pflichtFeld;
    /** Stellt fest ob das Komma beim Editiervorgang in einen punkt gewandelt werden soll.*/
    private boolean kommaZuPunkt = false;
    /** Factory des CellEditors */
    private DomainValue.Factory factory;
    /**
     * Updated only while kommaZuPunkt is true.
     */
    private boolean warNumPadKomma = false;
    public static final String RCS_REVISION = "$Revision: 509642 $"; //$NON-NLS-1$ 
}
