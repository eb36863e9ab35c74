/*
 * Builds the container viewer's menu bar with four top-level menus for folder, edit, view and
 * help, and a move submenu inside the folder menu. Every menu and item is a field built with the
 * same Konfig, which is fetched by one resource name. Field initializers run before the
 * constructor body, so all components exist when jbInit runs. jbInit first gives each component
 * its display value and interaction names, and then nests the components into menus.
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

public class ContainerMenuBar extends JMenuBar {

  // --- Baustein-Konstruktoren -----------------------------------------------
  
  public ContainerMenuBar () {
    super ();
    // Any exception from jbInit is printed and swallowed, so construction never fails but the bar
    // can come back only partly named or assembled.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  // --- private Hilfsfunktionen ----------------------------------------------

  private void initMenuItem (ifTextDisplay menuItem, String itemName) {
    menuItem.setValue (itemName);
    // The name is prefixed with "menu", so "Oeffnen" becomes "menuOeffnen"; interaction code has
    // to look items up under these prefixed names.
    menuItem.setTextDisplayName("menu" + itemName);
    // Only components that are also activators get an activator name, and it is the same prefixed
    // name as the text display name.
    if (menuItem instanceof ifActivator)
      ((ifActivator)menuItem).setActivatorName("menu" + itemName);
  }

  // --- Initialisierung ------------------------------------------------------
  
  private void jbInit() throws Exception {
    // Anzeige einrichten...
    initMenuItem (ordnerMenu, "Ordner");
    // Naming here does not place an item anywhere; an item that is named but never added below
    // stays invisible.
    initMenuItem (leerenMenuItem, "Leeren");
    initMenuItem (schliessenMenuItem, "Schliessen");
    initMenuItem (oeffnenMenuItem, "Oeffnen");
    initMenuItem (ordnerNeuMenuItem, "OrdnerNeu");

    // This menu is a submenu: it is added to the folder menu, not to the bar.
    initMenuItem (verschiebenMenu, "Verschieben");
    initMenuItem (verschiebenPapierkorbMenuItem, "VerschiebenInPapierkorb");
    initMenuItem (umbenennenMenuItem, "Umbenennen");

    // The edit menu is added to the bar right after the folder menu, but its items are only
    // attached near the end of jbInit.
    initMenuItem (bearbeitenMenu, "Bearbeiten");
    initMenuItem (ausschneidenMenuItem, "Ausschneiden");
    initMenuItem (kopierenMenuItem, "Kopieren");
    initMenuItem (einfuegenMenuItem, "Einfuegen");

    initMenuItem (ansichtMenu, "Ansicht");
    initMenuItem (symboleMenuItem, "AnsichtSymbole");
    initMenuItem (listeMenuItem, "AnsichtListe");
    initMenuItem (anordnenMenuItem, "AnsichtAnordnen");

    initMenuItem (hilfeMenu, "Hilfe");
    initMenuItem (toolHilfeMenuItem, "ToolHilfe");
    // This item's names come from "AllgHilfe", not from its field name, so it is reached as
    // "menuAllgHilfe".
    initMenuItem (profilHilfeMenuItem, "AllgHilfe");
    initMenuItem (infoMenuItem, "Info");

    // Menüs zusammenbauen...

    // Hauptmenü
    add (ordnerMenu);
    // The order of add calls on the bar fixes the menus from left to right: folder, edit, view,
    // help.
    add (bearbeitenMenu);

    ordnerMenu.add (oeffnenMenuItem);
    ordnerMenu.add (ordnerNeuMenuItem);
    ordnerMenu.add (umbenennenMenuItem);
    ordnerMenu.add (verschiebenMenu);
    ordnerMenu.add (leerenMenuItem);
    // The separator sets the close item apart from the folder actions above it.
    ordnerMenu.addSeparator();
    ordnerMenu.add (schliessenMenuItem);

    add (ansichtMenu);
    ansichtMenu.add (symboleMenuItem);
    ansichtMenu.add (listeMenuItem);
    ansichtMenu.addSeparator();
    ansichtMenu.add (anordnenMenuItem);
    // The group makes the two view radio items mutually exclusive.
    buttonGroup.add (symboleMenuItem);
    buttonGroup.add (listeMenuItem);
    // Symbol view starts selected, and list view is disabled, so the user cannot switch away from
    // symbols.
    buttonGroup.setSelected (symboleMenuItem.getModel(), true);
    listeMenuItem.setEnabled (false);

    add (hilfeMenu);
    hilfeMenu.add (toolHilfeMenuItem);
    hilfeMenu.add (profilHilfeMenuItem);
    hilfeMenu.addSeparator ();
    hilfeMenu.add (infoMenuItem);

    // Editmenü
    bearbeitenMenu.add (ausschneidenMenuItem);
    bearbeitenMenu.add (kopierenMenuItem);
    bearbeitenMenu.add (einfuegenMenuItem);
    // Verschiebenmenü
    verschiebenMenu.add (verschiebenPapierkorbMenuItem);

  }

  // ---------------------------------------------------------------------------
  // Attribute
  // ---------------------------------------------------------------------------

  // Konfiguration...
  private final Konfig konfig =
    KonfigFactory.getKonfig("DE.gardetro.jwam.tools.desktop.ContainerRes");

  // Menü zusammenbauen...
  PfJMenu                   ordnerMenu                 = new PfJMenu (konfig);
  /**
   * These initializers run in textual order after konfig is declared, so each component gets the
   * loaded Konfig; if konfig moved below them, it would still be null here.
   */
  PfJMenuItem               leerenMenuItem             = new PfJMenuItem (konfig);
  PfJMenuItem               schliessenMenuItem         = new PfJMenuItem (konfig);
  PfJMenuItem               oeffnenMenuItem            = new PfJMenuItem (konfig);
  PfJMenuItem               ordnerNeuMenuItem          = new PfJMenuItem (konfig);

  PfJMenu                   verschiebenMenu            = new PfJMenu (konfig);
  PfJMenuItem               verschiebenPapierkorbMenuItem = new PfJMenuItem (konfig);
  PfJMenuItem               umbenennenMenuItem           = new PfJMenuItem (konfig);

  PfJMenu                   bearbeitenMenu             = new PfJMenu (konfig);
  PfJMenuItem               ausschneidenMenuItem       = new PfJMenuItem (konfig);
  PfJMenuItem               kopierenMenuItem           = new PfJMenuItem (konfig);
  PfJMenuItem               einfuegenMenuItem          = new PfJMenuItem (konfig);

  PfJMenu                   ansichtMenu                = new PfJMenu (konfig);
  PfJRadioButtonMenuItem    symboleMenuItem            = new PfJRadioButtonMenuItem (konfig);
  PfJRadioButtonMenuItem    listeMenuItem              = new PfJRadioButtonMenuItem (konfig);
  PfJMenuItem               anordnenMenuItem           = new PfJMenuItem (konfig);
  ButtonGroup               buttonGroup                = new ButtonGroup();

  PfJMenu                   hilfeMenu                = new PfJMenu (konfig);
  PfJMenuItem               toolHilfeMenuItem        = new PfJMenuItem (konfig);
  PfJMenuItem               profilHilfeMenuItem      = new PfJMenuItem (konfig);
  PfJMenuItem               infoMenuItem             = new PfJMenuItem (konfig);

  // ---------------------------------------------------------------------------
  // RCS-Informationen
  // ---------------------------------------------------------------------------

  public static final String RCS_REVISION = "$Revision: 376157 $"; //#RCS
}
