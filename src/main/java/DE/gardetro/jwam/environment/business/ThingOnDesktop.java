package DE.gardetro.jwam.environment.business;

import DE.gardetro.jwam.tools.desktop.Papierkorb;

import de.jwam.handling.environment.Workspace;
import de.jwam.handling.thing.Thing;

import java.awt.Point;
import java.io.Serializable;

import org.apache.log4j.Logger;

abstract class ThingOnDesktop implements Serializable 
{
	/** X-Koordinate (0,0) = links oben */
	private int x;
	
	/** Y-Koordinate (0,0) = links oben */
	private int y;
  
  /** 
   * Erzeugt ein ThingOnDesktop-Objekt. 
   * 
   * @param thing das zu enthaltende Thing 
   * @param point die Koordinaten des Things auf dem Desktop
   */
	public static ThingOnDesktop getThingOnDesktop(Thing thing, Point point)
	{
    if (thing instanceof Workspace)
      return new ThingOnDesktopContainer((Workspace)thing, point);
    else
      return new SimpleThingOnDesktop(thing, point);
	}
	
	/** 
   * Konstruktor fuer abgeleitete Klassen
	 * @param thing
	 *            das Thing, das dieses Objekt enthaelt
	 * @param point
	 *            Position des Thing
	 */
	protected ThingOnDesktop(Thing thing, Point point)
	{
		if (point == null)
		{
			x = 0;
			y = 0;
		}
		else
		{
			x = (int)Math.round(point.getX());
			y = (int)Math.round(point.getY());
		}
		setThing(thing);
  }
	
  /** das Thing, das dieses Feld enthaelt
   * @return das Thing */
	public abstract Thing getThing();
  
  /**
   * @param thing
   *            das Thing, das uebernommen wird
   */
  
  protected abstract void setThing(Thing thing);
  
  /** protokolliert einen Fehler beim Umgang mit dem enthaltenen Thing */
  protected void writeInfo2Thing(Throwable e)
  {
    getLogger().info("ThingOnDesktop ungueltig: ", e);
  }
  
  /** @return der Logger */
  protected Logger getLogger()
  {
    return org.apache.log4j.Logger.getLogger(getClass());
  }
	
  /**
   * @param x
   *            int : X-Position des Thing
   */
	protected void setX(int x)
	{
		this.x = x;
	}
	
  /**
   * @param y
   *            int : Y-Position des Thing
   */
	protected void setY(int y)
	{
		this.y = y;
	}
	
  /**
   * @return int : X-Position des Thing
   */
	protected int getX()
	{
		return x;
	}
	
  /**
   * @return int : Y-Position des Thing
   */
	protected int getY()
	{
		return y;
	}
  
  /**
   * @return Point : die Position des Thing
   */
  public Point getPoint()
  {
    return new Point(x, y);
  }
  
  /** @return ist das enthaltene Thing ein Papierkorb ? */
  public boolean papierkorb()
  {
    return this.getThing() instanceof Papierkorb;
  }
  
  /** die Revision fuer RCS */
	public final static String RCS_REVISION = "$Revision: 200631 $";
  
  static final long serialVersionUID = -4993457158919811122L;
}
