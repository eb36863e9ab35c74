/*
 * Backs a container viewer that shows one Workspace, the thing set, and lets the user list, start,
 * drag, drop, delete, create and rename the things in it. The workspace arrives through
 * doUseMaterial, which registers with the environment message broker so that reactOnThingChanged
 * receives msgThingUpdated messages filtered by a clause on that workspace. doUnuseMaterial drops
 * that registration. Most changes follow the same order: change the workspace or a container,
 * announce materialUpdatedEvent or singleThingChangedEvent to the views, then notify the
 * environment's thing coordinator, and clear the drag board once a drop is done. Lookups by id try
 * the drag-board item first and then the workspace, so a thing being dragged counts as accessible.
 */
package DE.gardetro.jwam.tools.desktop;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.tools.FpObject;
import DE.gardetro.jwam.tools.ReqStartThing;
import DE.gardetro.jwam.tools.ToolManager;
import DE.gardetro.util.meldung.EingabeMeldung;
import DE.gardetro.util.meldung.Meldung;
import DE.gardetro.util.meldung.MeldungArt;
import DE.gardetro.util.meldung.MeldungProzessorNG;
import DE.gardetro.util.meldung.Reaktion;

import de.jwam.handling.containerconstruction.TableOfContentsIterator;
import de.jwam.handling.containerconstruction.ThingAddable;
import de.jwam.handling.containerconstruction.dvTableOfContents;
import de.jwam.handling.environment.Environment;
import de.jwam.handling.environment.Workspace;
import de.jwam.handling.thing.Thing;
import de.jwam.handling.thing.dvLocation;
import de.jwam.handling.thing.dvThingDescription;
import de.jwam.handling.thing.evtThingChanged;
import de.jwam.handling.thing.msgThingUpdated;
import de.jwam.handling.toolconstruction.basicconstruction.DragBoard;
import de.jwam.handling.toolconstruction.basicconstruction.Tool;
import de.jwam.handling.toolconstruction.basicconstruction.ToolComponentManager;
import de.jwam.handling.toolconstruction.observation.EventReaction;
import de.jwam.handling.toolconstruction.observation.evtObject;
import de.jwam.handling.toolconstruction.request.RequestHandler;
import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.dvIdentificator;
import de.jwam.technology.messagebroker.msgObject;

import java.awt.Point;

/**
 * Grundlegende Funktionen des Container Viewers, um mit Containern
 * und deren Objekten (Things, Tools, Ordnern) zu arbeiten.
 */

public class FpContainerViewer extends FpObject {

	/**
	 * The workspace being shown, set by doUseMaterial and doUpdateMaterial and swapped in
	 * reactOnThingChanged when a new instance with the same id arrives; most methods use it
	 * without a null check, so a material must have been used first.
	 */
	private Workspace _thingSet;

	/**
	 * Announces a change to one thing inside the workspace and carries that thing's description,
	 * while materialUpdatedEvent signals a change to the workspace as a whole.
	 */
	private evtThingChanged _eventThingChanged = new evtThingChanged( this );

	/**
	 * Created on first use in getKonfig; stays null until a prompt needs its texts.
	 */
	protected Konfig konfig;
	/**
	 * The filter given to the message broker on registration, kept so that unregister can pass the
	 * same object; null while no registration is held.
	 */
	private ClauseThingInContainerUpdated clause;

	public static final String RCS_REVISION
		= "$Revision: 509642 $";

	public FpContainerViewer(RequestHandler parent){
		super(parent);
	}

	public evtThingChanged singleThingChangedEvent() {

		return _eventThingChanged;
	}

