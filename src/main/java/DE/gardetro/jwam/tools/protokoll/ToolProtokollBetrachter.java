package DE.gardetro.jwam.tools.protokoll;

import DE.gardetro.jwam.tools.ToolObject;

import de.jwam.handling.thing.dvLocation;
import de.jwam.handling.toolconstruction.basicconstruction.ToolComponentManager;
import de.jwam.handling.toolconstruction.basicconstruction.dvToolDescription;

import java.util.Vector;

/**
 * Die Klasse stellt eine StartKlasse für das Tool ProtokollBetrachter bereit.
 * <p>
 * Das Tool zeigt den Inhalt eines Protokolls (ProtokollProxy) an.
 */

public class ToolProtokollBetrachter extends ToolObject
{

	public ToolProtokollBetrachter()
	{
		super( TOOL_NAME );
	}

	@Override
	public boolean canStartWithoutMaterial()
	{
		// The tool may open without a ProtokollProxy; the FP then reports hasMaterial false and
		// the text stays empty.
		return true;
	}

	/* --------------------------------------------------------------------------------- */
	/* -- Konfiguration des Tools ---------------------- */
	/* --------------------------------------------------------------------------------- */
	public static final String TOOL_NAME = "ProtokollBetrachter";

	@Override
	public dvToolDescription toolDescription()
	{

		final String ICON = " ";
		// Taken from the runtime class, so a subclass reports its own package.
		final String TOOL_PACKAGE = this.getClass().getPackage().getName();

		// Keep in step with FpProtokollBetrachter.doUseMaterial, which casts any material to
		// ProtokollProxy.
		Vector aspects = new Vector();
		aspects.add( ProtokollProxy.class );
		return ((dvToolDescription.Factory) dvToolDescription.Factory.instance()).value(
		id(),
		name(),
		this.getClass(),
		ICON,
		TOOL_PACKAGE,
		aspects,
		name(),
		functionalityType() );
	}

	/* --------------------------------------------------------------------------------- */
	/* -- NUR ZUM TEST -------------------------------- */
	/* --------------------------------------------------------------------------------- */
	/**
	 * Startprogramm, das aus dem Hauptprogramm NICHT aufgerufen wird, sondern nur zum
	 * Test gedacht ist.
	 * 
	 * @param args Parameter, die ueber die Kommandozeile <code> doMain</code>
	 *           uebergeben werden.
	 */
	public static void main(String args[])
	{
		// Komponentenmanager
		ToolComponentManager cmp = ToolComponentManager.instance();
		// The tool is registered with the component manager before doMain starts it.
		cmp.register( new ToolProtokollBetrachter() );

		// Tour starten und Testmaterial bereitstellen; doMain startet ein neues Exemplar, das Material
		// geht an dieses laufende Exemplar.
		ToolObject.doMain( args, new ToolProtokollBetrachter() );
		ToolProtokollBetrachter tool = (ToolProtokollBetrachter) cmp.runningTools( ToolProtokollBetrachter.class )[0];
		// The test material has no name, so the title will end in ": ".
		tool.setMaterial(
		new ProtokollProxy( new StringBuffer( "Testing" ) ),
		(dvLocation) dvLocation.Factory.instance().defaultValue() );
	}

	public static final String RCS_REVISION = "$Revision: 509642 $";
}
