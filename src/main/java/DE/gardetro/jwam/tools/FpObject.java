/*
 * Base for tool functionalities that lets a subclass close itself, create and look up
 * sub-functionalities, and open help, info and configuration dialogs. Most operations go through
 * the parent request handler. Closing sends a reqCloseTool, and creating a child sends a creation
 * request whose result is registered with addSubFunctionality only if the handler marks it
 * handled. Children are found again by class through subFPs. An Ausfuehrer and a tool description
 * must be set by the owner before tryToCloseExternal or getHelpID are used. Named events and the
 * help support are created on first request.
 */
package DE.gardetro.jwam.tools;

import DE.gardetro.jwam.tools.hilfe.FpInfoBox;
import DE.gardetro.util.DegEnvironment;
import DE.gardetro.util.ausfuehrer.Aktion;
import DE.gardetro.util.ausfuehrer.Ausfuehrer;
import DE.gardetro.util.help.HelpSupport;
import DE.gardetro.util.help.SwingHelpSupport;
import DE.gardetro.util.meldung.IKonfigurationProzessor;
import DE.gardetro.util.meldung.Reaktion;

import de.jwam.handling.thing.Thing;
import de.jwam.handling.thing.dvLocation;
import de.jwam.handling.toolconstruction.basicconstruction.ToolComponentManager;
import de.jwam.handling.toolconstruction.basicconstruction.ToolFunctionality;
import de.jwam.handling.toolconstruction.basicconstruction.ToolFunctionalityImpl;
import de.jwam.handling.toolconstruction.basicconstruction.dvToolDescription;
import de.jwam.handling.toolconstruction.basicconstruction.reqCloseTool;
import de.jwam.handling.toolconstruction.basicconstruction.reqCreateFunctionality;
import de.jwam.handling.toolconstruction.observation.evtObject;
import de.jwam.handling.toolconstruction.request.RequestHandler;
import de.jwam.lang.contract.Contract;