	/**
	 * Invoked by the message broker through the method name registered in registerForThingSet; the
	 * cast relies on only msgThingUpdated being registered. Updated things that are neither the
	 * workspace nor in it are ignored.
	 */
	public void reactOnThingChanged(msgObject message) {

		Thing changedThing = ((msgThingUpdated) message).thing();

		// Ids are compared rather than references, so a fresh object for the shown workspace
		// replaces the held one and later calls see its current state.
		if (changedThing.id().equals(_thingSet.id())) {
			if (changedThing != _thingSet) {
				_thingSet = (Workspace) changedThing;
			}
			materialUpdatedEvent().announce();

			return;
		}

		dvIdentificator changedThingID = changedThing.id();
		if (_thingSet.has(changedThingID)) {
			// The cell must be read before remove, so that the new instance goes back into the
			// same cell. Re-putting swaps the stale instance held in the set for the updated one;
			// the same instance (e.g. a tool in a read-only Werkzeugkasten) stays as it is.
			if (_thingSet.thing(changedThingID) != changedThing) {
				Point position = _thingSet.position(changedThingID);
				_thingSet.remove(changedThingID);
				_thingSet.put(changedThing, position);
			}

			singleThingChangedEvent().announce(changedThing.thingDescription());
		}
	}
	/**
	 * Gives the views the table of contents of the shown workspace to list.
	 */
	public dvTableOfContents workspaceContent() {

		return _thingSet.tableOfContents();
	}

	public String getWorkspaceName() {

		return _thingSet.name();
	}

	/*
	 * @param id the id of the thing.
	 * @pre id != null
	 * @pre hasThing( id )
	 */
	public Point cellPosition( dvIdentificator id ) {

		Contract.requireNotNull( id, "id" );
		Contract.require( hasThing( id ), "has thing with id " + id );

		return _thingSet.position( id );
	}

	/*
	 * @param pos the position to check.
	 * @pre pos != null
	 */
	public boolean isCellOccupied( Point pos ) {

		Contract.requireNotNull( pos, "pos" );

		return _thingSet.isOccupied( pos );
	}

	/**
	 * The location path has one element, the id of the shown workspace, recording where the thing
	 * was started from; the start itself is left to the request handler.
	 */
	public void startThing( Thing thing ) {

		dvIdentificator[] materialPath	= { _thingSet.id() };

		dvLocation x	= dvLocation.Factory.instance().value( materialPath );

		requestHandler().handle( new ReqStartThing( this, thing, x ) );
	}

	/**
	 * Resolves the id through thingFromID, so a thing currently on the drag board can be started
	 * as well.
	 */
	public void startThing( dvIdentificator thingID ) {

		Contract.requireNotNull( thingID, "thingID" );
		Contract.require      ( hasThing( thingID ), "thing is accessible" );

		Thing thing = thingFromID( thingID );

		startThing( thing );
	}

	/**
	 * Returns false for any thing that is not a Tool; thingFromID still requires the id to be
	 * accessible.
	 */
	public boolean toolCanStartWithoutMaterial( dvIdentificator thingID ) {

		Contract.requireNotNull( thingID, "thingID" );

		Thing thing = thingFromID( thingID );

		return ( thing instanceof Tool ) && ((Tool) thing).canStartWithoutMaterial();
	}

	/**
	 * Unlike startThing, this starts the tool directly through ToolManager, with the shown
	 * workspace as location, and clears the drag board afterwards so the dropped item no longer
	 * counts in hasThing or hasTool.
	 */
	public void startToolWithMaterial( dvIdentificator toolID, dvIdentificator materialID ) {

		Contract.requireNotNull( toolID,     "toolID" );
		Contract.requireNotNull( materialID, "materialID" );
		Contract.require       ( hasTool(toolID), "tool is accessible" );
		Contract.require       ( canToolWorkWith( toolID, materialID ), "tool can work on material" );

		Tool   tool     = toolFromID( toolID );
		Thing  material = thingFromID( materialID );

		dvIdentificator[] materialPath	= { _thingSet.id() };

		dvLocation x	= dvLocation.Factory.instance().value( materialPath );

		ToolManager.getInstance().startToolWithMaterial( tool, material, x );

		DragBoard.instance().clear();
	}

