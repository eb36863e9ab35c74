package DE.gardetro.jwam.tools.desktop;

import DE.gardetro.util.DegEnvironment;
import DE.gardetro.util.degexception.DegRTException;
import DE.gardetro.util.degexception.ExceptionManager;

import de.jwam.handling.thing.dvThingDescription;
import de.jwam.handling.toolconstruction.basicconstruction.Tool;
import de.jwam.handling.toolconstruction.basicconstruction.dvToolDescription;
import de.jwam.lang.contract.Contract;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
*
* <pre>
* <b>Description:</b> Spezieller Aufstellplatz, der strukturierte 
* Werkzeugkaesten und Werkzeuge enthaelt und Zugriff gewaehrt.
* </pre>
*/
public class Werkzeugschrank extends Werkzeugkasten {

    /**
     * Konstruktor.
     */
    public Werkzeugschrank() {
        super("Werkzeugschrank");
    }

    /* (non-Javadoc)
     * @see de.jwam.handling.thing.dvThing#thingDescription()
     */
    @Override
    public dvThingDescription thingDescription() {
        // The image file name comes from the configuration key "Image.Werkzeugschrank".
        final String imageFileName = getKonfig().getParam("Image.Werkzeugschrank");

        final dvThingDescription result =
            dvThingDescription.Factory.instance().value(id(), name(), this.getClass(), imageFileName);

        Contract.ensureNotNull(result, this, "thingDescription");

        return result;
    }

    /**
     * Initialisiert den Werkzeugschrank und fuellt ihn mit 
     * den Werkzeugkaesten und Werkzeugen.
     * <p>
     * @return <code>void</code>
     */
    public void init() {
        // The cabinet is filled only while it is not initialized. The read-only flag below is
        // reapplied on every call.
        if (!isInitialized()) {
            fuelleAlleWerkzeugkaesten(
                ((dvToolDescription.Factory) dvToolDescription.Factory.instance()).valueSet4ToolBox());
        }

        setEditableRecursively(false);

        // The flag is transient and is reset in readObject, so a deserialized cabinet is filled
        // again on its next init.
        initialized = true;
    }

    /**
     *
     * @deprecated verwende Werkzeugschrank#init() statt dessen
     */
    @Deprecated
    public void init(String keyPraefix) {
        // The key prefix is ignored.
        init();
    }

