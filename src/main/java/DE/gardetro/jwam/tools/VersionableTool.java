/*
 * Declares one callback through which an implementing tool determines a version for a given
 * material.
 */
package DE.gardetro.jwam.tools;

import de.jwam.handling.thing.Thing;

public interface VersionableTool {
    
    final static String RCS_REVISION = "$Revision: 200631 $";
    
    void determineVersion(Thing material);

}
