package DE.gardetro.util.help;

/**
 * Hilfe fuer Swing-Oberflaechen: zeigt die Seiten des HelpSystem im Hilfefenster.
 */
public class SwingHelpSupport implements HelpSupport {

    public void openHelpBroker() {
        HelpSystem.getInstance().openHelpBroker();
    }

    public void openHelpBroker(String id, String helpSetName) {
        HelpSystem.getInstance().openHelpBroker(id, helpSetName);
    }
}
