/*
 * Supplies tool descriptions, which DvToolDescriptionFactory collects from all implementations and
 * appends to its own.
 */
package DE.gardetro.jwam.domainvalue;

import de.jwam.handling.toolconstruction.basicconstruction.dvToolDescription;

import java.util.List;

public interface DvToolDescriptionProvider {
    
    List<dvToolDescription> getToolDescriptions();
    
    String RCS_REVISION = "$Revision: 200631 $";
    
}
