package DE.gardetro.jwam.tools.lister;

import DE.gardetro.jwam.gui.interaction.IfSingleSelection;
import DE.gardetro.jwam.tools.IpObject;
import DE.gardetro.util.ausfuehrer.Aktion;
import DE.gardetro.util.gui.ImageFactory;

import de.jwam.handling.thing.Thing;
import de.jwam.handling.toolconstruction.basicconstruction.DragBoard;
import de.jwam.handling.toolconstruction.observation.EventReaction;
import de.jwam.handling.toolconstruction.observation.evtObject;
import de.jwam.lang.contract.Contract;
import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.command.cmdCancelDrag;
import de.jwamx.technology.iafpf.command.cmdSelect;
import de.jwamx.technology.iafpf.command.cmdStartDrag;
import de.jwamx.technology.iafpf.dragdrop.DnDOperation;
import de.jwamx.technology.iafpf.guimanagement.IAFContext;
import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifDrag;
import de.jwamx.technology.iafpf.interaction.ifTextDisplay;

import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

/**
 * Konkrete IAF-Klasse für Thing-Listen; von JWAM-Eigenentwicklungen abgeleitet
 * <p>
 * IP steht für "Interface Part". Die Klasse übernimmt die Steuerung der
 * GUI/IAF-Seite für Thing-Listen.
 */
public class IpThingLister extends IpObject
{
	/* Konstruktor:
	 * - Benötigt Referenz auf das aufrufende IAF-Context,
	 *   also auf die aufrufende übergeordnete GUI-/IAF-Seite
	 * - Benötigt Referenz auf das zugeordnete PF/Tool
	 * Also: Welches Tool blickt mir über die Schulter?
	 */
	public IpThingLister( IAFContext iafContext, FpThingLister fp )
	{
		super( iafContext, fp );
		Contract.requireNotNull( iafContext, this, "iafContext" );
		Contract.requireNotNull( fp, this, "fp" );

		// -------------------------------------------------------------------------
		// Bei Änderungen übers Functional Part die GUI anpassen
		fp.getListeGeaendertEvent().register(
		new EventReaction()
		{
			public void update( evtObject e )
			{
				updateGUI();
			}
		} );
		// -------------------------------------------------------------------------

		cmdActivate aktivierenCommand = new cmdActivate()
		{
			public void doExecute()
			{
				activateThing();
			}

		};
		// The title display is optional; without it the FP title is never shown.
		if (iafContext.hasInteractionForm( ifTextDisplay.class, "listeTitle" ))
		{
			listeTitle = (ifTextDisplay) iafContext.interactionForm(
			ifTextDisplay.class, "listeTitle" );
			listeTitle.setValue( fp.getTitle() );
		}

		// The activator, drag and selection forms are fetched unchecked, so the context must
		// provide all three.
		listeActivator = (ifActivator) iafContext.interactionForm(
		ifActivator.class, "listeActivator" );
		listeDrag = (ifDrag) iafContext.interactionForm(
		ifDrag.class, "listeDrag" );
		table = (IfSingleSelection) iafContext.interactionForm(
				IfSingleSelection.class, "listeSelection" );
		// Ein optionaler zweiter Activator löst ebenfalls das Aktivieren aus
		if (iafContext.hasInteractionForm( ifActivator.class, "listeActivator2" ))
		{
			// Both activators share the same command object, so either one triggers the same
			// activateThing.
			listeActivator2 = (ifActivator) iafContext.interactionForm(
			ifActivator.class, "listeActivator2" );
			listeActivator2.attachActivateCommand( aktivierenCommand );
		}

		listeActivator.attachActivateCommand( aktivierenCommand );

		// -------------------------------------------------------------------------
		// Bei Änderungen auf der GUI (Auswahl) Fachliches ausführen
		table.attachSelectCommand( new cmdSelect()
		{

			public void doExecute()
			{
				thingSelected();
			}
		} );

		// -------------------------------------------------------------------------
		// cmdStartDrag überladen, setzt Einzel-Element aus der Liste
		// in die DragBoard und enabled ein paar Drag&Drop-Operationen.
		listeDrag.attachStartDragCommand( new cmdStartDrag()
		{

			public void doExecute()
			{
				startDrag();
			}
		} );

		// -------------------------------------------------------------------------
		// cmdCancelDrag überladen, leert das DragBoard.
		listeDrag.attachCancelDragCommand( new cmdCancelDrag()
		{

			public void doExecute()
			{
				cancelDrag();
			}
		} );

		// Default Drag&Drop-Operationen auf keine setzen
		listeDrag.setDragDnDOperations( NO_DND_OPERATIONS );
	}

