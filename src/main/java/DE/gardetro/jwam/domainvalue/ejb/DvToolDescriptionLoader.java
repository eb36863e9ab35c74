/*
 * Declares loading a list of dvToolDescription values and their DvEnumerableSignature, both keyed
 * by a beschichtungstyp string.
 */
package DE.gardetro.jwam.domainvalue.ejb;

import DE.gardetro.jwam.domainvalue.DvEnumerableSignature;

import de.jwam.handling.toolconstruction.basicconstruction.dvToolDescription;

import java.util.List;

public interface DvToolDescriptionLoader
{
	List<dvToolDescription> valueSet(String beschichtungstyp);
	
	DvEnumerableSignature getSignature(String beschichtungstyp);
}
