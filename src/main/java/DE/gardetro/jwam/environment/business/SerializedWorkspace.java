package DE.gardetro.jwam.environment.business;

import DE.gardetro.jwam.tools.desktop.Ordner;
import DE.gardetro.util.degexception.ExceptionManager;

import de.jwam.handling.environment.Workspace;
import de.jwam.handling.thing.Thing;

import java.awt.Point;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/** speichert eine serialisierte Variante des Workspace */
public class SerializedWorkspace 
{
	
	/** der Workspace, der serialisiert werden soll */
	private Workspace workspace;
	
	/** die serialisierte Variante des Workspace */
	private byte[] serializedWorkspace;
	
	/** 
	 * Konstruktor<BR>
   *
	 * @param ws Workspace : der Workspace, den dieses Objekt
	 *                       serialisiert enthaelt 
	 */
	public SerializedWorkspace(Workspace ws)
	{
		serialize(ws);
	}
	
  /** 
	 * Konstruktor<BR>
   *
	 * @param serializedWs byte[] : serialisierte Variante des Workspace,
	 *                              der im workspacefeld dieses Objektes gespeichert werden soll 
	 */
	public SerializedWorkspace(byte[] serializedWs)
	{
		deserialize(serializedWs);
	}
	
  /**
	 * der Workspace wird serialisiert und im serializedWorkspaceFeld gespeichert
	 * @param ws Workspace : der zu speichernde Workspace
	 */
	public void serialize(Workspace ws)
	{
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream(); 
			ObjectOutputStream objectOut = new ObjectOutputStream(new BufferedOutputStream(out));
			objectOut.writeObject(ThingOnDesktop.getThingOnDesktop(ws, null));
			objectOut.flush();
			objectOut.close();
			workspace = ws;
			serializedWorkspace = out.toByteArray();
			out.close();
		}
		catch (IOException e)
		{
			ExceptionManager.getManager().addException(e);
		}
	}
	
  /** 
	 * der serialisierte Workspace wird deserialisiert und 
	 * im workspace-Feld gespeichert
	 *
	 * @param serializedWs byte[] : der serialisierte Workspace
	 */
	public void deserialize(byte[] serializedWs)
	{
		serializedWorkspace = serializedWs;
		workspace = null;
		if (serializedWs != null && serializedWs.length > 0)
		{
			try
			{
				ObjectInputStream in = new ObjectInputStream
				                           (new BufferedInputStream
				                               (new ByteArrayInputStream(serializedWs)));
        Object o = in.readObject();
        if (o instanceof ThingOnDesktop)
        {
          ThingOnDesktop result = (ThingOnDesktop)o;
          workspace = (Workspace)result.getThing();
        }
        else
          workspace = deserialize((ArrayList)o);
				in.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch (ClassNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (NoClassDefFoundError e)
			{
				e.printStackTrace();
			}
		}
		// wenn es nicht gelungen ist, einen Workspace zu deserialisieren, wird ein leerer
		// erzeugt
		if (workspace == null)
			newWorkspace();
	}
  
  
  /** 
   * deserialisiert Objekte im Workspace 
   * @param container ArrayList : enthaelt serialisierte Objekte
   * @return Workspace : der mit decodierten Objekten bestueckte Workspace
   */
  private Workspace deserialize(java.util.ArrayList container)
  {
    Workspace result;
    int size = container.size();
    if (size%2 != 1)
      return null;
    
    Object object = deserializeObject((byte[])container.get(size-1));
    if (object != null && object instanceof Workspace)
      result = (Workspace)object;
    else
      return null;
    
    
    for (int index = 0; index < size-1; index += 2)
    {
      object = deserializeObject((byte[])container.get(index));
      if (object != null)
      {
        if (object instanceof ArrayList)
          object = deserialize((ArrayList)object);
        
        if (object != null && object instanceof Thing)
        {
          Object point = deserializeObject((byte[])container.get(index+1));
          if (point != null && point instanceof Point)
          {
            boolean warNichtEditable = false;
            if (result instanceof Ordner)
              warNichtEditable = !((Ordner)result).isEditable();
            if (warNichtEditable) ((Ordner)result).setEditable(true);
            result.put((Thing)object, (Point)point);
            if (warNichtEditable) ((Ordner)result).setEditable(false);
          }
        }
      }
    }
    return result;
  }
  
  /**
   * deserialisiert einen byte-String
   * @param object byte[] : deserialisierungsbeduerftiges Objekt
   * @return Object : ein deserialisiertes Objekt oder null 
   */
  private Object deserializeObject(byte[] object)
  {
    try
		{
			ObjectInputStream in = new ObjectInputStream
			                           (new ByteArrayInputStream(object));
			Object result = in.readObject();
			in.close();
			return result;
		}
		catch (Exception e)
		{
			ExceptionManager.getManager().addException(e);
			return null;
		}
  }
	
	/** erzeugt einen neues, leeres Workspace-Feld und serialisiert dieses */
	private void newWorkspace()
	{
		Workspace tmpWrkspce = new Workspace();
		serialize(tmpWrkspce);
	}
	
	/** @return Workspace : den nicht-serialisierten Workspace */
	public Workspace getWorkspace()
	{
		return workspace;
	}
	
	/**
	 * @return byte[] : den serialisierten Workspace 
	 */
	public byte[] getSerializedWorkspace()
	{
		return serializedWorkspace;
	}
	
}