	/**
	 * Drops the drag-board item into the shown workspace. If the cell is taken, nextFreePosition
	 * is used: for (2,3) it tries (3,3), then (2,4), then searches from (3,4). The thing is read
	 * before the drag board is cleared, which happens last.
	 */
	public void addDragBoardThing( Point position ) {

		Contract.requireNotNull( position, "position" );
		Contract.require       ( !DragBoard.instance().isEmpty(), "thing is on the drag board" );
		Contract.require       ( DragBoard.instance().item() instanceof Thing,
									"dragboard item is a thing" );

		Thing thing = (Thing) DragBoard.instance().item();

		if ( _thingSet.isOccupied( position ) ) {
			position = nextFreePosition( position );
		}
		_thingSet.put( thing, position );

		materialUpdatedEvent().announce();

		Environment.instance().thingCoordinator().updateGrownContainer( _thingSet, thing, this );

		DragBoard.instance().clear();
	}

	/**
	 * The thing is fetched before removal because the coordinator is told which object left the
	 * set; the final check covers the desktop only, so the thing may still be on the drag board.
	 */
	public void removeThing( dvIdentificator thingID ) {

		Contract.requireNotNull( thingID, "thingID" );
		Contract.require      ( hasThing(thingID), "thing is accessible" );

		Thing thing  = thingFromID( thingID );

		_thingSet.remove(thingID);

		materialUpdatedEvent().announce();

		Environment.instance().thingCoordinator().updateShrunkContainer( _thingSet, thing, this );

		Contract.ensure( !thingOnDesktop(thingID), "thing is not on the desktop" );
	}

	/**
	 * The container may be the drag-board item or a thing on the workspace; the event carries the
	 * container's description because the container changed, not the workspace layout.
	 */
	public void addThingToContainer( dvIdentificator thingID, dvIdentificator containerID ) {

		Contract.requireNotNull( thingID,      "thingID" );
		Contract.requireNotNull( containerID,  "containerID" );
		Contract.require       ( hasThing(thingID),         "the thing is accessible" );
		Contract.require       ( hasContainer(containerID), "the container is accessible" );

		ThingAddable container = containerFromID( containerID );
		Thing        thing     = thingFromID( thingID );

		container.add( thing );

		singleThingChangedEvent().announce( container.thingDescription() );

		Environment.instance().thingCoordinator().updateThing( container, this );

		DragBoard.instance().clear();
	}

	/**
	 * Targets the environment workspace, which need not be the one shown here, and gives no
	 * position; materialUpdatedEvent is announced either way.
	 */
	public void addThingToDesktop( Thing thing ) {

		Contract.requireNotNull( thing,         "thing" );

		Workspace ws = Environment.instance().workspace();

		ws.add( thing );

		materialUpdatedEvent().announce();

		Environment.instance().thingCoordinator().updateGrownContainer( ws,
																		thing,
																		this    );
	}

	/**
	 * Wie addThingToDesktop, nur dass das Thing ueber seinen Typ
	 * auf dem Desktop abgelegt wird.
	 */
	public void addUniqueThingToDesktop( Thing thing ) {

		Contract.requireNotNull( thing, "thing" );

		Workspace ws = Environment.instance().workspace();
		ws.putByType( thing );
		materialUpdatedEvent().announce();
		Environment.instance().thingCoordinator().updateGrownContainer( ws,
																		thing,
																		this    );
	}

	/**
	 * A new FpContextMenu sub-functionality is created on every call; its tool is started only if
	 * it has items for the thing, with the environment workspace as location. The reaction is
	 * registered after the start, so moving the thing into a container through the menu removes it
	 * from this view.
	 */
	public void activateContextMenuForThing( dvIdentificator thingID ) {

		Contract.requireNotNull ( thingID, "thingID" );
		Contract.require        ( hasThing(thingID), "the desktop contains the thing" );

		Thing thing = thingFromID( thingID );

		FpContextMenu contextMenuFP =
			(FpContextMenu) createSubToolFunctionality( FpContextMenu.class );

		if ( contextMenuFP.hasItemsForThing( thing ) ) {

			Tool contextTool =
				ToolComponentManager.instance().tool( contextMenuFP );

			dvIdentificator tmp[] = new dvIdentificator[1];
			tmp[0] = Environment.instance().workspace().id();
			dvLocation x = dvLocation.Factory.instance().value(tmp);

			contextTool.start( thing, x );
			contextMenuFP.thingMovedToContainerEvent().register( new EventReaction() {

				public void update( evtObject evt ) {

					reactOnThingMovedToContainer( evt );
				}
			} );
		}
	}

