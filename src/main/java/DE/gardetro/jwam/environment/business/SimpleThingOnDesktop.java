/*
 * Holds a single non-workspace Thing and its desktop position by keeping a Java-serialized copy of
 * the Thing in a byte array. The base constructor calls setThing to fill that array, and getThing
 * turns it back into an object. Both report failures through writeInfo2Thing instead of throwing.
 */
package DE.gardetro.jwam.environment.business;

import de.jwam.handling.thing.Thing;

import java.awt.Point;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

class SimpleThingOnDesktop extends ThingOnDesktop
{
  /**
   * Has no initializer, so the value written by setThing during the super constructor is kept.
   */
  private byte[] thingSerial;
  
  static final long serialVersionUID = 3299212283250938745L;
  
  public SimpleThingOnDesktop(Thing thing, Point p)
  {
    super(thing, p);
  }
  
  public Thing getThing()
  {
    Thing thing = null;
    // Stays null when setThing failed, and getThing then returns null.
    if (thingSerial != null)
    {
      try
      {
        ObjectInputStream objectIn = new ObjectInputStream(new ByteArrayInputStream(thingSerial));
        // Every call builds a new object, so changes made to a returned Thing are not stored back.
        thing = (Thing)objectIn.readObject();
        objectIn.close();
      }
      catch (IOException e)
      {
        writeInfo2Thing(e);
      }
      catch (ClassNotFoundException e)
      {
        writeInfo2Thing(e);
      }
      catch (NoClassDefFoundError e)
      {
        writeInfo2Thing(e);
      }
    }
    
    return thing;
  }
  
  /**
   * @param thing
   *            das Thing, das uebernommen wird
   */
  protected void setThing(Thing thing)
  {
    try
    {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ObjectOutputStream objectOut = new ObjectOutputStream(out);
      objectOut.writeObject(thing);
      objectOut.flush();
      objectOut.close();
      thingSerial = out.toByteArray();
      out.close();
    }
    catch (IOException e)
    {
      writeInfo2Thing(e);
    }
  }
  
  /** die Revision fuer RCS */
  public final static String RCS_REVISION = "$Revision: 509642 $";
}
