/*
 * Functional part of the multi-selection tool. It reads the title, the possible entries and the
 * current selection from the tool's first material. ok writes the chosen list back before
 * requesting a normal close, and abbrechen forces a close without changing the material.
 */
package DE.gardetro.jwam.tools.auswahl;

import DE.gardetro.jwam.tools.FpObject;

import de.jwam.handling.toolconstruction.basicconstruction.reqCloseTool;
import de.jwam.handling.toolconstruction.request.RequestHandler;

import java.util.List;

public class FpMultiAuswaehler extends FpObject
{
	public static final String RCS_REVISION = "$Revision: 200631 $";

	public FpMultiAuswaehler(RequestHandler parent)
	{
		super(parent,"MultiAuswaehler");
	}

	protected String getTitle()
	{
		return getMaterial().getTitle();
	}

	public List getPossible()
	{
		return getMaterial().getPossible();
	}
	public List getSelected()
	{
		return getMaterial().getSelected();
	}

	protected void ok(List selected)
	{
		getMaterial().setSelected(selected);
		requestHandler().handle(new reqCloseTool(this,this));
	}
	protected void abbrechen()
	{
		forceClose();
	}

	private MultiAuswahlMaterial getMaterial()
	{
		// Requires at least one material, and the first one must be a MultiAuswahlMaterial.
		return (MultiAuswahlMaterial)materials()[0];
	}


}
