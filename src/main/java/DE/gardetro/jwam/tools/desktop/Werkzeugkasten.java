package DE.gardetro.jwam.tools.desktop;

import DE.gardetro.allg.Konfig;

import de.jwam.handling.thing.Thing;
import de.jwam.handling.thing.dvThingDescription;
import de.jwam.lang.contract.Contract;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Der Werkzeugkasten enthaelt die {@link ToolDescription}s
 * Ein Werkzeugkasten ist i.a. grafisch durch ein Symbol visualisiert.
 * Die ToolDescriptions im Werkzeugkasten werden als Symbole dargestellt
 * mit denen das jeweils dargestellte Tool instantiiert werden kann.
 *
 * Ein Standard ist durch den Werkzeugkasten bestimmt,
 * der das Singleton des Werkzeugschranks ist.
 */

public class Werkzeugkasten extends Ordner {
	// Konstanten
  //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public static final String RCS_REVISION = "$Revision: 509642 $";
  
  /**
   * Transient, so the list is not serialized. getNotPositionedThings recreates it empty when it is
   * null.
   */
  private transient List notPositionedThings;  

  //  Kontruktor
  //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  /**
   * Konstruktor fuer einen Werkzeugkasten mit dem Namen "Werkzeugkasten".
  */
  public Werkzeugkasten() {
    super("Werkzeugkasten");
  }

  public Werkzeugkasten(String name) {
    super(name);
  }
     
	////////////////////////////////////////////////////////////////////////////////////////////////////
	// Thing mit dem ObjectManagement verbinden
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------
		
	/**
	 * Erzeugt ein {@link dvThingDescription} unter Nutzung des Resource
   * <code>Image.Werkzeugkasten</code>.
	 * @return  Die <code>dvThingDescription</code> dazu.
	 */
  public dvThingDescription thingDescription() {
    Konfig konfig = getKonfig();
    String imageFileName = konfig.getParam("Image.Werkzeugkasten");
    dvThingDescription result = dvThingDescription.Factory.instance().value(
      id(),
      name(),
      this.getClass(),
	    imageFileName
    );
    Contract.ensureNotNull(result,this, "thingDescription");
    return result;

	}

  /**
   * Things added here have no position until positionThings runs. has and thingByName search them
   * as well.
   */
  public void addWithoutPosition(Thing thing) {
    Contract.requireNotNull(thing, "thing");
    getNotPositionedThings().add(thing);
  }
  
  public boolean has(String name) {
    if(super.has(name)) {
      return true;
    }
    // Positioned things are checked first; the unplaced list is searched only after that, using an
    // exact, case-sensitive name match.
    Iterator it = getNotPositionedThings().iterator();
    while(it.hasNext()) {
      Thing thing = (Thing)it.next();
      if(thing.name().equals(name)) {
        return true; 
      }
    }
    return false;
  }
  
  public Thing thingByName(String name) {
    Thing thing = super.thingByName(name);
    if(thing != null) {
      return thing;
    }
    Iterator it = getNotPositionedThings().iterator();
    while(it.hasNext()) {
      thing = (Thing)it.next();
      if(thing.name().equals(name)) {
        return thing; 
      }
    }
    return null;
  }
  
  public void positionThings() {
    // The folder must be empty, so positioning is a one-time step that fills it from the unplaced
    // list.
    Contract.require(count() == 0, "Ordner ist leer");
    
    // Content nach Namen sortieren
    Collections.sort(getNotPositionedThings(), new ToolboxContentComparator());
    // Groesse des Ordners berechnen
    int numColumns = (int)Math.sqrt(1.3 * getNotPositionedThings().size()) + 1;
    // Content positionieren
    Iterator it = getNotPositionedThings().iterator();
    // numColumns = (int) sqrt(1.3 * n) + 1. With 10 things this is sqrt(13) = 3.6, giving 4
    // columns and rows 0 to 2; with 0 things it gives 1. Item i goes to (i % numColumns, i /
    // numColumns), so item 5 lands at (1, 1).
    int i = 0;
    while (it.hasNext()) {
      Thing thing = (Thing)it.next();
      put(thing, new Point(i % numColumns, i / numColumns));
      // Nested toolboxes are positioned recursively, and each of them must also still be empty.
      if(thing instanceof Werkzeugkasten) {
        ((Werkzeugkasten)thing).positionThings();
      }
      i++;
    }
    // Cleared so that placed things are no longer also found in the unplaced list.
    getNotPositionedThings().clear();
  }
  
  /**
   * Returns the live list, and it is created lazily, which also covers the null left after
   * deserialization.
   */
  public List getNotPositionedThings() {
    if (notPositionedThings == null) {
      notPositionedThings = new ArrayList() ;
    }
    return notPositionedThings;
  }
  
  /**
   * Sorts toolboxes before other things, and then sorts by case-insensitive name, so "abc" comes
   * before "Bcd".
   */
  class ToolboxContentComparator implements Comparator {
    public int compare(Object o1, Object o2) {
      Thing thing1 = (Thing)o1;
      Thing thing2 = (Thing)o2;
      if(thing1 instanceof Werkzeugkasten && !(thing2 instanceof Werkzeugkasten)) {
        return -1;
      } else if(!(thing1 instanceof Werkzeugkasten) && thing2 instanceof Werkzeugkasten) {
        return 1;
      } else {
        return thing1.name().toLowerCase().compareTo(thing2.name().toLowerCase());
      }
    }
    
  }
}
