/*
 * Extends the framework's functionality-creation request with an optional tool name. Each
 * constructor hands sender, functionality type and, where given, material and location to the
 * superclass, then stores the name so that getToolName can return it unchanged.
 */
package DE.gardetro.jwam.tools;

import de.jwam.handling.thing.Thing;
import de.jwam.handling.thing.dvLocation;
import de.jwam.handling.toolconstruction.basicconstruction.reqCreateFunctionality;

public class ReqCreateFunctionality extends reqCreateFunctionality {

    private final String toolName;

    public static final String RCS_REVISION = "$Revision: 300402 $";

    public ReqCreateFunctionality( Object sender, Class fpType ) {
        // Chains with a null tool name, so getToolName returns null for requests built this way.
        this( sender, fpType, null );
    }

    public ReqCreateFunctionality(
            Object sender,
            Class fpType,
            String toolName ) {

        super( sender, fpType );

        this.toolName = toolName;
    }

    public ReqCreateFunctionality(
            Object sender,
            Class fpType,
            Thing material,
            String toolName,
            dvLocation location ) {

        super( sender, fpType, material, location );
        this.toolName = toolName;
    }

    public String getToolName() {
        return toolName;
    }
}
