/*
 * Builds the Swing menu bar for the tool window, with four menus: the tool cabinet menu, an object
 * menu, a view menu and a help menu. All menus and items take their texts from one Konfig. The
 * constructor calls jbInit, which first names every menu and item through initMenuItem, then nests
 * the items under their menus and adds the menus to the bar. The two view radio items share a
 * ButtonGroup, with the symbol view preselected and the list view disabled.
 */
package DE.gardetro.jwam.tools.desktop;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.gui.swingpf.PfJMenu;
import DE.gardetro.jwam.gui.swingpf.PfJMenuItem;
import DE.gardetro.jwam.gui.swingpf.PfJRadioButtonMenuItem;

import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifTextDisplay;

import javax.swing.ButtonGroup;
import javax.swing.JMenuBar;

/**
*
* <pre>
* <b>Description:</b> Menueleiste fuer das Werkzeugfenster
* </pre>
*/
public class WerkzeugkastenMenuBar extends JMenuBar {

    /**
     * Java runs field initializers in textual order, so this field must stay above the menu fields
     * that pass it to their constructors; otherwise they would receive null.
     */
    private Konfig konfig =
        KonfigFactory.getKonfig("DE.gardetro.jwam.tools.desktop.WerkzeugkastenRes");

    PfJMenu ordnerMenu = new PfJMenu(konfig);
    PfJMenuItem schliessenMenuItem = new PfJMenuItem(konfig);
    PfJMenu objektMenu = new PfJMenu(konfig);
    PfJMenuItem oeffnenMenuItem = new PfJMenuItem(konfig);
    PfJMenuItem ablegenMenuItem = new PfJMenuItem(konfig);
    PfJMenu ansichtMenu = new PfJMenu(konfig);
    PfJRadioButtonMenuItem symboleMenuItem = new PfJRadioButtonMenuItem(konfig);
    PfJRadioButtonMenuItem listeMenuItem = new PfJRadioButtonMenuItem(konfig);
    PfJMenuItem anordnenMenuItem = new PfJMenuItem(konfig);
    /**
     * Holds symboleMenuItem and listeMenuItem, so that selecting one deselects the other.
     */
    ButtonGroup buttonGroup = new ButtonGroup();
    PfJMenu hilfeMenu = new PfJMenu(konfig);
    PfJMenuItem toolHilfeMenuItem = new PfJMenuItem(konfig);
    PfJMenuItem profilHilfeMenuItem = new PfJMenuItem(konfig);
    PfJMenuItem infoMenuItem = new PfJMenuItem(konfig);

    /**
     * Any exception from jbInit is only printed, so a failure leaves a partly built bar without
     * raising an error to the caller.
     */
    public WerkzeugkastenMenuBar() {
        try {
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Gives one component its value and the name "menu" plus itemName, so "Oeffnen" becomes
     * "menuOeffnen". If the component is also an ifActivator, it gets the same name as its
     * activator name.
     */
    private void initMenuItem(ifTextDisplay menuItem, String itemName) {
        menuItem.setValue(itemName);
        menuItem.setTextDisplayName("menu" + itemName);

        if (menuItem instanceof ifActivator) {
            ((ifActivator) menuItem).setActivatorName("menu" + itemName);
        }
    }

    private void jbInit() throws Exception {

        // ordnermenu
        initMenuItem(ordnerMenu,"Werkzeugschrank");

        // All names are set before any component is added to the bar or to a menu.
        initMenuItem(schliessenMenuItem,"Schliessen");
		initMenuItem(objektMenu,"Objekt");
		initMenuItem(oeffnenMenuItem,"Oeffnen");
		initMenuItem(ablegenMenuItem,"Ablegen");
		
		initMenuItem(ansichtMenu,"Ansicht");
		initMenuItem(symboleMenuItem,"AnsichtSymbole");
		initMenuItem(listeMenuItem,"AnsichtListe");
		initMenuItem(anordnenMenuItem,"AnsichtAnordnen");
        
        initMenuItem(hilfeMenu,"Hilfe");
		initMenuItem(toolHilfeMenuItem,"ToolHilfe");
		initMenuItem(profilHilfeMenuItem,"AllgHilfe");
		initMenuItem(infoMenuItem,"Info");

        // The order of the this.add calls fixes the left-to-right order of the menus.
        this.add(ordnerMenu);
        ordnerMenu.add(schliessenMenuItem);

        // objektmenu
        this.add(objektMenu);
        objektMenu.add(oeffnenMenuItem);
        // Places a separator line between the open and file-away entries.
        objektMenu.addSeparator();
        objektMenu.add(ablegenMenuItem);

        // ansichtmenu
        this.add(ansichtMenu);
        ansichtMenu.add(symboleMenuItem);

        ansichtMenu.add(listeMenuItem);

        ansichtMenu.addSeparator();
        ansichtMenu.add(anordnenMenuItem);

        // buttonGroup
        buttonGroup.add(symboleMenuItem);
        buttonGroup.add(listeMenuItem);
        // Marks the symbol view as the initial selection through its button model.
        buttonGroup.setSelected(symboleMenuItem.getModel(), true);
        // The list view stays visible but cannot be chosen, so the symbol view is the only
        // selectable view.
        listeMenuItem.setEnabled(false);

        // hilfemenu
        this.add(hilfeMenu);
        hilfeMenu.add(toolHilfeMenuItem);
        hilfeMenu.add(profilHilfeMenuItem);
        // Separates the info entry from the two help entries.
        hilfeMenu.addSeparator();
        hilfeMenu.add(infoMenuItem);
    }

    //
    // Versionsinformation
    //
    /** Version Control System - Revision */
    public static final String RCS_REVISION = "$Revision: 200631 $";
}
