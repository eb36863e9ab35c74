package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.jwam.gui.interaction.IfSingleSelection;

import de.jwam.lang.contract.Contract;
import de.jwamx.technology.iafpf.command.cmdSelect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

/**
 *
 * Die Klasse PfMultiSelectionCellEditor repräsentiert eine unsichtbare
 * Programmoberflächenkomponnente, welche über den Anpassungsmechanismus
 * der Java-Technik unter dem Aspekt ifSingleSelection angesprochen werden
 * kann.
 *
 * Übergebene Listen werden an den zugeordneten MultiSelectionCellEditor
 * weitergereicht; die Selektionsmethoden haben keine Wirkung.
 *
 */
public class PfMultiSelectionCellEditor
    extends JComponent
    implements IfSingleSelection
{

    /**
     *
     * Der Vorlagen-Konstruktor der Klasse PfMultiSelectionCellEditor stellt
     * sicher, dass eine Instanz dieser Klasse gezielt an einen Objektabschnitt
     * über den Anpassungsmechanismus gepackt werden kann.
     *
     */
    /**
     *
     * The template-constructor of the class PfMultiSelectionCellEditor ensures
     * that an instance of this class can be targeted to an object section via
     * the mapping mechanism.
     *
     */
    public PfMultiSelectionCellEditor() {
        super();
        // The component stays invisible. It only needs to exist so it can be reached through the
        // mapping mechanism.
        setVisible( false );
    }

    /**
     * The editor is stored without a check; a null editor is only caught later, by set(List).
     */
    public PfMultiSelectionCellEditor( MultiSelectionCellEditor editor ) {
        super();
        setVisible( false );
        setEditor( editor );
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                          Interface ifIdentity
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /** [de] Die Implementierung dieser Methode verlangt, basierend auf der
     * ifType-Referenz einen String, welcher benutzt wird, um über den Anpas-
     * sungs-Mechanismus einer Instanz dieses Typs ein Aspekt abzuverlangen.
     * Der Null-Return-Wert ungültig.
     *
     * [en] Based on the ifType-Reference a String must be returned.
     * This String can be used for the mapping machanism to request a
     * specific aspect on this type.
     * A null-return-parameter is not valid.
     *
     * @param ifType [de] Java-Klassenreferenz auf den abzufragenden Aspekt
     * [en] Java-Class-Reference on the requested aspect
     * @return [de] Namenskennzeichen basierend auf ifType
     * [en] Name based on juestion <code>ifType</code>
     */
    public String ifName(Class ifType) {
        // preconditions
        Contract.require(
            ifType != null,
            "ifType not null"
        );
        // Only IfSingleSelection or one of its supertypes yields a name. Other types that pass
        // this check, such as JComponent, reach the postcondition with null.
        Contract.require(
            ifType.isAssignableFrom( getClass() ),
            this,
            "this is instance of: " + ifType.getName()
        );

        // task
        String result = null;
        if( ifType.isAssignableFrom( IfSingleSelection.class ) ) {
            result = this.getSelectionName();
        }
        // postconditions
        Contract.ensure(
            result != null,
            "result not null"
        );

        return result;
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                              / Interface ifIdentity
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                          Interface ifSingleSelection
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * @param name [de] Symbolischer Name des Ansprungspunkts, unter welchem
     * diese Komponente via Mapping erreichbar ist.
     * [en] Symbolical Name, under which this component can be addressed
     * via Mapping.
     */
    public void setSelectionName( String name ) {
        this.selectionName = name;
    }

    /**
     * @return [de] Symbolischer Name des Ansprungspunkts, unter welchem
     * diese Komponente via Mapping erreichbar ist.
     * [en] Symbolical Name, under which this component can be addressed
     * via Mapping.
     */
    public String getSelectionName() {
        return selectionName;
    }

    /**
     * The selection methods have no effect and report that nothing is selected; only the value
     * list is passed on to the editor.
     */
    public boolean isSelected() { return false; }
    public int selectedIndex() { return -1; }
    public Object getSelectedObject() { return null ; }
    public void select(int index) {}
    public void select(Object o) {}
    public void clearSelection() {}
    public void enable(int index) {}
    public void disable(int index) {}
    public void set( List items ) {
        // The editor must be set before a list is passed on; the list itself goes to the editor
        // unchecked.
        Contract.requireNotNull( this.getEditor(), "getEditor" );
        this.getEditor().set( items );
    }
    public void set( Map map ) {
        Contract.requireNotNull( map, "Map" );
        // Only the map's values are passed on, in the map's iteration order; the keys are dropped.
        this.set( new ArrayList(map.values()) );
    }

    public int elementCount() {
        // This has no editor check; without an editor, the call throws a NullPointerException.
        return this.getEditor().elementCount();
    }

    /**
     * Select commands are accepted and ignored, so nothing is ever fired from here.
     */
    public void attachSelectCommand(cmdSelect command) {}

    public void detachSelectCommand() {}

    public void disableEmptySelection() {}
    public void enableEmptySelection() {}

    public void setEditor( MultiSelectionCellEditor editor ) { this.editor = editor; }
    public MultiSelectionCellEditor getEditor() { return editor; }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                          / Interface ifSingleSelection
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private String selectionName = "";
    private MultiSelectionCellEditor editor;
    public static final String RCS_REVISION = "$Revision: 509642 $";
}
