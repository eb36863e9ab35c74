/*
 * Extends Tool with a flag recording whether the tool was started automatically.
 */
package DE.gardetro.jwam.tools;

import de.jwam.handling.toolconstruction.basicconstruction.Tool;

public interface AutostartTool extends Tool {
    void setAutoStarted();
    boolean isAutoStarted();
    public static final String RCS_REVISION = "$Revision: 466604 $";
}
