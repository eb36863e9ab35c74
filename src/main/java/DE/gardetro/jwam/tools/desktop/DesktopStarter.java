package DE.gardetro.jwam.tools.desktop;

import DE.gardetro.jwam.domainvalue.DvToolDescriptionFactory;
import DE.gardetro.jwam.messagebroker.MessageBrokerManager;

import de.jwam.handling.environment.Environment;
import de.jwam.handling.toolconstruction.basicconstruction.Tool;
import de.jwam.handling.toolconstruction.basicconstruction.ToolComponentManager;
import de.jwam.handling.toolconstruction.basicconstruction.ToolImpl;
import de.jwam.handling.toolconstruction.basicconstruction.dvToolDescription;
import de.jwam.system.environment.EnvironmentSystem;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Startet den Desktop (Standalone): Umgebung, Werkzeugbeschreibungen aus den "Tool."-Eintraegen
 * der jarinit.txt, Ausstattung von Desktop und Werkzeugschrank, dann der Ordner-Betrachter auf
 * dem Arbeitsplatz der Umgebung. Beim Ende des Programms speichert der Shutdown-Hook der
 * Umgebung (EnvironmentSystem) den Arbeitsplatz nur, wenn ein WorkspacePersistenceProvider
 * eingestellt ist, wie im Client-Modus (client/Environment.properties); standalone gibt es keinen,
 * und ein neu gestarteter Desktop beginnt mit nur Papierkorb und Werkzeugschrank.
 */
public class DesktopStarter {

    public static final String RCS_REVISION = "$Revision: 1 $";

    /**
     * Startet den Desktop; wird er geschlossen, endet das Programm.
     */
    public static void main(String[] args) {
        Tool desktop = starten(args);
        ((Window) desktop.context().root()).addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                System.exit(0);
            }
        });
    }

    /**
     * Startet Umgebung und Desktop und liefert das Werkzeug des Desktops.
     */
    public static Tool starten(String[] args) {
        EnvironmentSystem.instance().startup(args);
        MessageBrokerManager.getInstance().initDefaultBroker();

        DvToolDescriptionFactory werkzeuge = new DvToolDescriptionFactory();
        dvToolDescription.Factory.setInstance(werkzeuge);
        werkzeuge.loadValues("Tool.");
        // steht nicht im Werkzeugschrank, wird aber fuer den Papierkorb gebraucht
        ToolComponentManager.instance().register(new ToolPapierkorbViewer());

        new DefaultDesktopAusstatter() {
            // ein neuer Desktop bekommt neben dem Papierkorb den Werkzeugschrank
            protected void neuAusstatten() {
                super.neuAusstatten();
                Environment.instance().workspace().add(Werkzeugschrank.instance());
            }
        }.ausstatten();
        new WerkzeugAusstatterNG().ausstatten();

        // wie ToolContainerViewer.main
        return ToolImpl.doMain(args, new ToolContainerViewer());
    }
}