	@Override
	public void close()
	{
		// Commands are detached before the table is emptied, so a selection change caused by
		// emptying no longer reaches thingSelected.
		listeActivator.detachActivateCommand();
		// Only present if the context had "listeActivator2".
		if (listeActivator2 != null)
		{
			listeActivator2.detachActivateCommand();
		}
		listeDrag.detachStartDragCommand();
		listeDrag.detachCancelDragCommand();
		table.detachSelectCommand();
		
		// An empty list rather than null, so the table is left with no entries.
		table.set( new ArrayList(0));
		
		super.close();
	}

	public void updateGUI()
	{
		// May be null if setListe was never called; it is passed to the table unchanged.
		List liste = ((FpThingLister) functionalPart()).getListe();
		table.set( liste );
		// listeActivator2 enabled bei einlistierungen, disabled bei Leerliste
		if (listeActivator2 != null)
		{
			// Null and empty lists both disable the second activator. The first activator is never
			// toggled here.
			if (liste == null || liste != null && liste.size() == 0)
			{
				listeActivator2.setEnabled( false );
			} else
			{
				listeActivator2.setEnabled( true );
			}
		}
	}

	public void selectThing( Thing thing )
	{
		table.select( thing );
	}
	/*
	 * Die Aktivierung des Things wird an die Fachlichkeit weitergereicht,
	 * die daraus das Starten des Things macht.
	 */
	public void activateThing()
	{
		getAusfuehrer().fuehreOhneNeuenThreadAus( new Aktion()
		{
			public void ausfuehren()
			{
				// The selection is read when the Aktion runs, not when activateThing is called.
				Thing auswahl = getSelectedThing();
				// Without a selection, activation does nothing.
				if (auswahl != null)
				{
					((FpThingLister) functionalPart()).thingActivated( auswahl );
				}

			}
		} );
	}
	public void startDrag()
	{
		// Operations are reset to none first and only re-enabled below when a Thing is selected,
		// so a drag without a selection offers no operation.
		listeDrag.setDragDnDOperations( NO_DND_OPERATIONS );
		getAusfuehrer().fuehreOhneNeuenThreadAus( new Aktion()
		{
			public void ausfuehren()
			{
				Thing dragThing = getSelectedThing();
				if (dragThing != null)
				{
					// The Thing goes onto the DragBoard before operations are enabled.
					DragBoard.instance().put( dragThing );
					listeDrag.setDragDnDOperations( DEFAULT_DND_OPERATIONS );

					// The icon comes from the Thing's class and its description's icon name.
					Image dragIcon =
					ImageFactory.instance().imageNotNull(
					dragThing.getClass(), dragThing.thingDescription().icon() );
					listeDrag.setDragIcon( dragIcon );
				}
			}
		} );
	}
	public void cancelDrag()
	{
		getAusfuehrer().fuehreOhneNeuenThreadAus( new Aktion()
		{
			public void ausfuehren()
			{
				// Clears the whole DragBoard, not just the Thing this list put there.
				DragBoard.instance().clear();
			}
		} );
	}
	public void thingSelected()
	{
		// Also runs when the selection is cleared, passing null to the FP.
		getAusfuehrer().fuehreOhneNeuenThreadAus( new Aktion()
		{
			public void ausfuehren()
			{
				((FpThingLister) functionalPart()).setSelectedThing( getSelectedThing() );
			}
		} );
	}
	protected int getCurrentIndex()
	{
		return table.selectedIndex();
	}
	protected Thing getSelectedThing()
	{
		// The table must hold only Things; anything else fails this cast.
		return (Thing) table.getSelectedObject();
	}
	public ifActivator getListeActivator()
	{
		return listeActivator;
	}
	public ifDrag getListeDrag()
	{
		return listeDrag;
	}
	protected IfSingleSelection getTable()
	{
		return table;
	}
	// Erlaubte DnD-Operationen für Drag
	private static final DnDOperation[] DEFAULT_DND_OPERATIONS =
	{DnDOperation.COPY, DnDOperation.REFERENCE,};
	// Keine DnD-Operationen zulassen
	private static final DnDOperation[] NO_DND_OPERATIONS =
	{};

	private ifTextDisplay listeTitle;
	private IfSingleSelection table;
	private ifActivator listeActivator;
	private ifActivator listeActivator2;
	private ifDrag listeDrag;

	public static final String RCS_REVISION = "$Revision: 509642 $";
}
