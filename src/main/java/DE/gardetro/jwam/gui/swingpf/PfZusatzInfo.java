/*
 * Form panel that builds one labelled input field per DvZusatzInfoTyp key and reads and writes the
 * values as a map from key to DomainValue. setKeys saves the current entries, drops all
 * components, creates a field for each sorted key from that key's field class, and then writes the
 * saved entries back. The change commands, context, factory and enabled state are handed to each
 * field when it is created; the setters pass context and enabled state again to fields that
 * already exist. A key's modus steers its field: 0 keeps it disabled, and 2 lets it receive a
 * default value.
 */
package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.jwam.domainvalue.DvZusatzInfoTyp;
import DE.gardetro.jwam.gui.interaction.IfFillInZusatzinfo;
import DE.gardetro.jwam.gui.interaction.IfMultiFillIn;
import DE.gardetro.util.degexception.DegRTException;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;
import de.jwamx.technology.iafpf.command.cmdObject;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class PfZusatzInfo extends JPanel implements IfMultiFillIn {

    private String                   fillInName;
    /**
     * Kommando, that bei Änderung eines Feld gefeuert wird.
     */
    private cmdObject                valueChangeCommand;
    /**
     * Kommando, that bei Änderung eines Feld gefeuert wird.
     */
    private cmdObject                valueChangeCompletedCommand;
    /**
     * Richtet, wieviele Spalten angezeigt werden sollen - Standard mit nur einer Spalte
     */
    private int                      columns                   = 1;
    /**
     * Bestimmt, ob Pflichtfelder beim Aufruf von setEntries() mit Default-Werten
     * initialisiert werden sollen.
     */
    private boolean                  initPflichtFelder         = false;

    /**
     * Map from key to field, created lazily by getFields; only initGUI fills it and only clear
     * empties it.
     */
    private Map                      fields;
    /**
     * Kept so that fields created by a later setKeys get the same container.
     */
    private Object                   context;
    private Comparator               zusatzInfoTypComparator;

    public static final String       RCS_REVISION = "$Revision: 509642 $";

    /**
     * Konstruktor.
     */
    public PfZusatzInfo() {
        this.setLayout(new GridBagLayout());

        // When the panel itself gains focus, gotFocus passes it to the first field, or past the
        // panel if there are no fields.
        this.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent e) {
                gotFocus();
            }
        });
    }

    public String ifName(Class ifType) {
        Contract.requireNotNull(ifType, "ifType");
        // Returns the fill-in name for every interface the panel is an instance of.
        Contract.require(ifType.isInstance(this), "this instanceof " + ifType.getName());

        return getFillInName();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        DvZusatzInfoTyp key;

        // Fields with modus 0 stay disabled whatever the flag; initGUI also reads the panel's
        // state for fields it creates later.
        for (Iterator iter = this.getFields().keySet().iterator(); iter.hasNext();) {
            key = (DvZusatzInfoTyp)iter.next();

            // Felder mit Modus 0 bleiben deaktiviert
            if (this.getFields().containsKey(key))
                getField(key).setEnabled(enabled && (key.getModus() != 0));
        }
    }

    public void clear() {
        // removeAll drops the labels and fields from the layout; their values are lost unless they
        // were read first, as setKeys does.
        this.removeAll();
        this.getFields().clear();
    }

    public void setKeys(List keys) {
        Map map;

        // Entries are read before clear so that values of keys still in the new list survive; keys
        // that are no longer present are dropped by setEntries. Commands attached after this call
        // do not reach the fields it creates.
        map = this.getEntries();
        this.clear();

        try {
            // A failure such as a field class without an accessible no-argument constructor is
            // rethrown as DegRTException.
            initGUI(keys);
        } catch (Exception e) {
            throw new DegRTException(e);
        }

        this.refresh();
        // Required fields get their defaults here only when isInitPflichtFelder is true.
        this.setEntries(map); // Initialisiert auch die Standardwerte für
                              // Pflichtfelder...
    }

    public void refresh() {
        Iterator iter = getFields().values().iterator();

        while (iter.hasNext())
            ((IfFillInZusatzinfo)iter.next()).refresh();
    }

    public void setContext(Object containerNEW) {
        this.context = containerNEW;
        Iterator iter = getFields().values().iterator();

        while (iter.hasNext())
            ((IfFillInZusatzinfo)iter.next()).setContainer(containerNEW);
    }

    public void clearEntries() {
        for (Iterator iter = getFields().values().iterator(); iter.hasNext();)
            ((IfFillInZusatzinfo)iter.next()).clear();
    }

    public void setEntries(Map map) {
        // All fields are cleared first, so a key missing from the map leaves its field empty; map
        // keys that have no field are ignored.
        this.clearEntries();
        Iterator iter = map.keySet().iterator();
        DvZusatzInfoTyp key;

        while (iter.hasNext()) {
            key = (DvZusatzInfoTyp)iter.next();

            if (getFields().containsKey(key))
                getField(key).setDomainValue((DomainValue)map.get(key));
        }

        initPflichtFelder(this.isInitPflichtFelder());
    }

    /**
     * The key must belong to a field created by setKeys, because getField returns null for any
     * other key.
     */
    public void setEnabled(Object key, boolean enabled) {
        getField((DvZusatzInfoTyp)key).setEnabled(enabled);
    }

    public Object getCurrentKey() {
        Iterator iter = getFields().keySet().iterator();
        DvZusatzInfoTyp key;

        while (iter.hasNext()) {
            key = (DvZusatzInfoTyp)iter.next();

            // Returns the key whose field has focus, or null if no field has it.
            if (getField(key).hasFocus())
                return key;
        }

        return null;
    }

    public Map getEntries() {
        Map result = new HashMap();
        Iterator iter = getFields().keySet().iterator();
        DvZusatzInfoTyp key;
        DomainValue value;

        while (iter.hasNext()) {
            key = (DvZusatzInfoTyp)iter.next();
            value = getField(key).domainValue();

            // Fields with no value or an undefined value are left out, so the map holds only
            // defined entries.
            if ((value != null) && value.isDefined())
                result.put(key, value);
        }

        return result;
    }

    public void attachValueChangeCommand(final cmdObject cmd) {
        Contract.requireNotNull(cmd, "cmd");
        this.valueChangeCommand = cmd;
    }

    public void detachValueChangeCommand() {
        this.valueChangeCommand = null;
    }

    public void attachValueChangeCompletedCommand(final cmdObject cmd) {
        Contract.requireNotNull(cmd, "cmd");
        this.valueChangeCompletedCommand = cmd;
    }

    public void detachValueChangeCompletedCommand() {
        this.valueChangeCompletedCommand = null;
    }

    public void gotFocus() {
        // Components are added label first and field second, so index 1 is the first field in
        // sorted key order; with no fields, focus moves on to the next component.
        if (getFields().isEmpty())
            this.getNextFocusableComponent().requestFocus();
        else
            this.getComponent(1).requestFocus();
    }

    /////////////////////////////
    // (Private) Hilfs-Methoden
    /////////////////////////////

    protected Object getContext() {
        return this.context;
    }

    private IfFillInZusatzinfo getField(DvZusatzInfoTyp key) {
        return (IfFillInZusatzinfo)getFields().get(key);
    }

    /**
     * Setzt bei allen Feldern mit Modus 2 (Pflichtfeld), die noch keinen definierten
     * Wert haben, den Default-Wert der DomainValue-Factory des Typs.
     */
    private void initPflichtFelder(boolean on) {
        if (!on)
            return;
        DvZusatzInfoTyp key;
        IfFillInZusatzinfo field;

        for (Iterator iter = this.getFields().keySet().iterator(); iter.hasNext();) {
            key = (DvZusatzInfoTyp)iter.next();
            field = getField(key);

            // Only modus 2 fields whose value is missing or undefined get the factory default;
            // defined values are kept.
            if ((key.getModus() == 2)
                    && ((field.domainValue() == null) || !field.domainValue().isDefined()))
                field.setDomainValue(key.getDomainValueFactory().defaultValue());
        }
    }

    private void initGUI(List keys) throws Exception {
        int aktColumn = 0;

        // Sorts the caller's list in place, by getNummer unless another comparator was set.
        Collections.sort(keys, this.getZusatzInfoTypComparator());
        double weighty;
        IfFillInZusatzinfo field;
        int zeile = 0;

        // Falls die Liste mit den ZusatzInfoTypen leer ist, muss das UI keine
        // Felder anbieten
        for (Iterator iter = keys.iterator(); iter.hasNext();) {
            DvZusatzInfoTyp infotyp = (DvZusatzInfoTyp)iter.next();
            // Vertikales Restgewicht, wenn die Zeilennummer der letzten Zeile
            // der Anordnung entspricht:
            weighty = ((zeile == (keys.size() - 1) / columns) ? 1.0 : 0);
            // The key's field class needs a public no-argument constructor, and the instance must
            // also be a Component for the casts below.
            field = (IfFillInZusatzinfo)infotyp.getPfZusatzInfoClass().newInstance();

            // This is the only place where commands are copied into a field.
            if (this.valueChangeCommand != null)
                field.attachValueChangeCommand(this.valueChangeCommand);
            if (this.valueChangeCompletedCommand != null)
                field.attachValueChangeCompletedCommand(this.valueChangeCompletedCommand);
            field.setFactory(infotyp.getDomainValueFactory());
            field.setContainer(getContext());
            // Uses the panel's current enabled state, and modus 0 fields start disabled.
            field.setEnabled(isEnabled() && (infotyp.getModus() != 0));
            ((Component)field).setMinimumSize(new Dimension(80, 21));
            ((Component)field).setPreferredSize(new Dimension(80, 21));
            this.add(new JLabel(infotyp.getBezeichnung()), new GridBagConstraints(aktColumn, zeile, 1, 1, 0,
                    weighty, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
            this.add((Component)field, new GridBagConstraints(aktColumn + 1, zeile, 1, 1, 1.0, weighty,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0,
                    0));
            getFields().put(infotyp, field);

            // Erzeugen einer rechteckigen Anordnung:
            if (aktColumn == 2 * (columns - 1)) {
                aktColumn = 0;
                zeile++;
            } else
                aktColumn += 2;
        }

        // Makes the layout pick up the components added above.
        this.revalidate();
    }

    /**
     * Richtet, wieviele Spalten angezeigt werden sollen - Standard mit nur einer Spalte.
     */
    public void setColumns(int colVal) {
        // Values below 1 become 1; the new count takes effect at the next setKeys.
        if (colVal < 1)
            colVal = 1;

        columns = colVal;
    }

    public int getColumns() {
        return columns;
    }

    /**
     * Bestimmt, ob Pflichtfelder beim Aufruf von setEntries() mit Default-Werten
     * initialisiert werden sollen.
     */
    public void setInitPflichtFelder(boolean initPflichtFelder) {
        this.initPflichtFelder = initPflichtFelder;
    }

    public boolean isInitPflichtFelder() {
        return this.initPflichtFelder;
    }

    public void setFillInName(String fillInName) {
        this.fillInName = fillInName;
    }

    public String getFillInName() {
        return this.fillInName;
    }

    private Map getFields() {
        if (fields == null)
            fields = new HashMap();

        return fields;
    }

    public Comparator getZusatzInfoTypComparator() {
        if (zusatzInfoTypComparator == null)
            zusatzInfoTypComparator = new Comparator() {

                // The default order compares getNummer values with compareTo; a comparator set
                // through the setter is used by the next setKeys.
                public int compare(Object o1, Object o2) {
                    return ((DvZusatzInfoTyp)o1).getNummer().compareTo(((DvZusatzInfoTyp)o2).getNummer());
                }
            };

        return zusatzInfoTypComparator;
    }

    public void setZusatzInfoTypComparator(Comparator comparator) {
        zusatzInfoTypComparator = comparator;
    }
}
