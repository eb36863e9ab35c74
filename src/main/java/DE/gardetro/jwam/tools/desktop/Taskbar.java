/*
 * Keeps a folder of running tools together with the description each tool gives for the taskbar.
 * Adding a tool stores it in the folder, records its taskbar description under its id and makes it
 * the selected one. Removing by id drops both the folder entry and the description. The selection
 * can also be set directly.
 */
package DE.gardetro.jwam.tools.desktop;

import DE.gardetro.jwam.tools.ToolObject;

import de.jwam.handling.thing.Thing;
import de.jwam.handling.thing.dvThingDescription;
import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.dvIdentificator;

import java.util.HashMap;
import java.util.Map;

/**
 * Der Taskbar enthaelt Daten ueber die laufenden Tools.
 * Der Taskbar existiert exakt einmal im System.
 * 
 * 
 */
public class Taskbar extends Ordner {
  // Konstanten 
  //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  public static final String RCS_REVISION = "$Revision: 200631 $";

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  // Lokale Attribute
  //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  /** Die ID des selektierten Tools */
  private dvIdentificator selectedId;

  /**
   * Filled from ToolObject.taskBarDescription at the moment a tool is added, and kept in step with
   * the folder by add and remove.
   */
  private Map<dvIdentificator , dvThingDescription> tasbarDescriptions = new HashMap();
  
  ////////////////////////////////////////////////////////////////////////////////////////////////////
  // Konstruktor
  //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  /**
   * Konstruktor fuer den Taskbar.
   */
  public Taskbar() {
    super("Taskbar");
  }
  
	////////////////////////////////////////////////////////////////////////////////////////////////////
	// Thing mit dem ObjectManagement verbinden
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------
		
	/**
	 * Erzeugt ein {@link dvThingDescription} ohne Bild.
	 * @return  Die <code>dvThingDescription</code> dazu.
	 */
  public dvThingDescription thingDescription() {
    // The null last argument gives the description no image.
    dvThingDescription result =  dvThingDescription.Factory.instance().value(
      id(),
      name(),
      this.getClass(),
      null
    );
    Contract.ensureNotNull(result,this, "thingDescription");
    return result;
  }
  
  ////////////////////////////////////////////////////////////////////////////////////////////////////
	// Zugriff auf die do-Methoden
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  public void add(Thing thing) {
    // Precondition: only ToolObjects may be added, and the cast further down depends on it.
    Contract.require(thing instanceof ToolObject, "Thing ist ein ToolObject");
    super.add(thing);
    // The newly added tool always becomes the selected one.
    selectedId = thing.id();
    // Adding a thing whose id is already present replaces its earlier description.
    tasbarDescriptions.put(thing.id(),((ToolObject)thing).taskBarDescription());
  }
  
  /**
   * Returns null for an id that was never added or has been removed.
   */
  public dvThingDescription geTaskbarDescription(dvIdentificator id) {
    return tasbarDescriptions.get(id);
  }
  
  public void remove(dvIdentificator id) {
    // selectedId is left unchanged, so getSelectedId can still return the id just removed.
    super.remove(id);
    tasbarDescriptions.remove(id);
  }
  
  public void setSelectedId(dvIdentificator selectedId) {
    this.selectedId = selectedId;
  }

  public dvIdentificator getSelectedId() {
    return selectedId;
  }
}