	/**
	 * The cast assumes the menu fires evtThingChanged; removeThing then requires the moved thing
	 * to be still accessible.
	 */
	public void reactOnThingMovedToContainer( evtObject evt ) {

		removeThing( (( evtThingChanged) evt ).thingDescription().id() );
	}

	/*
	 * Returns if the Thing is on the Desktop or in DragBoard
	 * @return <code>true</code> if thing is accessable
	 * @param thingID - Parameter : ID of Thing to be tested
	 * @pre thingID != null
	 */
	public boolean hasThing( dvIdentificator thingID ) {

		Contract.requireNotNull( thingID, "thingID" );

		DragBoard dragBoard = DragBoard.instance();
		// The drag board is checked first; the short-circuit order makes the cast to Thing happen
		// only after the instanceof test passes.
		return (   ( !dragBoard.isEmpty() )
				&& ( dragBoard.item() instanceof Thing )
				&& ( ((Thing) dragBoard.item()).id().equals(thingID) )
			   )
			|| thingOnDesktop( thingID );
	}

	/**
	 * Returns if the Thing is on the desktop.
	 * @return <code>true</code> if thing is accessable on desktop
	 * @param thingID - Parameter : ID of Thing to be tested
	 * @pre thingID != null
	 */
	public boolean thingOnDesktop( dvIdentificator thingID ) {

		Contract.requireNotNull( thingID, "thingID" );

		return _thingSet.has( thingID );
	}

	/**
	 * A container is any accessible thing implementing ThingAddable, found on the drag board or in
	 * the workspace.
	 */
	public boolean hasContainer( dvIdentificator containerID ) {

		Contract.requireNotNull( containerID, "containerID" );

		DragBoard dragBoard = DragBoard.instance();
		return ( ( !dragBoard.isEmpty() )
				 && ( dragBoard.item() instanceof ThingAddable )
				 && ( ((ThingAddable) dragBoard.item()).id().equals(containerID) )
			   )
			|| ( _thingSet.has(containerID)
				 && ( _thingSet.thing( containerID ) instanceof ThingAddable ) );
	}

	/**
	 * Same two sources as hasThing, but the item must be a Tool.
	 */
	public boolean hasTool( dvIdentificator toolID ) {

		Contract.requireNotNull(toolID, "toolID");
		DragBoard dragBoard = DragBoard.instance();

		return ( ( !dragBoard.isEmpty() )
				 && ( dragBoard.item() instanceof Tool )
				 && ( ((Tool) dragBoard.item()).id().equals(toolID) )
			   )
			|| ( _thingSet.has( toolID )
				 && _thingSet.thing( toolID ) instanceof Tool );
	}

	/**
	 * The tool description decides through hasAspectFor whether the tool has an aspect matching
	 * the material.
	 */
	public boolean canToolWorkWith( dvIdentificator toolID, dvIdentificator materialID ) {

		Contract.requireNotNull( toolID,     "toolID" );
		Contract.requireNotNull( materialID, "materialID" );
		Contract.require       ( hasTool(toolID),       "tool is on the desktop" );
		Contract.require       ( hasThing(materialID),  "material is on the desktop" );

		Tool  tool = toolFromID( toolID );
		Thing thing = thingFromID( materialID );

		return tool.toolDescription().hasAspectFor( thing );
	}

	/**
	 * The container itself decides whether the material may be added to it.
	 */
	public boolean isAddableTo( dvIdentificator materialID, dvIdentificator containerID ) {

		Contract.requireNotNull( containerID,                "containerID" );
		Contract.requireNotNull( materialID,              "materialID" );
		Contract.require       ( hasContainer(containerID),"container is on the desktop" );
		Contract.require       ( hasThing(materialID),      "material is on the desktop" );

		ThingAddable container = containerFromID( containerID );
		Thing             thing     = thingFromID( materialID );

		return container.isAddable( thing );
	}

