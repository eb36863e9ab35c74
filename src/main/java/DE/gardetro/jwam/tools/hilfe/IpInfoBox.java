/*
 * Interaction part of the info box, linking its GUI controls to an FpInfoBox. The constructor
 * first creates the close and copy commands, then looks up the buttons and text displays and
 * attaches the commands to them, then sets the window title. It also registers for the functional
 * part's ParentFpSetEvent, so the two text displays are filled each time FpInfoBox.setParentFp
 * announces a new tool.
 */
package DE.gardetro.jwam.tools.hilfe;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.tools.IpObject;
import DE.gardetro.jwam.util.CmdAusfuehrerActivate;

import de.jwam.handling.toolconstruction.observation.EventReaction;
import de.jwam.handling.toolconstruction.observation.evtObject;
import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.guimanagement.IAFContext;
import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifTextDisplay;

public class IpInfoBox extends IpObject {
    //
    // Private Member
    //
    /** Command schliesst das Gui der InfoBox. */
    private cmdActivate schliessenCommand;

    /** Command kopiert die Daten in die Zwischenablage. */
    private cmdActivate kopierenCommand;

    /** Konfigurationsobjekt. */
    private Konfig konfig;

    /** bestaetigen ifActivator. */
    private ifActivator ifBestaetigen;

    /** kopieren ifActivator. */
    private ifActivator ifKopieren;

    /** schliessen ifActivator. */
    private ifActivator ifSchliessen;

    /** InfoBox Werkzeug ifTextDisplay. */
    private ifTextDisplay ifWerkzeugInfo;

    /** InfoBox Baustein ifTextDisplay. */
    private ifTextDisplay ifBausteinInfo;

    /**
     * initCommands must run before initIafs, because initIafs attaches schliessenCommand and
     * kopierenCommand; in the reverse order, null commands would be attached.
     */
    public IpInfoBox( IAFContext iafContext, FpInfoBox fp ) {
        super( iafContext, fp );

        initCommands();

        initIafs( iafContext );

        // This first call to getKonfig also creates the configuration object.
        getTitleDisplay().setValue( getKonfig().getParam( "InfoBox.Fenstertitel" ) );
        
        // Until the event fires, the tool and module displays hold no values.
        getFp().getParentFpSetEvent().register( new EventReaction() {
            public void update( evtObject event ) {
                updateGUI();
            }
        });
    }

    /**
     * This runs only after setParentFp has run, because getWerkzeugName requires a non-null
     * functionality and would fail its contract otherwise.
     */
    protected void updateGUI() {
        getWerkzeugInfo().setValue( getFp().getWerkzeugName() );
        getBausteinInfo().setValue( getFp().getBausteinInfo() );
    }
    
    //
    // Private Methoden
    //

    private void initIafs( IAFContext iafContext ) {
        // The OK button and the exit activator below both use schliessenCommand, so both close the
        // info box in the same way.
        ifBestaetigen = findIfActivator( "OK", true );
        ifBestaetigen.attachActivateCommand( schliessenCommand );

        ifKopieren = findIfActivator( "kopieren", true );
        ifKopieren.attachActivateCommand( kopierenCommand );

        ifSchliessen = findIfActivator( "exit", false );
        ifSchliessen.attachActivateCommand( schliessenCommand );

        // Text displays for the tool name and the module info, which updateGUI writes.
        ifWerkzeugInfo = findIfTextDisplay( "werkzeugInfo", true );
        ifBausteinInfo = findIfTextDisplay( "bausteinInfo", true );
    }

    private void initCommands() {
        // Asks the functional part to close, via tryToClose.
        schliessenCommand = new CmdAusfuehrerActivate( getAusfuehrer() ) {
            public void ausfuehren() {
                functionalPart().tryToClose();
            }
        };

        // Delegates to FpInfoBox.kopiereInZwischenAblage, which reports an error instead of
        // copying when no graphics environment is available.
        kopierenCommand = new CmdAusfuehrerActivate( getAusfuehrer() ) {
            public void ausfuehren() {
                getFp().kopiereInZwischenAblage();
            }
        };
    }

    /**
     * Zugriff auf TextDisplay Werkzeug.
     */
    private ifTextDisplay getWerkzeugInfo() {
        return ifWerkzeugInfo;
    }

    /**
     * Zugriff auf TextDisplay Baustein.
     */
    private ifTextDisplay getBausteinInfo() {
        return ifBausteinInfo;
    }

    /**
     * Loaded lazily on the first call, which is the title lookup in the constructor. It reads only
     * config.InfoRes.
     */
    private Konfig getKonfig() {
        if (konfig == null) {
            konfig = KonfigFactory.getKonfig( "config.InfoRes" );
        }
        return konfig; 
    }
    
    /**
     * This cast holds only while the functional part is the FpInfoBox passed to the constructor.
     */
    private FpInfoBox getFp() {
        return (FpInfoBox) functionalPart();
    }
    
    //
    // Versionsinformation
    //
    /** Version Control System - Revision  */
    public static final String RCS_REVISION = "$Revision: 509642 $";
}
