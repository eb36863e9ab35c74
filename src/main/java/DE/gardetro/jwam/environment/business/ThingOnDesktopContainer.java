/*
 * Captures a Workspace as plain data (class name, id, name, editability) plus one ThingOnDesktop
 * per contained Thing, built recursively with positions, so the tree can be serialized without the
 * Workspace object itself. getThing rebuilds the workspace through its public no-argument
 * constructor and refills the contents. It caches the result and computes the papierkorb flag
 * along the way.
 */
package DE.gardetro.jwam.environment.business;

import DE.gardetro.jwam.tools.desktop.Ordner;
import DE.gardetro.jwam.tools.desktop.Papierkorb;
import DE.gardetro.jwam.tools.desktop.Werkzeugschrank;
import DE.gardetro.util.DegEnvironment;

import de.jwam.handling.containerconstruction.dvTableOfContents;
import de.jwam.handling.environment.Workspace;
import de.jwam.handling.thing.Thing;
import de.jwam.lang.domainvalue.dvIdentificator;

import java.awt.Point;
import java.lang.reflect.Constructor;

class ThingOnDesktopContainer extends ThingOnDesktop
{
  private String nameOfWorkspace;
  private String id;
  private boolean editable;
  private String thingClass;
  private ThingOnDesktop[] containedThings;
  
  /**
   * Transient, so after deserialization both fields are reset, and papierkorb() must call getThing
   * first to compute the flag.
   */
  private transient boolean papierkorb;
  private transient Thing cachedThing;
  
  ThingOnDesktopContainer(Workspace thing, Point point)
  {
    super(thing, point);
  }
  
  /**
   * @see DE.gardetro.jwam.environment.business.ThingOnDesktop#papierkorb()
   */
  public boolean papierkorb()
  {
    if (cachedThing == null)
      this.getThing();
    return papierkorb;
  }
  
  /**
   * @see DE.gardetro.jwam.environment.business.ThingOnDesktop#setThing(de.jwam.handling.thing.Thing)
   */
  protected void setThing(Thing thing)
  {
    nameOfWorkspace = thing.name();
    this.thingClass = thing.getClass().getName();
    this.id = thing.id().toString();
    Workspace ws = (Workspace)thing;
    if (ws instanceof Ordner)
    {
      editable = ((Ordner)ws).isEditable();
    }
    else
      editable = true;
    
    dvTableOfContents toc = ws.tableOfContents();
    int size = toc.entryCount();
    this.containedThings = new ThingOnDesktop[size];
    // Table-of-contents entries are numbered from 1, hence index i-1; with size 3, entries 1..3
    // fill slots 0..2.
    for (int i = 1; i <= size; i++)
    {
      Thing toBeAdded = ws.thing(toc.description(i).id());
      containedThings[i-1] = ThingOnDesktop.getThingOnDesktop(toBeAdded, ws.position(toBeAdded.id()));
    }
  }
  
  /**
   * @see DE.gardetro.jwam.environment.business.ThingOnDesktop#getThing()
   */
  public Thing getThing()
  {
    if (cachedThing != null)
      return cachedThing;
    
    Workspace result;
    // Reset before the rebuild, because the flag is only ever raised below.
    papierkorb = false;
    
    try
    {
      Constructor constr = Class.forName(thingClass).getConstructor(null);
      constr.setAccessible(true);
      result = (Workspace)constr.newInstance(null);
    }
    catch (Exception e)
    {
      writeInfo2Thing(e);
      // Nothing is cached on failure, so a later call tries again.
      return null;
    }
    result.setID(dvIdentificator.Factory.valueOf(id));
    result.rename(nameOfWorkspace);
    
    // A Werkzeugschrank returns here without its stored contents or editability being restored.
    if (result instanceof Werkzeugschrank)
    {
      // wie Werkzeugschrank.readObject: er wird der Schrank der Umgebung, den der
      // WerkzeugAusstatter aus den aktuellen Werkzeugbeschreibungen fuellt
      DegEnvironment.getEnv().addEnvObject(result);
      cachedThing = result;
      return result;
    }
    
    if (result instanceof Ordner)
    {
      // The flag becomes true if this folder or any nested entry is a Papierkorb.
      papierkorb = result instanceof Papierkorb;
      ((Ordner)result).setEditable(true);
    }
    
    for (int i = 0; i < containedThings.length; i++)
    {
      ThingOnDesktop containedThing = containedThings[i];
      Thing tempThing;
      // Entries whose Thing cannot be rebuilt yield null and are left out.
      if ((tempThing = containedThing.getThing()) != null)
      {
        result.put(tempThing, containedThing.getPoint());
        papierkorb = papierkorb || containedThing.papierkorb();
      }
    }
    
    // Contents are added while the folder is editable, and a stored non-editable state is applied
    // only afterwards.
    if (!editable && result instanceof Ordner)
    {
      ((Ordner)result).setEditable(editable);
    }
    
    cachedThing = result;
    return result;
  }
  
  static final long serialVersionUID = 8909136246593941060L;
  
  /** die Revision fuer RCS */
	public final static String RCS_REVISION = "$Revision: 509642 $";
}