	/**
	 * Asks the shown workspace, not the environment one, whether it would accept the dragged
	 * thing; the item must be a Thing.
	 */
	public boolean isDragBoardThingAddable() {

		Contract.require( !DragBoard.instance().isEmpty(), "thing is on the drag board" );
		Contract.require( DragBoard.instance().item() instanceof Thing, "dragboard item is a thing" );

		Thing thing = (Thing) DragBoard.instance().item();

		return _thingSet.isAddable( thing );
	}

	public boolean isRemovable( dvIdentificator materialID ) {

		Contract.requireNotNull( materialID, "materialID" );
		Contract.require       ( hasThing(materialID), "material is on the desktop" );

		return _thingSet.isRemovable( materialID );
	}

	/**
	 * The thing stays in the workspace, so it is now accessible through both sources; it is taken
	 * off the desktop separately by removeDragBoardThingFromDesktop.
	 */
	public void putThingInDragBoard( dvIdentificator thingID ) {

		Contract.requireNotNull( thingID, "thingID" );
		Contract.require       ( hasThing(thingID), "thing is on the desktop" );

		Thing thing = thingFromID( thingID );

		DragBoard.instance().put( thing );

		Contract.ensure( !DragBoard.instance().isEmpty(), "DragBoard is not empty" );
	}

	/**
	 * Removes the dragged thing from the workspace but leaves it on the drag board.
	 */
	public void removeDragBoardThingFromDesktop() {

		Contract.require( !DragBoard.instance().isEmpty(), "DragBoard is not empty" );
		Contract.require( hasThing( ((Thing) DragBoard.instance().item()).id() ),
						  "thing inside the dragboard is on the desktop" );

		Thing thing = (Thing) DragBoard.instance().item();

		removeThing( thing.id() );
	}

	/**
	 * The cast assumes the item is a Thing; only a non-empty drag board is required.
	 */
	public dvThingDescription thingDescriptionOfDragBoardThing() {

		Contract.require( !DragBoard.instance().isEmpty(), "DragBoard is not empty" );

		Thing thing = (Thing) DragBoard.instance().item();

		return thing.thingDescription();
	}

	public dvThingDescription thingDescriptionOfWorkspace() {

		dvThingDescription result = _thingSet.thingDescription();

		Contract.ensureNotNull( result, "result" );

		return result;
	}

	/*
	 * @param id the id of the thing wanted.
	 * @pre id != null
	 * @pre hasThing( id )
	 */
	public dvThingDescription thingDescription( dvIdentificator id ) {

		Contract.requireNotNull( id, "id" );
		Contract.require( hasThing(id), "has thing with id " + id );

		return thingFromID( id ).thingDescription();
	}

	/**
	 * Nothing happens for things the workspace won't remove or for the bin itself. Inside the bin,
	 * things are deleted outright. Anywhere else they are moved into the bin found on the
	 * environment workspace.
	 */
	public void loeschen( dvIdentificator id ) {

		Contract.requireNotNull( id, "id" );
		Contract.require(thingOnDesktop(id), "the thing is on desktop" );

		if ( !isRemovable(id) ) {

			return;
		}

		Thing thing = thingFromID( id );

		if ( thing instanceof Papierkorb ) {

			return;
		}

		if ( _thingSet instanceof Papierkorb ) {

			removeThing( id );
			return;
		}
		// The bin is looked up on the environment workspace, which need not be the workspace shown
		// here. It is looked up before the thing is removed, so a failed look-up loses nothing.
		Papierkorb papierkorb = getPapierkorb();
		removeThing( id );

		papierkorb.add( thing );

		// The bin's change is announced only when this view can reach the bin, while the
		// coordinator is told about it in every case.
		if ( hasThing(papierkorb.id()) ) {

			singleThingChangedEvent().announce( papierkorb.thingDescription() );
		}

		Environment.instance().thingCoordinator().updateThing( getPapierkorb(), this );
	}

