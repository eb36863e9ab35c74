/*
 * Builds the Swing menu bar for the trash-bin viewer. Field initializers run in declaration order:
 * konfig is created first, and then every menu, item and the button group is built with it. The
 * constructor calls jbInit, which names each entry through initMenuItem and then nests the entries
 * into five top-level menus. Any exception during that build is printed and swallowed, so
 * construction still returns a bar, possibly only partly filled.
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
 * Das Menue fuer einen Papierkorb.
 * 
 * @see PapierkorbViewerContext#createJMenuBar()
 * @see IpPapierkorbViewer
 */
public class PapierkorbMenuBar extends JMenuBar {
  // Globale Konstanten
  // ----------------------------------------
  public static final String RCS_REVISION = "$Revision: 200631 $";
  
  // Referenzen zu anderen Objekten
  // ----------------------------------------
  // Muss vor den Menue-Eintraegen initialisiert werden, die sie verwenden
  private Konfig konfig = KonfigFactory.getKonfig("DE.gardetro.jwam.tools.desktop.PapierkorbRes");

  // Kontrukrur
  // ----------------------------------------
  
  public PapierkorbMenuBar() {
    // If jbInit throws, entries added before the failure stay in the bar and the rest are missing.
    try {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Gives an entry its value and a derived name, e.g. "Leeren" becomes the text display name
   * "menuLeeren".
   */
  private void initMenuItem(ifTextDisplay menuItem, String itemName) {
    menuItem.setValue(itemName);
    menuItem.setTextDisplayName("menu" + itemName);
    // Only entries that also implement ifActivator get an activator name, and it is the same
    // "menu"-prefixed name as the text display name.
    if (menuItem instanceof ifActivator) {
        ((ifActivator)menuItem).setActivatorName("menu" + itemName);
    }
  }

  // Menue Eintraege
  // ----------------------------------------
  PfJMenu ordnerMenu = new PfJMenu(konfig);
    /**
     * The indentation of these fields mirrors the nesting that jbInit builds.
     */
    PfJMenuItem leerenMenuItem = new PfJMenuItem(konfig);
    PfJMenuItem schliessenMenuItem = new PfJMenuItem(konfig);
  PfJMenu objektMenu = new PfJMenu(konfig);
    PfJMenu verschiebenMenu = new PfJMenu(konfig);
      PfJMenuItem verschiebenPapierkorbMenuItem = new PfJMenuItem(konfig);
  PfJMenu bearbeitenMenu = new PfJMenu(konfig);
    PfJMenuItem ausschneidenMenuItem = new PfJMenuItem(konfig);
    PfJMenuItem kopierenMenuItem = new PfJMenuItem(konfig);
    PfJMenuItem einfuegenMenuItem = new PfJMenuItem(konfig);
  PfJMenu ansichtMenu = new PfJMenu(konfig);
    PfJRadioButtonMenuItem symboleMenuItem = new PfJRadioButtonMenuItem(konfig);
    PfJRadioButtonMenuItem listeMenuItem = new PfJRadioButtonMenuItem(konfig);
    PfJMenuItem anordnenMenuItem = new PfJMenuItem(konfig);
      /**
       * This is not a menu entry; it makes the two view radio items mutually exclusive.
       */
      ButtonGroup buttonGroup = new ButtonGroup();

  PfJMenu hilfeMenu = new PfJMenu(konfig);
    PfJMenuItem toolHilfeMenuItem = new PfJMenuItem(konfig);
    PfJMenuItem profilHilfeMenuItem = new PfJMenuItem(konfig);
    PfJMenuItem infoMenuItem = new PfJMenuItem(konfig);
    
  // Menue initialisieren
  // ----------------------------------------
  private void jbInit() throws Exception {
    // Sprachabhaenige Menuetexte setzen
    initMenuItem(ordnerMenu, "Papierkorb");
    // Every entry must be named before it is assembled, because the key given here is the entry's
    // only source of text and names.
    initMenuItem(leerenMenuItem, "Leeren");
    initMenuItem(schliessenMenuItem, "Schliessen");

    initMenuItem(objektMenu, "Objekt");
    initMenuItem(verschiebenMenu, "Verschieben");
    initMenuItem(verschiebenPapierkorbMenuItem, "VerschiebenInPapierkorb");
    
    initMenuItem(bearbeitenMenu, "Bearbeiten");
    initMenuItem(ausschneidenMenuItem, "Ausschneiden");
    initMenuItem(kopierenMenuItem, "Kopieren");
    initMenuItem(einfuegenMenuItem, "Einfuegen");
    
    initMenuItem(ansichtMenu, "Ansicht");
    initMenuItem(symboleMenuItem, "AnsichtSymbole");
    initMenuItem(listeMenuItem, "AnsichtListe");
    initMenuItem(anordnenMenuItem, "AnsichtAnordnen");
    
    initMenuItem(hilfeMenu, "Hilfe");
    initMenuItem(toolHilfeMenuItem, "ToolHilfe");
    initMenuItem(profilHilfeMenuItem, "AllgHilfe");
    initMenuItem(infoMenuItem, "Info");
    
    // Menue zusamenfuegen
    add(ordnerMenu);
    // The order of add calls on the bar sets the left-to-right order: Papierkorb, Objekt,
    // Bearbeiten, then Ansicht and Hilfe further down.
    add(objektMenu);
    add(bearbeitenMenu);

    ordnerMenu.add(leerenMenuItem);
    ordnerMenu.addSeparator();
    ordnerMenu.add(schliessenMenuItem);

    add(ansichtMenu);
    ansichtMenu.add(symboleMenuItem);
    ansichtMenu.add(listeMenuItem);
    ansichtMenu.addSeparator();
    ansichtMenu.add(anordnenMenuItem);

    // Once both radio items are in the group, selecting one clears the other.
    buttonGroup.add(symboleMenuItem);
    buttonGroup.add(listeMenuItem);
    // Symbols is preselected and the list item is disabled, so the view cannot be switched to the
    // list from this menu.
    buttonGroup.setSelected(symboleMenuItem.getModel(), true);
    listeMenuItem.setEnabled(false);
    add(hilfeMenu);
    hilfeMenu.add(toolHilfeMenuItem);
    hilfeMenu.add(profilHilfeMenuItem);
    hilfeMenu.addSeparator();
    hilfeMenu.add(infoMenuItem);
    
    // A submenu can be filled after it has been added, so Objekt > Verschieben >
    // VerschiebenInPapierkorb is completed at the end.
    objektMenu.add(verschiebenMenu);
    
    bearbeitenMenu.add(ausschneidenMenuItem);
    bearbeitenMenu.add(kopierenMenuItem);
    bearbeitenMenu.add(einfuegenMenuItem);
    
    verschiebenMenu.add(verschiebenPapierkorbMenuItem);
  }
}
