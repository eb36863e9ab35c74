package DE.gardetro.jwam.tools.extern;

/**
 * <pre>
 * <b>Description:</b> Stellt Zugriff auf einen DateiBetrachter bereit.  
 * </pre>
 */
public interface DateiBetrachterSupport {

    /**
     * Liefert einen DateiBetrachter.
     * @return der DateiBetrachter
     */
    DateiBetrachter getDateiBetrachter();	
	
    //	
    // Versionsinformation
    //
    /** Version Control System - Revision  */
    public static final String RCS_REVISION = "$Revision: 200631 $";
}
