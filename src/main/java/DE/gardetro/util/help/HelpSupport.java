package DE.gardetro.util.help;

/**
 * Oeffnet die Hilfe einer Oberflaechentechnik.
 */
public interface HelpSupport {

    /** Opens the start page of the default help set. */
    void openHelpBroker();

    /**
     * Opens the help page for the id.
     *
     * @param helpSetName the help set to use; null for the default help set
     */
    void openHelpBroker(String id, String helpSetName);
}
