package DE.gardetro.jwam;

import DE.gardetro.util.jarinit.Initializer;

/**
 * Initializes this JAR.
 * 
 * 
 *  
 * @deg.revision $Revision: 509642 $
 */
public class JarInitializer extends Initializer {
    /**
     * The RCS revision
     */
    public static final String RCS_REVISION = "$Revision: 509642 $";

    /* (non-Javadoc)
     * @see DE.gardetro.util.jarinit.Initializer#doInit()
     */
    protected void doInit() {
        // nichts zu tun
    }

}
