/*
 * Holds the functional state of a thing list: the list, its title, the selected thing and a capped
 * row count. setListe stores the list and announces the "listeGeaendert" event, so observers
 * registered through getListeGeaendertEvent re-read it via getListe. Activating a thing passes it
 * to the ToolManager singleton, which starts it.
 */
package DE.gardetro.jwam.tools.lister;

import DE.gardetro.jwam.tools.FpObject;
import DE.gardetro.jwam.tools.ToolManager;

import de.jwam.handling.thing.Thing;
import de.jwam.handling.toolconstruction.observation.evtObject;
import de.jwam.handling.toolconstruction.request.RequestHandler;

import java.util.List;

public class FpThingLister extends FpObject
{

	public static final String RCS_REVISION = "$Revision: 200631 $";

	public FpThingLister( RequestHandler parent, String title )
	{
		this( parent, "ThingLister", title );

	}
	public FpThingLister( RequestHandler parent, String name, String title )
	{
		super( parent, name );
		setTitle( title );
	}
	/*
	 * Die Aktivierung eines Things so interpretieren, daß das Thing
	 * über den ToolManager gestartet werden soll.
	 */
	public void thingActivated(Thing auswahl)
	{
		ToolManager.getInstance().startThing( auswahl );
	}
	public void setVisibleRows(int visibleRows)
	{
		// Values above maxVisibleRows are clamped, so 25 becomes 10; smaller or negative values
		// are stored unchanged.
		if (visibleRows > maxVisibleRows)
		{
			visibleRows = maxVisibleRows;
		}
		this.visibleRows = visibleRows;
	}
	public void setListe( List liste )
	{
		this.liste = liste;
		// Announcing after the assignment lets observers read the new list.
		getListeGeaendertEvent().announce();
	}
	public List getListe()
	{
		return liste;
	}
	public void setTitle( String s )
	{
		title = s;
	}
	public String getTitle()
	{
		return title;
	}
	public evtObject getListeGeaendertEvent()
	{
		// Created on first use and then reused, so every caller registers on the same event
		// object.
		if (listeGeaendertEvent == null)
		{
			listeGeaendertEvent = event( "listeGeaendert" );
		}
		return listeGeaendertEvent;
	}
	public evtObject getSelectEvent()
	{
		if (selectEvent == null)
		{
			selectEvent = event( "select" );
		}
		return selectEvent;
	}
	protected void setSelectedThing( Thing thing )
	{
		this.selectedThing = thing;
	}
	public Thing getSelectedThing()
	{
		return selectedThing;
	}
	private List liste;
	private String title;
	private int visibleRows;
	private int maxVisibleRows = 10;
	private evtObject listeGeaendertEvent;
	private evtObject selectEvent;
	private Thing selectedThing;
}
