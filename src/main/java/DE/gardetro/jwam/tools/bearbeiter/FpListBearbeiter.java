package DE.gardetro.jwam.tools.bearbeiter;

import DE.gardetro.util.DifferenceList;

import de.jwam.handling.thing.Thing;
import de.jwam.handling.toolconstruction.observation.evtObject;
import de.jwam.handling.toolconstruction.request.RequestHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Die Funktionalitaet des Bearbeiters bei Listenverwaltung.
 * Folgende Schnittstellen werden definiert:
 * 1. {@link FpListBearbeiter Funktionalit&auml;t des List-Bearbeiters mit
 * dynamischer Benutzung von Businessobjekt und Businessobjekt-Proxy}.
 * 2. {@link IpListBearbeiter Interaktion des Lists-Bearbeiters mit
 * dynamischer Benutzung von Businessobjekt und Businessobjekt-Proxy}.
 *
 */
public abstract class FpListBearbeiter
			   extends
				   FpObjectBearbeiter
{
	/** Die verwaltete Liste. */
    private List liste;
	/** Das momentan selektierte Objekt. */
    private Object selectedObject = null;
	/** Das zuletzt hinzugefuegte Objekt. */
	private Object lastAddedObject;
	/** Das zuletzt geloeschte Objekt. */
	private Object lastRemovedObject;
	/** Der letzte Index fuer geloeschte Objekte. */
	private int lastRemovedIndex;

	/** Event, ueber das die Auswahl eines Objektanweisung gefeuert wird . */
	private evtObject selectedIndexRequestEvt;

    /**
     * Konstruktor.
     * @param parent Der Parent-RequestHandler.
     * @param name Der Name.
     */
    public FpListBearbeiter(RequestHandler parent, String name)
	{
		super(parent, name);
    }

    /**
	 * Erzeugt ein neues Objekt zum Anhaengen an die Liste.
	 *
	 * @return das neue Objekt, oder null, wenn keines angelegt wurde.
     */
    protected abstract Object newObject();

	/**
	 * Haengt ein neues Objekt an die Liste an und selektiert es.
	 * @return true, wenn ein neues Objekt angehaengt wurde.
	 */
	public boolean addNewObject()
	{
		// lastAddedObject is overwritten even when newObject returns null. In that case nothing is
		// added, the selection stays and false is returned.
		lastAddedObject = newObject();

		if (lastAddedObject != null && getListe().add(lastAddedObject))
		{
			// The selection is set before objectAdded is announced, so listeners such as
			// IpListBearbeiter read the new selected index in updateGUI.
			setSelectedObject(lastAddedObject);

			objectAddedEvent().announce();

			return true;
		} else
		{
			return false;
		}
	}

	public evtObject objectAddedEvent()
	{
		return event("objectAdded");
	}

	public evtObject objectRemovedEvent()
	{
		return event("objectRemoved");
	}

	/**
	 * Entfernt das selektierte Objekt aus der Liste.
	 * @return true, wenn das Objekt entfernt wurde.
	 */
	public boolean removeObject()
	{
		// With nothing selected, the index is -1 and the object is null, so false is returned.
		return removeObject(getSelectedObject(), getSelectedIndex());
	}

	/**
	 * Entferne das Objekt an der uebergebenen Position.
	 * 
	 * @param index der Index, des zu entfernenden Objektes
	 * @return <code>true</code> wenn ein Objekt entfernt wird, sonst <code>false</code>
	 */
	public boolean removeObject(int index)
	{
		// Out-of-range indexes, including -1, return false without touching the lastRemoved
		// fields.
		if(index >= 0 && index < liste.size())
		{
			return removeObject(liste.get(index), index);
		}

		return false;
	}

	/**
	 * Entferne das uebergebene Objekte aus der Liste.
	 * 
	 * @param object das zu enfernende Objekt
	 * @return <code>true</code> wenn ein Objekt entfernt wird, sonst <code>false</code>
	 */
	@Deprecated
	public boolean removeObject(Object object)
	{
		return removeObject(object, liste.indexOf(object));
	}

	/**
	 * Entferne das uebergebene Objekte aus der Liste.
	 * 
	 * @param object das zu entfernende Objekt
	 * @param index der Index, des zu entfernenden Objektes
	 * @return <code>true</code> wenn ein Objekt entfernt wird, sonst <code>false</code>
	 */
	public boolean removeObject(Object object, int index)
	{
		// Recorded before the removal so objectRemoved listeners can read them. They are also
		// overwritten when nothing is removed.
		lastRemovedObject = object;
		lastRemovedIndex = index;

		// List.remove(Object) drops the first equal element, so with duplicates the removed
		// position can differ from the recorded index.
		if (object != null && liste.remove(object))
		{
			objectRemovedEvent().announce();

			return true;
		}

		return false;
	}

	/**
	 * Um mehrere Objekte auf einen Schlag aus der Liste entfernen.
	 *
	 * @param removeObjects Liste der zu entfernenden Objekte.
	 * @return true, wenn wenigstens ein Objekt entfernt wurde.
	 */
	public boolean removeObjects(List removeObjects)
	{
		// No objectRemoved event is announced and the selection is left unchanged.
		boolean result = false;		
		Iterator it = removeObjects.iterator();

		while (it.hasNext())
		{
			// Keeping result on the right keeps remove running for every element after the first
			// success.
			result = liste.remove(it.next()) || result;
		}

		return result;
	}

	/**
	 * Markiere das Objekt an der uebergebenen Position als geaendert.
	 * 
	 * @param index der Index, des geaenderten Objektes
	 */
	public void setObjectUpdated(int index)
	{
		if(index >= 0 && index < liste.size())
		{
			setObjectUpdated(liste.get(index));
		}
	}

	/**
	 * Markiere das uebergebene Objekte als geaendert.
	 * 
	 * @param object das geaenderte Objekt
	 */
	public void setObjectUpdated(Object object)
	{
		// Only a DifferenceList tracks updated elements. For any other list type this does
		// nothing.
		if(object != null && liste instanceof DifferenceList)
		{
			((DifferenceList)liste).setUpdated(object);
		}
	}

	/**
	 * Liefert ein Event fuer die Auswahl eines Objektes.
	 * @return evtObject
	 */
	public final evtObject getSelectedIndexRequestEvt()
	{
		// Created lazily. Once it exists, every getSelectedObject call announces it before
		// returning.
		if (selectedIndexRequestEvt == null)
		{
			selectedIndexRequestEvt = event("selectedIndexRequest");
		}

		return selectedIndexRequestEvt;
	}
	
 	/**
     * Setzt den Multiselektionsmodus. Zu implementieren falls ein Bearbeiter Multiselektion
 	 * unterstuetzt.
 	 * @param multiAuswahlModus Ob Multiselektion beabsichtigt ist.
 	 */
 	public void setMultiAuswahlModus(boolean multiAuswahlModus)
 	{
    }

	/** 
	 * Setze, wenn eine andere bereits bestehende und gelesene Datenbasis herangezogen werden soll, also eine Dokumentversion.
	 * @param modifizierung ob Modifikationen angezeigt werden sollen
	 * @param referenzListe die Referenzliste
	 */
	public void setModified(boolean modifizierung, List referenzListe)
	{
		this.modifizierungsAnzeige = modifizierung;
		this.referenzListe = referenzListe;
		
		System.out.println();
	}

	/** 
	 * @return ob Modifikationen angezeigt werden
	 */
	public boolean isModifikationVisible()
	{
		return modifizierungsAnzeige;
	}
		
	/** 
	 * @return die Referenzliste
	 */
	public List getReferenzListe()
	{
		return referenzListe;
	}

	/** Referenzliste fuer das Anzeigen von Modifkation. */
	private List referenzListe;
	/** Ob eine Modifizierung sichtbar ist. */
	private boolean modifizierungsAnzeige;
	
	

	@Override
	protected void doUnuseMaterial(Thing bo)
	{
        super.doUnuseMaterial(bo);

        // After unuse the list is an empty ArrayList, not null, so size and add still work.
        liste = new ArrayList();
    }

    /**
     * Liste setzen und selektierten Index auf 0 setzen.
     * @param liste die Liste
     */
    public void setListe(List liste)
	{
        this.liste = liste;

        // A null or empty list selects nothing. Otherwise the first element is selected.
        if(liste == null || liste.isEmpty())
		{
            setSelectedObject(null);
        } else
		{
            setSelectedObject(liste.get(0));
        }

        materialUpdatedEvent().announce();
    }

    /**
     * Liefert die Liste.
     * @return die Liste der Objekte
     */
    public List getListe()
	{
        return liste;
    }

	/**
	 * Liefert den selektierten Index.
	 * @return der selektierte Index
	 */
	public int getSelectedIndex()
	{
		Object o = getSelectedObject();

		if (o == null)
		{
			// Also -1 when the selected object is no longer in the list, because indexOf finds
			// nothing.
			return -1;
		}

		return getListe().indexOf(o);
	}

    /**
     * Liefert das selektierte Objekt.
     * @return das selektierte Objekt
     */
    public Object getSelectedObject()
	{
		// Observers can push the current GUI selection into this object before it is read.
		if(selectedIndexRequestEvt != null)
		{
			selectedIndexRequestEvt.announce();
		}

        return selectedObject;
    }

    /**
     * Setzt den Index des selektierten Objektes.
     * @param index Index
     */
    protected void setSelectedIndex(int index)
	{
        // Clamps to the last element: on 3 elements index 5 becomes 2. On an empty list any index
        // becomes -1 and selects nothing.
        if (index >= getListe().size())
        {
            index = getListe().size() - 1;
        }

        if(index >= 0)
		{
            setSelectedObject(getListe().get(index));
        } else
		{
            setSelectedObject(null);
        }
    }

    /**
     * Setzt das selektierte Objekt.
     * @param object das Objekt
     */
    protected void setSelectedObject(Object object)
	{
        selectedObject = object;
    }

	/**
	 * Liefert das zuletzt hinzugefuegte Objekt.
	 * @return lastAddedObject
	 */
	public Object getLastAddedObject()
	{
		return lastAddedObject;
	}

	/**
	 * Liefert das zuletzt entfernte Objekt.
	 * @return lastRemovedObject
	 */
	public Object getLastRemovedObject()
	{
		return lastRemovedObject;
	}

	/**
	 * Liefert den letzten Index des entfernten Objektes.
	 * @return int
	 */
	public int getLastRemovedIndex()
	{
		return lastRemovedIndex;
	}

    public static final String RCS_REVISION = "$Revision: 200631 $";
}