import java.awt.Component;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FpObject extends ToolFunctionalityImpl {

    public FpObject(RequestHandler eltern) {
        super(eltern);
    }

    public FpObject(RequestHandler eltern, String name) {
        super(eltern);
        rename(name);
    }

    /**
     * Closes unconditionally, so callers of this default always receive true.
     */
    public boolean tryToClose() {
        forceClose();
        return true;
    }


    public final void tryToCloseExternal() {
        // Routes tryToClose, including any subclass override, through the Ausfuehrer set with
        // setAusfuehrer; with none set this throws a NullPointerException.
        this.getAusfuehrer().fuehreOhneNeuenThreadAus(new Aktion() {
            public void ausfuehren() {
                FpObject.this.tryToClose();
            }
        });
    }


    public void forceClose() {
        // Materials are released before the close request; without a request handler only the
        // release happens.
        unuseAllMaterials();
        RequestHandler handler = requestHandler();
        if (handler != null) {
            handler.handle(new reqCloseTool(this, this));
        }
    }

    public void setMaterial(Thing thing) {
        setMaterial(thing, null);
    }

    public Component getRootComponent() {
        RequestHandler handler = requestHandler();
        // Assumes the request handler is a ToolObject; any other handler causes a
        // ClassCastException, and a null handler a NullPointerException.
        ToolObject werkzeug = (ToolObject) handler;
        return werkzeug.context().root();
    }

    protected ToolFunctionality createSubToolFunctionality(Class subFpKlasse, Thing aMaterial, dvLocation einMedium) {
        Contract.requireNotNull(subFpKlasse, "sub functionality type");
        // Preconditions: the class is non-null, creatable by the ToolComponentManager, and a
        // ToolFunctionality subtype.
        Contract.require(ToolComponentManager.instance().canCreateToolForFunctionality(subFpKlasse), "Tool Component Manager can create the requested functionality");
        Contract.require(ToolFunctionality.class.isAssignableFrom(subFpKlasse), "sub functionality type is sub type of ToolFunctionality");
        reqCreateFunctionality req = new reqCreateFunctionality(
                this, subFpKlasse, aMaterial, einMedium
        );
        requestHandler().handle(req);
        ToolFunctionality result = null;
        // An unhandled request yields null and leaves the list of sub-functionalities unchanged.
        if (req.isHandled()) {
            result = req.functionality();
            addSubFunctionality(result);
        }
        return result;
    }

    protected ToolFunctionality createSubToolFunctionality(Class subFpKlasse, Thing aMaterial) {
        return createSubToolFunctionality(subFpKlasse, aMaterial, (dvLocation) null);
    }

    protected ToolFunctionality createSubToolFunctionality(Class subFpKlasse, String aToolName) {
        Contract.requireNotNull(subFpKlasse, "sub functionality type");
        Contract.require(ToolComponentManager.instance().canCreateToolForFunctionality(subFpKlasse), "Tool Component Manager can create the requested functionality");
        Contract.require(ToolFunctionality.class.isAssignableFrom(subFpKlasse), "sub functionality type is sub type of ToolFunctionality");
        // Same checks and registration as the material variant, but the request carries a tool
        // name instead of material and location.
        ReqCreateFunctionality req = new ReqCreateFunctionality(this, subFpKlasse, aToolName);
        requestHandler().handle(req);
        ToolFunctionality result = null;
        if (req.isHandled()) {
            result = req.functionality();
            addSubFunctionality(result);
        }
        return result;
    }

    protected ToolFunctionality createSubToolFunctionality(Class subFpKlasse, Thing aMaterial, String aToolName) {
        Contract.requireNotNull(subFpKlasse, "sub functionality type");
        Contract.require(ToolComponentManager.instance().canCreateToolForFunctionality(subFpKlasse), "Tool Component Manager can create the requested functionality");
        Contract.require(ToolFunctionality.class.isAssignableFrom(subFpKlasse), "sub functionality type is sub type of ToolFunctionality");
        // Passes both material and tool name, with null for the final argument.
        ReqCreateFunctionality req = new ReqCreateFunctionality(
                this, subFpKlasse, aMaterial, aToolName, null
        );
        requestHandler().handle(req);
        ToolFunctionality result = null;
        if (req.isHandled()) {
            result = req.functionality();
            addSubFunctionality(result);
        }
        return result;
    }

    protected List subFPs() {
        // Arrays.asList gives a fixed-size list view backed by the array that subFunctionalities
        // returns.
        return Arrays.asList(subFunctionalities());
    }

    protected ToolFunctionality getSubFp(Class subFpKlasse) {
        Contract.requireNotNull(subFpKlasse, "subFpClass");
        Contract.require(ToolFunctionality.class.isAssignableFrom(subFpKlasse), "subFpClass implementiert ToolFunctionality");
        // Returns the first child that is an instance of the class, subclasses included, or null
        // if there is none.
        for (Iterator it = subFPs().iterator(); it.hasNext(); ) {
            Object subFp = it.next();
            if (subFpKlasse.isInstance(subFp))
                return (ToolFunctionality) subFp;
        }
        return null;
    }

    protected void doUnuseMaterial(Thing material) {
        // Releases all materials of each child that is a ToolFunctionalityImpl; other children are
        // left untouched.
        for (Iterator it = subFPs().iterator(); it.hasNext(); ) {
            Object subFp = it.next();
            if (subFp instanceof ToolFunctionalityImpl) {
                ((ToolFunctionalityImpl) subFp).unuseAllMaterials();
            }
        }
    }

    protected evtObject event(String name) {
        // Creates one evtObject per name on first use, so repeated calls with the same name return
        // the same instance.
        evtObject result = (evtObject) events.get(name);
        if (result == null) {
            result = new evtObject(this);
            events.put(name, result);
        }
        return result;
    }

    /**
     * Empty hook that subclasses may override.
     */
    protected void startWurdeAbgebrochen() {
        // kann von Unterklassen überschrieben werden
    }

    public void allgHilfe() {
          getHelpSupport().openHelpBroker();
      }

    public void hilfe() {
        getHelpSupport().openHelpBroker(getHelpID(), null);
    }

    public void info() {
        // Keeps at most one info box: if one is already a child, nothing new is opened.
        FpInfoBox subFp = (FpInfoBox)getSubFp(FpInfoBox.class);
        if (subFp != null)
            return;
        subFp = (FpInfoBox) createSubToolFunctionality(FpInfoBox.class);
        // Links the new info box back to this functionality.
        subFp.setParentFp(this);
    }

    protected HelpSupport getHelpSupport() {
        if (helpSupport == null)  {
            // The SwingHelpSupport is registered in the shared environment only when none exists
            // under HelpSupport's class name, so all FpObjects reuse one instance; it is then
            // cached in helpSupport.
            if (DegEnvironment.getEnv().getEnvObject(HelpSupport.class.getName()) == null) {
                DegEnvironment.getEnv().addEnvObject(HelpSupport.class.getName(), new SwingHelpSupport());
            }
            helpSupport = (HelpSupport) DegEnvironment.getEnv().getEnvObject(HelpSupport.class.getName());
        }
        return helpSupport;
    }
    
    protected String getHelpID() {
        // Help ID is the class name of the tool description's thing class, so setToolDescription
        // must have been called first.
        return getToolDescription().thingClass().getName();
    }
    
    protected boolean isKonfigurierbar() {
    	return false;
    }
    
    protected final void starteKonfigurationsDialog() {
    	// Runs only when a subclass reports itself configurable and supplies a processor; the
    	// reaction, null by default, is passed with a null second argument.
    	if (isKonfigurierbar()) {
        	IKonfigurationProzessor prozessor = createKonfigurationProzessor();
        	if (prozessor != null)
        	 prozessor.verarbeiteMeldung(getWerkzeugKonfigurationReaktion(), null);
    	}
    }    
    
    protected IKonfigurationProzessor createKonfigurationProzessor() {
    	return null;
    }

    protected Reaktion getWerkzeugKonfigurationReaktion() {
    	return null;
    }    

    protected Ausfuehrer getAusfuehrer() {
        return ausfuehrer;
    }

    protected void setAusfuehrer(Ausfuehrer ausfuehrer) {
        this.ausfuehrer = ausfuehrer;
    }

    protected dvToolDescription getToolDescription() {
        return toolDescription;
    }

    protected void setToolDescription(dvToolDescription toolDescription) {
        this.toolDescription = toolDescription;
    }


    private Ausfuehrer ausfuehrer;
    private dvToolDescription toolDescription;
    /**
     * Event objects keyed by name, filled lazily by event.
     */
    private final Map events = new HashMap();
    private HelpSupport helpSupport;
    public static final String RCS_REVISION = "$Revision: 436176 $";
}
