package DE.gardetro.jwam;

/**
 * Hilfsklasse, liefert Informationen ueber das Komplexkuerzel des JWAM-Komplexes.<br><br>
 *   
 *  
 * @deg.revision $Revision: 200631 $
 * 
 */
public class KomplexHelper {
    
    private static KomplexHelper instance;
    
    /**
     * Private Constructor
     */
    private KomplexHelper() {
    }
    
    /**
     * Liefert die Singleton-Instanz
     * 
     * @return KomplexHelper
     * 
     */
    public static KomplexHelper getInstance() {
        // The instance is created on first use and then reused; the class holds no state, so every
        // instance behaves the same.
        if (instance == null) {
            instance = new KomplexHelper();
        }
        return instance;
    }

    /**
     * Liefert das Komplexkuerzel des implementierenden Komplexes
     * @return das Komplexkuerzel
     */
    public String getKomplex() {
        // A fixed literal, the same for every caller.
        return "Jwam";
    }
    
    /** The RCS revision */
    public static final String RCS_REVISION = "$Revision: 200631 $";

}
