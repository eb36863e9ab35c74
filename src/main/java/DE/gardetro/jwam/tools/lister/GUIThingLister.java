/*
 * Builds a bordered panel with one live table that shows each listed thing by its name. The
 * table's activator, drag, drop and selection forms and the title display get fixed names, by
 * which the interaction side finds them.
 */
package DE.gardetro.jwam.tools.lister;

import DE.gardetro.jwam.gui.jclasspf.LiveTableData;
import DE.gardetro.jwam.gui.jclasspf.PfLiveTable;
import DE.gardetro.jwam.gui.swingpf.PfBorderedPanel;

import de.jwam.handling.thing.Thing;

import java.awt.BorderLayout;

/**
 * Konkrete TW/PF-Klasse für Thing-Listen-Anzeigen
 */

public class GUIThingLister extends PfBorderedPanel
{

	public GUIThingLister()
	{
		try
		{
			// A failure while building is only printed, and the panel is still constructed.
			jbInit();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		setLayout( borderLayout );
		setTextDisplayName( "listeTitle" );
		table.setActivatorName( "listeActivator" );
		table.setDragName( "listeDrag" );
		table.setDropName( "listeDrop" );
		table.setSelectionName( "listeSelection" );
		table.setHorizSBDisplay( 2 );
		// one column with the name of each listed thing
		table.setDataSource( new LiveTableData()
		{
			protected String[] getSpaltenLabel()
			{
				return new String[] { "Name" };
			}

			public Object getTableDataItem( int row, int column )
			{
				// Row index maps straight to the element at that index in the data source's list,
				// which must hold Thing objects.
				return ((Thing) getListe().get( row )).name();
			}
		} );
		add( table );
	}

	BorderLayout borderLayout = new BorderLayout();
	PfLiveTable table = new PfLiveTable();
	public static final String RCS_REVISION = "$Revision: 200631 $";
}
