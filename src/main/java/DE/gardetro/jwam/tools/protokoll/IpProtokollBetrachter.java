/*
 * Connects the protocol viewer's interaction forms to its functional part. The constructor looks
 * up the close, exit and print activators and the text field by name and attaches commands to
 * them. It also registers on the functional part's materialUpdatedEvent, so each material change
 * runs updateGUI. updateGUI copies the protocol text and name into the view, or clears the text
 * when no material is set. Both close and exit end in FpProtokollBetrachter.beenden.
 */
package DE.gardetro.jwam.tools.protokoll;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.tools.IpObject;

import de.jwam.handling.toolconstruction.observation.EventReaction;
import de.jwam.handling.toolconstruction.observation.evtObject;
import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.guimanagement.IAFContext;
import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifFillInText;

/**
 * Konkrete IAF-Klasse für ProtokollThings; von JWAM-Eigenentwicklungen
 * abgeleitet.
 * <p>
 * IP steht für "Interface Part". Die Klasse übernimmt die Steuerung der
 * GUI/IAF-Seite für den Protokollbetrachter.
 */

public class IpProtokollBetrachter extends IpObject
{
	public IpProtokollBetrachter( IAFContext context, FpProtokollBetrachter fp )
	{
		super( context, fp );
		// Titel, Caption, ... setzen
		getTitleDisplay().setValue( konfig.getParam( "Window.Title" ) );

		// Beenden
		beendenActivator = (ifActivator) context.interactionForm(
		ifActivator.class, "protokollClose" );
		beendenActivator.attachActivateCommand( new cmdActivate()
		{
			public void doExecute()
			{
				beenden();
			}
		} );
		
		// Beenden über den Exit-Activator
		exitActivator = (ifActivator) context.interactionForm(
		ifActivator.class, "exit" );
		exitActivator.attachActivateCommand( new cmdActivate()
		{
			public void doExecute()
			{
				beenden();
			}
		} );

		druckenActivator = (ifActivator) context.interactionForm(
		ifActivator.class, "protokollPrint" );
		druckenActivator.attachActivateCommand( new cmdActivate()
		{
			public void doExecute()
			{
				drucken();
			}
		} );

		// protokollInhalt
		protokollInhalt = (ifFillInText) context.interactionForm(
		ifFillInText.class, "protokollInhalt" );

		// Register für EventReaction
		fp.materialUpdatedEvent().register( new EventReaction()
		{
			public void update( evtObject e )
			{
				updateGUI();
			}
		} );

	}
	public void beenden()
	{
		((FpProtokollBetrachter) functionalPart()).beenden();
	}
	protected void drucken()
	{
		// Drucken ist hier nicht implementiert
	}
	public void updateGUI()
	{
		FpProtokollBetrachter fp = (FpProtokollBetrachter) functionalPart();
		// With material, the field gets the full text and the title becomes the configured title
		// plus ": " and the name; a proxy built without a name has the name "", so the title ends
		// in ": ".
		if (fp.hasMaterial())
		{
			protokollInhalt.setValue( fp.getProtokoll().toString() );

			getTitleDisplay().setValue(
			konfig.getParam( "Window.Title" ) + ": "
			+ fp.getProtokollName() );

		} else
		{
			// Without material only the text is emptied; the title keeps its previous value.
			protokollInhalt.clear();
		}
		// The field is enabled only while material exists.
		protokollInhalt.setEnabled( fp.hasMaterial() );
	}
	/**
	 * Initialized right after the super constructor returns, before the rest of the constructor
	 * body, which already reads it for the title.
	 */
	private Konfig konfig =
	KonfigFactory.getKonfig( "DE.gardetro.jwam.tools.protokoll.ProtokollBetrachterRes" );
	private ifActivator beendenActivator;
	private ifActivator druckenActivator;
	private ifActivator exitActivator;
	private ifFillInText protokollInhalt;

	public static final String RCS_REVISION = "$Revision: 509642 $";
}
