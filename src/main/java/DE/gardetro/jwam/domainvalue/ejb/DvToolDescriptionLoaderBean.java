/*
 * Serves tool-description requests on the server side by passing each call for a beschichtungstyp
 * on to the server-side DvToolDescriptionFactory.
 */
package DE.gardetro.jwam.domainvalue.ejb;

import DE.gardetro.jwam.domainvalue.DvEnumerableSignature;
import DE.gardetro.jwam.domainvalue.DvToolDescriptionFactory;

import de.jwam.handling.toolconstruction.basicconstruction.dvToolDescription;

import java.util.List;

/**
 * Server-Seite von DvToolDescriptionLoader: liefert die Werkzeugbeschreibungen der
 * Server-Factory (beim ersten Aufruf angelegt und geladen).
 */
public class DvToolDescriptionLoaderBean implements DvToolDescriptionLoader
{
	public static final String RCS_REVISION = "$Revision: 1 $";

	public List<dvToolDescription> valueSet(String beschichtungstyp)
	{
		return getFactory().valueSet(beschichtungstyp);
	}

	public DvEnumerableSignature getSignature(String beschichtungstyp)
	{
		return getFactory().getSignature(beschichtungstyp);
	}

	/**
	 * createAndLoadServerFactory runs before every read of the server instance. The cast requires
	 * that instance to be a DvToolDescriptionFactory.
	 */
	private DvToolDescriptionFactory getFactory()
	{
		DvToolDescriptionFactory.createAndLoadServerFactory();
		return (DvToolDescriptionFactory) dvToolDescription.Factory.serverInstance();
	}
}