	/**
	 * Asks for a folder name through an input prompt whose texts come from the config keys; a null
	 * answer creates nothing, and other answers, even blank ones, go straight to
	 * ordnerHinzufuegen.
	 */
	public void ordnerNeu() {

		Meldung meldung = new EingabeMeldung( getKonfig().getParam( "Meldung.OrdnerNeu.Text" ),
											  MeldungArt.FRAGE,
											  getKonfig().getParam( "Meldung.OrdnerNeu.Titel" ) );

		MeldungProzessorNG.verarbeiteMeldung( meldung,
											  new Reaktion() {

											  public void ausfuehren( Object inhalt ) {

												if ( inhalt == null ) {

													return;
												}

												ordnerHinzufuegen( new Ordner( (String) inhalt ) );
											  }
											} );
	}

	/**
	 * Only folders that are not the bin can be renamed; the prompt title is filled with the
	 * current name, and a null or blank answer is ignored.
	 */
	public void umbenennen( dvIdentificator id ) {

		Contract.requireNotNull( id, "id" );
		Contract.require(thingOnDesktop(id), "the thing is on desktop" );

		Thing thing;
		thing = thingFromID( id );

		if ( ( !( thing instanceof Ordner ) )
			|| ( thing instanceof Papierkorb ) ) {

			return;
		}

		Meldung meldung = new EingabeMeldung( getKonfig().getParam( "Meldung.Umbenennen.Text" ),
											  MeldungArt.FRAGE,
											  getKonfig().getParam( "Meldung.Umbenennen.Titel", new String[] { thing.name() } ) );

		MeldungProzessorNG.verarbeiteMeldung( meldung, new Reaktion() {

											  public void ausfuehren( Object inhalt ) {
												if (  ( inhalt == null )
													|| ( ( (String) inhalt ).trim().length() == 0 ) ) {

													return;
												}

												renameThing( thing, (String) inhalt );
											  }
										    } );
	}

	/**
	 * The previous workspace is released before the new one is adopted and a clause is registered
	 * for it; the cast requires the material to be a Workspace.
	 */
	protected void doUseMaterial( Thing material ) {

		if ( _thingSet != null ) {

			unuseMaterial( _thingSet );
		}

		_thingSet = (Workspace) material;

		registerForThingSet();
	}

	/**
	 * The superclass handling runs first, then the broker registration for the workspace is
	 * dropped.
	 */
	protected void doUnuseMaterial( Thing material ) {

		super.doUnuseMaterial( material );

		unregisterForThingSet();
	}

	/**
	 * Only swaps the held instance; the broker registration and its clause are kept as they are.
	 */
	protected void doUpdateMaterial( Thing material ) {

		_thingSet = (Workspace) material;
	}

	/**
	 * The broker will call reactOnThingChanged by name for msgThingUpdated messages passing a
	 * clause built on the current workspace, so _thingSet must be set first.
	 */
	protected void registerForThingSet() {

		clause = new ClauseThingInContainerUpdated( _thingSet );

		Environment.instance().messageBroker().register(
										   this,
										   "reactOnThingChanged",
										   msgThingUpdated.class,
										   clause );
	}

	/**
	 * A second call does nothing, because clause is reset to null after unregistering.
	 */
	protected void unregisterForThingSet() {

		if ( clause != null ) {

			Environment.instance().messageBroker().unregister(
																this,
																"reactOnThingChanged",
																msgThingUpdated.class,
																clause );
			clause = null;
		}
	}

	/**
	 * Returns the point itself if free, else the cell to the right, else the cell below, else
	 * recurses from the diagonal. With (2,3), (3,3) and (2,4) all taken it continues at (3,4),
	 * then (4,4), (3,5), (4,5) and so on until a free cell is found.
	 */
	protected Point nextFreePosition( Point point ) {

		Contract.requireNotNull( point, "point" );

		Point result = new Point( point );

		if ( _thingSet.isOccupied( result ) ) {

		  result = new Point( point.x+1, point.y );

		  if ( _thingSet.isOccupied( result ) ) {

			result = new Point( point.x, point.y+1 );

			if ( _thingSet.isOccupied( result ) ) {

			  result = nextFreePosition( new Point( point.x+1, point.y+1 ) );
			}
		  }
		}

		Contract.ensureNotNull( result, "result" );

		return result;
	}

