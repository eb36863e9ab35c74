package DE.gardetro.jwam.gui.swingpf;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;
import de.jwamx.technology.iafpf.interaction.ifGenericDomainValueFillIn;

import java.awt.Color;
import java.awt.event.KeyEvent;

/**
 * Textfeld für DomainValues.
 * Es kommt zu einer Vermischung von zwei Paradigmen, dem PF-Prinzip, wonach
 * Proxies etwas UI technologieunabhängiges darstellen sollen, und dem DomainValue-Prinzip, wonach
 * die dargestellten Dinge UI technologieunabhängig sind.
 * Die Klasse hat eine Referenz auf eine DomainValue-Factory, die DomainValues aus Strings
 * erzeugen und prüfen kann, ob ein String zulässig ist. <p>
 * Bietet die Factory einen UndefinedValue, wird dieser für unzulässige Eingaben geliefert.
 */
public class PfDomainValueField extends PfJTextField implements ifGenericDomainValueFillIn {
 

    /**
     * Default Konstruktor
     *
     */
    public PfDomainValueField() {
    }
    
    /**
     * Konstruktor
     * @param fillInName Name des Felds
     * @param factory Factory, muss aus Strings erzeugen koennen
     *
     */
    public PfDomainValueField(String fillInName, DomainValue.Factory factory) {
        this (fillInName, factory, 0);
    }


    /**
     * Konstruktor
     * @param fillInName Name des Felds
     * @param factory Factory, muss aus Strings erzeugen koennen
     * @param width Laenge des Fillins
     *
     */
    public PfDomainValueField(String fillInName, DomainValue.Factory factory, int width) {
        this (fillInName, factory, width, false);
    }

    /**
     * Konstruktor
     * @param fillInName Name des Felds
     * @param factory Factory, muss aus Strings erzeugen koennen
     *
     */
    public PfDomainValueField(String fillInName, DomainValue.Factory factory, boolean handleEnterAsTab) {
        this (fillInName, factory, 0, handleEnterAsTab);
    }


    /**
     * Konstruktor
     * @param fillInName Name des Felds
     * @param factory Factory, muss aus Strings erzeugen koennen
     * @param width Laenge des Fillins
     *
     */
    public PfDomainValueField(String fillInName, DomainValue.Factory factory, int width, boolean handleEnterAsTab) {
        if(factory != null) {
            // A null factory is allowed here and leaves the field without a factory. A non-null
            // one must be able to build values from strings.
            Contract.require(factory.canCreateFromString(), this, "Factory can create from String");
            this.setFactory(factory);
        }
        if(fillInName != null) {
            this.setFillInName(fillInName);
        }
        // Width 0 keeps the text field's default column count.
        if(width != 0) {
            this.setColumns(width);
        }
        this.handleEnterAsTab = handleEnterAsTab;
    }


    /**
     * @param f die DV-Factory
     */
    public void setFactory(DomainValue.Factory f) {
        Contract.require(f != null, this, "factory nor null");
        Contract.require(f.canCreateFromString(), this, "Factory can create from String");
        factory = f;
    }

    /**
     * @return Die DV-Factory
     */
    public DomainValue.Factory factory() {
        // Callers must check hasFactory() first, because this fails when no factory is set.
        Contract.require(hasFactory(), this, "hasFactory()");
        Contract.ensure(factory != null, this, "result not null");
        return factory;
    }

    /**
     * @return true, wenn eine DV-Factory gesetzt ist
     */
    public boolean hasFactory() {
        return factory != null;
    }

    /**
     * Setzt den angezeigten Wert; bei null wird das Feld geleert.
     */
    public void setDomainValue(DomainValue value) {
        // canHandle() also requires a factory, so this fails on a field without one, even for
        // null.
        Contract.require(canHandle(value), this, "can handle domain value");
        if (value == null) {
            clear();
        } else {
            setValue(value.toString());
        }
    }

    /**
     * Der aktuelle Wert als DomainValue
     * @return Der aktuelle Wert als DomainValue, sonst der UndefinedValue der Factory oder null
     */
    public DomainValue domainValue() {
        DomainValue result = null;
        String s = getText();

        // Ein Blank bedeutet undefiniert
        s = s.trim();
        if (factory().isValid(s)) {
            result = factory().value(s);
        } else if (factory().hasUndefinedValue()) {
            result = factory().undefinedValue();
        } else {
            result = null;
        }
        return result;
    }



    /**
     * Prüft, ob der gegebene DomainValue übernommen werden kann: null oder vom Typ der Factory.
     */
    public boolean canHandle(DomainValue value) {
        boolean result = false;
        // A null value counts as handled, but only if a factory is present.
        if(hasFactory() && ((value == null) || factory().type().isInstance(value))) {
            result = true;
        }
        return result;
    }

    /**
     * Setzt den Wert als String und prüft ihn.
     */
    public void setValue (String value) {
        super.setValue(value);
        // The color is updated after the new text is in place, so programmatic values are colored
        // the same way as typed ones.
        valueGeaendert();
    }

    /**
     * @param ifType Interface-Typ
     * @return Name der Komponente
     */
    public String ifName(Class ifType) {
        Contract.require(ifType != null, this, "ifType not null");
        Contract.require(ifType.isAssignableFrom(getClass()), this, "this is instance of: " + ifType.getName());

        String result = null;

        // Names for ifGenericDomainValueFillIn and its supertypes come from here. All other
        // interfaces fall back to the text field's own names.
        if(ifType.isAssignableFrom(ifGenericDomainValueFillIn.class)) {
            result = getFillInName();
        } else {
            result = super.ifName(ifType);
        }

        Contract.ensure(result != null, this, "result not null");
        return result;
    }


    protected void processComponentKeyEvent(KeyEvent e) {
        // The text is checked as it stands when the key event arrives, before the event is handed
        // on.
        valueGeaendert();
        super.processComponentKeyEvent(e);
    }

    protected void processKeyEvent(KeyEvent e) {
        // With handleEnterAsTab, Enter moves the focus on like Tab and activates nothing.
        if (handleEnterAsTab && e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_ENTER) transferFocus();
        else super.processKeyEvent(e);
    }

    /**
     * Wird aufgerufen, wenn sich der Wert im Feld verändert haben kann.
     * Ist der Text gültig, schwarz, sonst rot.
     */
    protected void valueGeaendert() {
        // It trims the same way as domainValue(), so surrounding blanks never make a valid entry
        // red.
        if (!hasFactory() || factory().isValid(getText().trim())) {
            setForeground(Color.black);
        } else {
            setForeground(Color.red);
        }
    }
    
    
    /**
     * Legt fest, ob Enter wie Tab behandelt werden soll
     */
    public void setHandleEnterAsTab(boolean handleEnterAsTab) {
        this.handleEnterAsTab = handleEnterAsTab;
    }


    private DomainValue.Factory factory;
    private boolean handleEnterAsTab = false;

    /** RCS Versionsinformation */
    public static final String RCS_REVISION = "$Revision: 509642 $";
}
