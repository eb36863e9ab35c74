/*
 * Combo box field that lists the values offered by an enumerable domain value factory and reports
 * user changes through attachable commands. setFactory stores the factory and calls refresh, which
 * reloads the items only when the factory's value set differs from the cached list, and restores
 * the previous selection when it is still offered. A selection change runs the value change
 * command, and losing focus runs the value change completed command. Each runs through the
 * Synchronizer with this field as commander, and a detached or never attached command is skipped.
 */
package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.jwam.domainvalue.DvEnumerable;
import DE.gardetro.jwam.gui.interaction.IfFillInZusatzinfo;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.command.cmdSelect;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Collections;
import java.util.List;

public class PfZusatzInfoComboBoxField
    extends PfJComboBox
    implements IfFillInZusatzinfo
{
    public PfZusatzInfoComboBoxField()
    {
        // Selecting an item forwards to whatever command is attached at that moment, so attaching
        // or detaching later takes effect without registering anything again.
        attachSelectCommand(new cmdSelect()
          {
            protected void doExecute()
            {
                if(valueChangeCmd != null)
                {
                    Synchronizer s = Synchronizer.instance();
                    // The commander is this field.
                    valueChangeCmd.setCommander(PfZusatzInfoComboBoxField.this);
                    s.synchronize(valueChangeCmd);
                }
            }
        });

        addFocusListener(new FocusAdapter()
          {
            public void focusLost(FocusEvent e)
            {
                if(valueChangeCompletedCmd != null)
                {
                    Synchronizer s = Synchronizer.instance();
                    // The commander is this field.
                    valueChangeCompletedCmd.setCommander(PfZusatzInfoComboBoxField.this);
                    s.synchronize(valueChangeCompletedCmd);
                }
            }
        });
    }

    public final void refresh()
    {
        List neueWerte = getMoeglicheWerte();

        // The lists count as equal when they have the same size and contain each other. So [A, B]
        // against [B, A] keeps the items because order is ignored, and [A, A, B] against [A, B, B]
        // also counts as equal.
        if(moeglicheWerte == null ||
           moeglicheWerte.size() != neueWerte.size() ||
           !moeglicheWerte.containsAll(neueWerte) ||
           !neueWerte.containsAll(moeglicheWerte))
        {
            // Read before clear(), which drops the selection, so the selection can be restored
            // after the new values are set.
            DomainValue selectedObject = domainValue();

            clear();
            moeglicheWerte = neueWerte;
            set(moeglicheWerte);

            if(selectedObject != null && moeglicheWerte.contains(selectedObject))
            {
                select(selectedObject);
            }
        }
    }

    public void setContainer(Object container)
    {
    }

    public void setFactory(DomainValue.Factory factory)
    {
        // Null is allowed and yields an empty value list in getMoeglicheWerte.
        Contract.require(factory == null || DvEnumerable.Factory.class.isInstance(factory), "factory ist DvEnumerable.Factory");

        this.factory = (DvEnumerable.Factory) factory;

        refresh();
    }

    public boolean canHandle(DomainValue value)
    {
        // Asks the factory afresh instead of using the cached list, so the answer can differ from
        // the items shown until refresh runs.
        return getMoeglicheWerte().contains(value);
    }

    public void clear()
    {
        clearSelection();
    }

    public DomainValue domainValue()
    {
        return (DomainValue) getSelectedObject();
    }

    public void setDomainValue(DomainValue value)
    {
        setSelectedItem(value);
    }

    public void attachValueChangeCommand(cmdObject cmd)
    {
        valueChangeCmd = cmd;
    }

    public void attachValueChangeCompletedCommand(cmdObject cmd)
    {
        valueChangeCompletedCmd = cmd;
    }

    public void detachValueChangeCommand()
    {
        valueChangeCmd = null;
    }

    public void detachValueChangeCompletedCommand()
    {
        valueChangeCompletedCmd = null;
    }

    public String getFillInName()
    {
        return getSelectionName();
    }

    public void setFillInName(String name)
    {
        setSelectionName(name);
    }

    protected List getMoeglicheWerte()
    {
        if(factory == null)
        {
            return Collections.EMPTY_LIST;
        }

        return factory.valueSet(1);
    }

    protected DvEnumerable.Factory getFactory()
    {
        return factory;
    }

    private DvEnumerable.Factory            factory;
    private cmdObject                       valueChangeCmd;
    private cmdObject                       valueChangeCompletedCmd;

    /**
     * The value list the items were last built from; it is null until the first refresh, which
     * forces the first load.
     */
    private List moeglicheWerte;

    public static final String  RCS_REVISION = "$Revision: 509642 $";
}
