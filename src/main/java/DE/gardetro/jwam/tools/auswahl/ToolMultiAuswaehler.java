/*
 * Multi-selection tool that must be started with a MultiAuswahlMaterial. Equipping creates the
 * functional part first, then a window context around a GUIMultiAuswaehler at the stored position,
 * and finally the interaction part, which needs both of them. Without a position the dialog is
 * centred.
 */
package DE.gardetro.jwam.tools.auswahl;

import DE.gardetro.jwam.gui.WindowIAFContext;
import DE.gardetro.jwam.tools.ModalTool;

import de.jwam.handling.toolconstruction.basicconstruction.Tool;
import de.jwam.handling.toolconstruction.basicconstruction.dvToolDescription;
import de.jwamx.technology.iafpf.guimanagement.IAFContext;

import java.awt.Point;
import java.util.Vector;

public class ToolMultiAuswaehler extends ModalTool
{
	public static final String RCS_REVISION = "$Revision: 509642 $";
	public ToolMultiAuswaehler(Point position)
	{
		super("MultiAuswaehler");
		setPosition(position);
	}

	public ToolMultiAuswaehler()
	{
		super("MultiAuswaehler");
		setPosition(null);
	}

	public dvToolDescription toolDescription()
	{
		Vector aspects;

		aspects = new Vector();
		// MultiAuswahlMaterial is the only material type declared for this tool.
		aspects.add(MultiAuswahlMaterial.class);

		return (dvToolDescription)dvToolDescription.Factory.valueOf(
		                                id(),
		                                name(),
										getClass(),
		                                "",
		                                "",
		                                aspects,
		                                "",
		                                functionalityType());
	}

	public boolean canStartWithoutMaterial()
	{
		// Returning false makes WebToolManager.startTool fail its contract, so this tool has to be
		// started with material.
		return false;
	}

	protected void doEquip()
	{
		final FpMultiAuswaehler fp = new FpMultiAuswaehler(this);
		setFunctionality(fp);
		IAFContext context = new WindowIAFContext(new GUIMultiAuswaehler(getPosition()));
		setContext(context);
		setInteraction(new IpMultiAuswaehler(context,fp));

	}
	protected void doEquip(Tool parentTool)
	{
		// The parent tool is ignored; a subtool is equipped exactly like a top-level one.
		doEquip();
	}
}