	/**
	 * When the dragged item has the wanted id it is returned in preference to a workspace thing
	 * with the same id, so during a drag the dragged instance is used.
	 */
	public Thing thingFromID( dvIdentificator thingID ) {

		Contract.requireNotNull( thingID, "thingID" );
		Contract.require       ( hasThing(thingID), "has thing with thingID" );

		DragBoard dragBoard = DragBoard.instance();

		Thing result = null;

		if ( ! dragBoard.isEmpty()
				&& ( dragBoard.item() instanceof Thing )
				&& ((Thing) dragBoard.item()).id().equals(thingID)
		   ) {

			result = (Thing) dragBoard.item();
		} else {

			result = _thingSet.thing(thingID);
		}
		Contract.ensureNotNull(result, "result");

		return result;
	}



	/**
	 * @param containerID the id of the container wanted.
	 * @pre containerID != null
	 * @pre hasContainer( containerID )
	 */
	protected ThingAddable containerFromID( dvIdentificator containerID ) {

		Contract.requireNotNull( containerID, "containerID" );
		Contract.require       ( hasContainer(containerID), "has container with containerID" );

		// The cast relies on the precondition that hasContainer found a ThingAddable for this id.
		ThingAddable result = (ThingAddable) thingFromID( containerID );

		Contract.ensureNotNull( result, "result" );

		return result;
	}

	/**
	 * @param toolID the id of the tool wanted.
	 * @pre toolID != null
	 * @pre hasTool( toolID )
	 */
	protected Tool toolFromID( dvIdentificator toolID ) {

		Contract.requireNotNull( toolID, "toolID" );
		Contract.require       ( hasTool(toolID), "has tool with toolID" );

		// The cast relies on the precondition that hasTool found a Tool for this id.
		Tool result = (Tool) thingFromID( toolID );

		Contract.ensureNotNull( result, "result" );

		return result;
	}

	/**
	 * Scans the environment workspace's table of contents for entries of class Papierkorb and
	 * returns the first one found; the check fails when no bin lies on that desktop.
	 */
	protected Papierkorb getPapierkorb() {
		Workspace ws = Environment.instance().workspace();

		TableOfContentsIterator iter
			= new TableOfContentsIterator( ws.tableOfContents(), Papierkorb.class );
		Contract.check( iter.hasNext(), "Papierkorb liegt auf Desktop" );
		return (Papierkorb) ws.thing( ((dvThingDescription) iter.next()).id() );
	}

	/**
	 * Does nothing if the shown workspace rejects the folder; otherwise adds it without a
	 * position, announces the change and tells the coordinator the workspace grew.
	 */
	protected void ordnerHinzufuegen( Ordner ordner ) {
		if ( !_thingSet.isAddable(ordner) )
			return;

		_thingSet.add( ordner );
		materialUpdatedEvent().announce();

		Environment.instance().thingCoordinator().updateGrownContainer( _thingSet,
																		ordner,
																		this   );
	}

	/**
	 * A null name or the current name leaves the thing untouched and announces nothing.
	 */
	protected void renameThing( Thing thing, String neuerName ) {
		if ( ( neuerName == null )
			|| neuerName.equals(thing.name()) )
			return;

		thing.rename(neuerName);

		singleThingChangedEvent().announce(thing.thingDescription());
	}

	/**
	 * Registers the resource name from which the Meldung keys used in ordnerNeu and umbenennen are
	 * read; subclasses can override this to add more sources.
	 */
	protected void addParamSources( Konfig konfig ) {
		konfig.addParamSource("DE.gardetro.jwam.tools.desktop.ContainerRes");
	}

	/**
	 * addParamSources runs only when the configuration is first created, so sources are added once
	 * per instance.
	 */
	protected Konfig getKonfig() {
		if ( konfig == null ) {
			konfig = KonfigFactory.getKonfig();
			addParamSources(konfig);
		}
		return konfig;
	}
}
