package DE.gardetro.jwam.tools.hilfe;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.tools.FpObject;
import DE.gardetro.util.jarinit.ClassPathAnalyzer;
import DE.gardetro.util.jarinit.JarFileAttribute;
import DE.gardetro.util.meldung.MeldungProzessorNG;

import de.jwam.handling.toolconstruction.basicconstruction.ToolFunctionality;
import de.jwam.handling.toolconstruction.observation.evtObject;
import de.jwam.handling.toolconstruction.request.RequestHandler;
import de.jwam.lang.contract.Contract;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.net.URL;

import sun.awt.HeadlessToolkit;

public class FpInfoBox extends FpObject {
    public FpInfoBox(RequestHandler parent) {
        super(parent, "Infobox");
    }

    /**
     * Zwischenablage.
     * Kopiert die Informationen der Werkzeug-Infobox in die Zwischenablage.
     */
    public void kopiereInZwischenAblage() {
        //Ohne Grafikumgebung steht keine Zwischenablage zur Verfuegung
        boolean isHeadless = Toolkit.getDefaultToolkit() instanceof HeadlessToolkit;
        // Without a graphics environment there is no clipboard, so the user gets an error message
        // instead.
        if(!isHeadless )
        {
	        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
	        StringBuffer buffer = new StringBuffer();
	        //Anschrift aus Konfig: HTML-Tags durch Zeilenumbrueche ersetzen
	        String htmlAnschrift = konfig.getParam("InfoBox.Anschrift");
	        // Each simple tag made only of letters, optionally after one non-word character,
	        // becomes a line break. For example, "A<br>B</p>" gives "A\nB\n". Tags with attributes
	        // such as "<font size=2>" do not match and stay as they are.
	        htmlAnschrift = htmlAnschrift.replaceAll( "[<]{1}[^\\w]?[a-zA-Z]+[>]{1}", "\n" );
	        buffer.append( htmlAnschrift );
	        //Werkzeugname und Bausteininfo in Zwischenablage
	        buffer.append( konfig.getParam( "Label.Werkzeugname" ) ).append( getWerkzeugName() );
	        // Without a tool reference, the configured placeholder text replaces the module info.
	        buffer.append(
				konfig.getParam( "Label.BausteinNameVersion" )
	        ).append(
		        functionality == null?
		        	konfig.getParam( "Label.InfoNichtVorhanden" ) :
				    getBausteinInfo()
	        );
	        StringSelection sel = new StringSelection( buffer.toString() );
	        // The owner is null, so nothing is notified when other content later replaces the
	        // clipboard.
	        clipboard.setContents( sel, null );
        }
        else
        {
			MeldungProzessorNG.fehler( konfig.getParam("Kopieren.Fehler") );        	
        }
    }

    /**
     * Event, das nach dem Setzen des Werkzeugs ausgeloest wird.
     */
    public evtObject getParentFpSetEvent() {
        return event("ParentFpSetEvent");
    }

    /**
     * Setzt Referenz auf das Werkzeug.
     * <p>
     * @param functionality Referenz auf das Werkzeug-Objekt.
     */
    public void setParentFp(ToolFunctionality functionality) {
        this.functionality = functionality;

        // A null argument fails here, before the event is announced.
        Contract.ensureNotNull(this.functionality, "functionality");

        // Registered reactions, such as the GUI refresh in IpInfoBox, run here.
        getParentFpSetEvent().announce();
    }

    /**
     * liefert Werkzeugname.
     * <p>
     * @return der Werkzeugname
     */
    public String getWerkzeugName() {
        Contract.requireNotNull(functionality, "functionality");
        
        final String hilfsname = functionality.getClass().getName();
        // 46 is the character code of '.'. The substring drops the package, the dot and the next
        // two characters. For example, "a.b.FpMeinTool" gives "MeinTool". A name without a dot
        // loses only its first two characters.
        final int index = hilfsname.lastIndexOf(46);
        final String name =  hilfsname.substring(index + 3);
        
        Contract.ensureNotNull(name, "result");
        
        return name;
    }

    /**
     * Liefert Bausteininfo.
     * <p>
     * @return Bausteininfo
     */
    public String getBausteinInfo() {
        // A null URL yields "n/a" and skips the version lookup.
        URL url = analyzer.getJarFileURL(functionality.getClass().getName());
        if (url == null) {
            return "n/a";
        } else {
            final String name = analyzer.getBausteinNameFromURL(url);
            final JarFileAttribute att = (JarFileAttribute) analyzer.getBausteinVersionen().get(name);
            String bausteininfo;
            if (att == null) {
                // Without version attributes the result is "name n/a n/a".
                bausteininfo = entferneEndung(name) + " n/a n/a";
            } else {
                bausteininfo = 
                    entferneEndung(name) + " " + att.getJarFileVersion() + " " + att.getJarFileDeliveryVersion();
            }
            
            Contract.ensureNotNull(bausteininfo, "bausteininfo");
            
            return bausteininfo;
        }
    }

    //
    // Hilfsfunktionen
    //

    /**
    * Liefert Konfigurationsobjekt.
    * <p>
    * @return Konfigurationsobjekt
    */
    protected Konfig getKonfig() {
        return konfig;
    }

    /**
    * Liefert das Werkzeugobjekt.
    * <p>
    * @return Werkzeugobjekt
    */
    protected ToolFunctionality getFunctionality() {
        return functionality;
    }

    /**
     * Entfernt die Endung von einem Namen.
     * <p>
     * @param bausteiname der Name mit Endung
     * @return der Name ohne Endung
     */
    private String entferneEndung(String bausteiname) {
        //Parameter- und ret-val Pruefung
        Contract.requireNotNull(bausteiname, "String");
        Contract.ensureNotNull(bausteiname, "bausteinname");
        // The name must end in ".jar", and exactly those four characters are cut. For example,
        // "xyz.jar" gives "xyz".
        Contract.ensure(bausteiname.endsWith(".jar"), "bausteinname endet auf \".jar\"");

        return bausteiname.substring(0, bausteiname.length() - 4);
    }

    /**
     * Konfiguration siehe <code>InfoBoxRes</code>.
     */
    private final String[] paramSources= {
            "DE.gardetro.jwam.tools.hilfe.InfoBoxRes",
            "config.InfoRes"
    };
    /**
     * This must come after paramSources, because field initializers run in order and would
     * otherwise pass null.
     */
    private final Konfig konfig= KonfigFactory.getKonfig(paramSources);

    /**
     * Referenz auf das Werkzeug.
     */
    private ToolFunctionality functionality;

    /**
     * Referenz auf den Werkzeuganalysierer.
     */
    private final ClassPathAnalyzer analyzer = ClassPathAnalyzer.getInstance();
      
    /** Serial-ID */
    private static final long serialVersionUID = 42L;

    //
    // Versionsinformation
    //
    /** Version Control System - Revision  */
    public static final String RCS_REVISION = "$Revision: 393200 $";
}