    //
    //	Java Core Spezialmethode zum Deserialisieren 
    //  dieses Werkzeugschrankes
    //
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // deserialisiertes Objekt in der Umgebung registrieren und
        // als nicht initialisiert markieren
        DegEnvironment.getEnv().addEnvObject(this);
        // The cabinet registers itself through the same call instance() uses for a new cabinet.
        // Clearing the flag makes the next init refill it.
        initialized = false;
    }

    /**
     * Fuegt die uebergebenen Werkzeugkaesten dem Werkzeugschrank hinzu 
     * und fuellt die Werkzeugkaesten mit Werkzeugen.
     * <p>
     * Achtung: es kann nicht sicher gestellt werden, dass die verwendeten 
     * Werkzeuge nicht schon in einen Werkzeugkasten eingefuellt wurden.
     * <p>
     * @param tds Set der Werkzeugbeschreibungen
     * @return <code>void</code>
     */
    public void fuelleAlleWerkzeugkaesten(Set<dvToolDescription> tds) {
        // Tools are only added here, without positioning. positionThings runs once after all
        // descriptions have been processed.
        Iterator<dvToolDescription> it = tds.iterator();
        dvToolDescription td;

        while (it.hasNext()) {
        	td = it.next(); 
            createAndRegisterWerkzeug(td);
        }

        // Werkzeugkaesten Positionierung
        positionThings();
    }

    /**
     * Erstellt und registriert das Werkzeug,
     * dessen Beschreibung uebergeben wird.
     * <p>
     * @param td die Werkzeugbeschreibung
     * @return <code>void</code>
     */
    public void createAndRegisterWerkzeug(dvToolDescription td) {
        // The tool is instantiated even when the toolbox name is empty; registerWerkzeug then
        // drops it.
        registerWerkzeug(td.getToolBoxName(), //  an welche Stelle des groesseren Ordnerbaums soll das neue Werkzeug gelegt werden?
    createWerkzeug(td.getToolClassName())); // das neue Werkzeug erzeugen	    
    }

    /**
     * Fuegt das Werkzeug in einen spezifizierten Pfad innerhalb eines, 
     * bis zum Objekt, bereits vollstaendigen Werkzeugschrankes ein.
     * fuellt den Werkzeugschrank rekursiv mit dem uebergebenen Werkzeug.
     * <p>
     * Beispiel: Pfad = "00_a.01_b.02_c" oder Pfad = "00_a"
     * <p>
     * @param knoten der Werkzeugkasten, an den das Werkzeug gehaengt werden soll
     * @param pfad der String, der den Pfad beschreibt
     * @param werkzeug das neue Werkzeug
     */
    private void addWerkzeug(Werkzeugkasten knoten, String pfad, Tool werkzeug) {
    	Contract.requireNotNull(knoten, "knoten");
    	Contract.requireNotNull(pfad, "pfad");
    	Contract.requireNotNull(werkzeug, "werkzeug");
    	
        String newPfad = "";
        String ordner = "";

        // Each call consumes one path segment. For "00_a.01_b.02_c": folder "00_a" is handled with
        // rest "01_b.02_c", then "01_b" with rest "02_c", then "02_c" with rest "". The empty rest
        // adds the tool to "02_c". Existing folders are reused by name and missing ones are
        // created.
        if (pfad.length() > 0) {
            ordner = new StringTokenizer(pfad, ".").nextToken();
            if (!knoten.has(ordner)) {
                // Ordner nicht vorhanden: Ordner + Werkzeug erstellen
                final Werkzeugkasten wzk = new Werkzeugkasten(ordner);
                // Ordner erstellen
                knoten.addWithoutPosition(wzk);
                // Referenz, fuer den naechsten Rekursionsschritt
                // umzeigen
                knoten = wzk;
            } else {
                // The entry under this name must be a Werkzeugkasten; anything else fails the
                // cast.
                knoten = (Werkzeugkasten) knoten.thingByName(ordner);
            }

            // den String bis zum ersten "." abschneiden
            newPfad = extrahiereRestPfad(pfad);
            // Rekursionsschritt
            addWerkzeug(knoten, newPfad, werkzeug);
        } else {
            // includes the recursion exit
            //Werkzeug hinzufuegen
            knoten.addWithoutPosition(werkzeug);
        }
    }

    /**
     * Extrahiert den Rest eines Pfades, nachdem der Pfadanfang, bis zum ersten "." 
     * abgeschnitten wurde und gibt diesen restlichen Pfad zurueck. 
     * Sind weitere Hierachieebenen verfuegbar, so werden diese durch Punkte getrennt.
     * <p>
     * @param pfad der urspruenglich volle Pfad
     * @return der Restpfad, der nicht abgeschnitten wurde
     */
    private String extrahiereRestPfad(String pfad) {
    	Contract.requireNotNull(pfad, "pfad");
    	
        String newPfad = "";

        // The check is > 0, not >= 0. A path without a dot, or one that starts with a dot, yields
        // an empty rest and ends the recursion. "a.b" gives "b" and "a" gives "".
        if (pfad.indexOf(".") > 0) {
            newPfad = pfad.substring(pfad.indexOf(".") + 1);
        }

        Contract.ensureNotNull(newPfad, "newPfad");
        
        return newPfad;
    }

    /**
     * Erstellt ein Werkzeug, das uebergeben wird.
     * <p>
     * @param werkzeugClass  name der Werkzeugklasse, von der ein Werkzeug 
     * instantiiert werden soll
     * @return neu erstelltes Werkzeug 
     */
    private Tool createWerkzeug(String werkzeugClass) {
        try {
            // The class needs an accessible no-argument constructor. On failure this returns null.
            // A missing class is only logged at info level, while access and instantiation errors
            // are shown to the user.
            return (Tool) Class.forName(werkzeugClass).newInstance();
        } catch (ClassNotFoundException cnfe) {
            Logger.getLogger(this.getClass()).info("Initialisierung des Werkzeugschrankes: Klasse <" + werkzeugClass + "> nicht gefunden.");
        } catch (IllegalAccessException iae) {
            final String msg = "IllegalAccessException beim Erstellen von <" + werkzeugClass + ">";
            ExceptionManager.getManager().addAndShow(new DegRTException(msg, iae));
        } catch (InstantiationException ie) {
            final String msg = "InstantiationException beim Erstellen von <" + werkzeugClass + ">";
            ExceptionManager.getManager().addAndShow(new DegRTException(msg, ie));
        }

        return null;
    }

    /**
     * Erstellt aus dem uebergebenen Werkzeug anhand der beschriebenen Pfadangabe eine 
     * Hierarchie von Werkzeugkaesten an den Werkzeugschrank und 
     * positioniert das Werkzeug an den letzten Werkzeugkasten.
     * <p>
     * Beispiel: Pfad = "00_a.01_b.02_c"
     * <p>
     * @return <code>void</code>
     */
    private void registerWerkzeug(String pfad, Tool werkzeug) {
        // A null tool from a failed creation is skipped. With an empty path the tool is dropped
        // and never placed in the cabinet itself.
        if (werkzeug == null) {
            return;
        }

        if (pfad.length() > 0) {
            addWerkzeug(this, pfad, werkzeug);
        }
    }

    /**
     * Verwaltung des Singletons.
     * @return einzige und einmalige Instanz des Werkzeugschrankes.
     */
    public static Werkzeugschrank instance() {
        // The single instance is kept in DegEnvironment under the class name. It is created and
        // registered there on first use.
        Werkzeugschrank w = (Werkzeugschrank) DegEnvironment.getEnv().getEnvObject(Werkzeugschrank.class.getName());
        if (w == null) {
            w = new Werkzeugschrank();
            DegEnvironment.getEnv().addEnvObject(w);
        }

        Contract.ensureNotNull(w, "Werkzeugschrank");
        
        return w;
    }

    /**
     * Ueberprueft, ob der Werkzeugschrank schon initialisiert wurde.
     * <p>
     * @return <code>true</code>, wenn der Werkzeugschrank schon
     * initialisiert wurde.
     */
    public boolean isInitialized() {
        return initialized;
    }

    //
    // Private Member
    //
    /** ist der Werkzeugschrank schon initialisiert? */
    private transient boolean initialized = false;

    //
    // Versionsinformation
    //
    /** Version Control System - Revision  */
    public static final String RCS_REVISION = "$Revision: 509642 $";
}
