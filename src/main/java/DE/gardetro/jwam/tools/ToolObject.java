package DE.gardetro.jwam.tools;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.gui.WindowIAFContext;
import DE.gardetro.util.ausfuehrer.Ausfuehrer;
import DE.gardetro.util.degexception.DegRTException;
import DE.gardetro.util.degexception.ExceptionManager;
import DE.gardetro.util.meldung.Meldung;
import DE.gardetro.util.meldung.MeldungProzessorNG;

import de.jwam.handling.thing.Thing;
import de.jwam.handling.thing.ThingImpl;
import de.jwam.handling.thing.dvLocation;
import de.jwam.handling.thing.dvThingDescription;
import de.jwam.handling.toolconstruction.basicconstruction.Tool;
import de.jwam.handling.toolconstruction.basicconstruction.ToolComponentManager;
import de.jwam.handling.toolconstruction.basicconstruction.ToolFunctionality;
import de.jwam.handling.toolconstruction.basicconstruction.ToolFunctionalityImpl;
import de.jwam.handling.toolconstruction.basicconstruction.ToolInteraction;
import de.jwam.handling.toolconstruction.basicconstruction.dvToolDescription;
import de.jwam.handling.toolconstruction.basicconstruction.reqCloseTool;
import de.jwam.handling.toolconstruction.basicconstruction.reqCreateFunctionality;
import de.jwam.handling.toolconstruction.request.Request;
import de.jwam.handling.toolconstruction.request.RequestHandler;
import de.jwam.lang.contract.Contract;
import de.jwam.system.environment.EnvironmentSystem;
import de.jwam.technology.guimanagement.GUIContext;
import de.jwamx.technology.iafpf.guimanagement.IAFContext;

import java.awt.Component;
import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Base class for tools. Lifecycle is equip, start, stop, unequip, each guarded by contracts. By
 * default the functionality, interaction and GUI classes are found from the class name: for
 * a.b.ToolEdit they are a.b.FpEdit, a.b.IpEdit and a.b.GUIEdit.
 */
public abstract class ToolObject extends ThingImpl implements Tool {
    /**
     * Transient fields are not serialized, so a deserialized tool has no context, functionality or
     * interaction and is not equipped.
     */
    private transient GUIContext _context;
    private Collection _subTools;
    private RequestHandler _requestHandler;
    private transient boolean _isRunning;

    /**
     * Referenz auf den Ausfuehrer des Eltern-Werkzeugs ( wird in equip(Tool) gefuellt )
     * 
     * @info Diese Referenz wird vom Eltern-Werkzeug bis hinunter zu dem Funktionalitaetsobjekt
     *       weiter gereicht. Das wird mit "uebernehmeAusfuehrer()" in equip(Tool) und mit
     *       "FpObject.setAusfuehrer()" in setFunctionality() umgesetzt.
     */
    private transient Ausfuehrer ausfuehrerOfParentTool;

    private transient ToolFunctionality _functionality;
    private transient ToolInteraction _interaction;

    private transient Meldung startAbbrechenMeldung;

    private transient Konfig konfig;

    protected static final long serialVersionUID = 1234567892L;
    public final static String RCS_REVISION = "$Revision: 466556 $";

    public ToolObject() {
        init();
    }

    public ToolObject(String name) {
        super(name);
        init();
    }

    public boolean canStartWithoutMaterial() {
        return false;
    }

    // constraints

    /**
     * Indicates whether the tool is equipped.
     * 
     * @return true if equipped, false otherwise
     */
    public boolean isEquipped() {

        // All three parts must be set and the functionality itself equipped. doUnequip nulls the
        // first two, so this is false after unequip.
        return (_requestHandler != null) && (_functionality != null) && (_interaction != null)
                && _functionality.isEquipped();

    }

    /**
     * Indicates whether the tool is running.
     * 
     * @return true if running, false otherwise
     */
    public boolean isRunning() {

        return _isRunning;

    }

    public boolean hasMaterial() {

        // Checks isEquipped first, so an unequipped tool returns false instead of failing the
        // precondition of functionality().
        return isEquipped() && functionality().materials().length > 0;

    }

    // commands

    /**
     * Starts the tool without material.<br />
     * Ensures that the tool is running.
     */
    public void start() {

        // canStartWithoutMaterial() is false by default, so a subclass must override it or
        // material must already be set.
        Contract.require(canStartWithoutMaterial() || hasMaterial(), "can start without a material or has material");
        Contract.require(isEquipped(), "tool " + name() + " is equipped");
        Contract.require(!isRunning(), "tool " + name() + " is not running");

        // A refused start leaves the tool not running; only startAbbrechen() runs.
        if (!startErlaubt(null)) {
            startAbbrechen();
            return;
        }

        doStart();
        if (hasContext()) {

            context().show();

        }
        // Set after the context is shown but before doAfterShow(), so that hook already sees
        // isRunning() as true.
        _isRunning = true;
        doAfterShow();
    }

    /**
     * Starts the tool with material. Do not override!<br />
     * Ensures that the tool is running.
     * 
     * @param material
     *            material the tool works on
     * @param materialLocation
     *            if tool has a input materialview
     * 
     * @see #setMaterial(Thing, dvLocation)
     */
    public final void start(Thing material, dvLocation materialLocation) {

        Contract.requireNotNull(material, "material");
        Contract.require(toolDescription().hasAspectFor(material), "tool " + toolDescription().name()
                + " has aspect for " + material.getClass());
        Contract.require(isEquipped(), "tool " + name() + " is equipped");
        Contract.require(!isRunning(), "tool " + name() + " is not running");

        // Also refused when the ToolManager reports that this tool is already started with the
        // same material.
        if (!startErlaubt(material) || ToolManager.getInstance().isToolStartedWithMaterial(this, material)) {

            startAbbrechen();
            return;

        }

        // TODO shall we set exactly one material in the functionality?
        setMaterial(material, materialLocation);

        // Runs after setMaterial, so doStart() can rely on the materials being present.
        doStart();

        if (hasContext()) {

            context().show();

        }
        _isRunning = true;
        doAfterShow();
        Contract.ensure(isRunning(), "tool " + name() + " is not running");

    }

    /**
     * Stops the tool. Also stops all subtools. Do not override!<br />
     * Ensures that the tool is not running.
     */
    public final void stop() {

        Contract.require(isEquipped(), "tool " + name() + " is equipped");

        // Subtools are stopped before this tool's own doStop() and hide, so children are hidden
        // before their parent.
        Tool[] subTools = subTools();

        for (int i = 0; i < subTools.length; i++) {

            subTools[i].stop();

        }

        doStop();

        if (hasContext()) {

            context().hide();

        }

        // The component manager is told before the running flag is cleared.
        ToolComponentManager.instance().toolClosed(this);
        _isRunning = false;

        Contract.ensure(!isRunning(), "tool " + name() + " is not running");

    }

    /**
     * Sets material to the functionality.
     * 
     * @param material
     *            material the tool works on
     * @param materialLocation
     *            if tool has a input materialview
     */
    public void setMaterial(Thing material, dvLocation materialLocation) {

        Contract.requireNotNull(material, "material");
        Contract.require(isEquipped(), "tool " + name() + " is equipped");
        functionality().setMaterial(material, materialLocation);

    }

    /**
     * Handles requests. Requests not handled here are passed on to the request handler.
     * 
     * @param req
     *            Request
     */
    public void handle(Request req) {

        Contract.require(req != null, "req not null");
        Contract.require(!req.isHandled(), "request not handled " + req);
        Contract.require(!req.isCancelled(), "request not cancelled " + req);
        Contract.require(isEquipped(), "tool " + name() + " is equipped");

        // The subclass hook gets the first chance. The built-in branches below only run if the
        // hook left the request unhandled.
        doHandle(req);
        if (!req.isHandled() && req instanceof reqCreateFunctionality) {

            handleCreateFunctionality((reqCreateFunctionality) req);

        }
        // TODO: create own Request type after test
        else if (!req.isHandled() && req instanceof reqCloseTool) {

            handleCloseTool((reqCloseTool) req);

        }
        else if (!req.isHandled() && req instanceof ReqStartThing) {

            handleStartThing((ReqStartThing) req);

        }

        // Whatever is still open goes up to the parent tool, or to the ToolManager for a main
        // tool.
        if (!req.isHandled() && !req.isCancelled()) {

            _requestHandler.handle(req);

        }

    }

    /**
     * Startup EnvironmentSystem with args. Register tool and show it.
     * 
     * @param args
     * @param tool
     * @return the tool itself
     */
    public static Tool doMain(String[] args, Tool tool) {
        EnvironmentSystem.instance().startup(args);
        ToolComponentManager.instance().register(tool);
        // start the tool as main tool
        ToolManager.getInstance().startThing(tool);

        return tool;
    }

    /**
     * Returns the tool description.
     * 
     * @return the tool description
     */
    public dvToolDescription toolDescription() {

        // A description registered for this class name wins over the built-in fallback.
        if (((dvToolDescription.Factory) dvToolDescription.Factory.instance()).hasValueForTool(getClass().getName())) {
            return ((dvToolDescription.Factory) dvToolDescription.Factory.instance()).valueForTool(getClass().getName());
        }
        else {
            dvToolDescription result = null;
            String toolClassName = getClass().getName();
            // Strips the package, then a lowercase "tool" prefix. x.y.toolEdit gives "Edit", while
            // x.y.ToolEdit keeps "ToolEdit".
            toolClassName = toolClassName.substring(toolClassName.lastIndexOf(".") + 1);
            if (toolClassName.startsWith("tool")) {
                toolClassName = toolClassName.substring(4);
            }

            // Fallback description with a fixed icon and empty texts. It is built anew on every
            // call.
            result = dvToolDescription.Factory.valueOf(id(), toolClassName, getClass(), /* iconName */"Tool.gif", "",
                    new Vector(), "", functionalityType());
            Contract.ensureNotNull(result, "result");

            return result;
        }
    }

    public final dvThingDescription thingDescription() {

        dvToolDescription td = toolDescription();
        return dvThingDescription.Factory.instance().value(id(), td.name(), td.thingClass(), td.icon());

    }

    /**
     * Returns the description shown in the task bar: the description of the first material, or the
     * tool description if there is no material.
     * 
     * @return the task bar description
     */
    public dvThingDescription taskBarDescription() {

        // Uses functionality(), so the tool must be equipped.
        if (functionality().materials().length == 0) {

            return toolDescription();

        }
        return functionality().materials()[0].thingDescription();

    }

    /**
     * The parent tool is not available. Create functionality and interaction-design if possible.
     * The tool manager is used as request handler.
     */
    public final void equip() {

        Contract.require(!isEquipped(), "tool " + name() + " is not equipped");

        // Having the ToolManager as request handler is what isMainTool() checks.
        _requestHandler = ToolManager.getInstance();
        doEquip();

        // internalFunctionality() is used because isEquipped(), and with it functionality(), is
        // still false until the functionality is equipped. The check also keeps a tool that is its
        // own functionality from being equipped twice.
        if (internalFunctionality() != this) {

            internalFunctionality().equip();

        }

        // make sure that functionality was created even if a tool is no main tool
        // hasSubTool() could be true!!
        Contract.ensure(functionality().isEquipped(), "functionality is equipped");

        Contract.ensure(isEquipped(), "tool " + name() + " is equipped");

    }

    /**
     * The parent tool is available. Create functionality and interaction-design. Use the provided
     * parent tool for communication; do not use communication infrastructure.
     * 
     * @param parentTool
     *            parent tool
     */
    public final void equip(Tool parentTool) {

        Contract.require(parentTool != null, "is not equipped");
        Contract.require(!isEquipped(), "tool " + name() + " is not equipped");

        // Unhandled requests of this tool now go to the parent tool.
        _requestHandler = parentTool;

        // Must come before doEquip, because setFunctionality hands ausfuehrerOfParentTool to the
        // new FpObject.
        uebernehmeAusfuehrer(parentTool);
        doEquip(parentTool);

        // internalFunctionality(), as in equip(): functionality() requires isEquipped().
        if (internalFunctionality() != this) {

            internalFunctionality().equip();

        }

        // TODO reduce coupling: maybe pass IpObject as an additional (optional) parameter of the
        // toolObjekt constructor
        ToolInteraction ip = interaction();
        // The cast fails if the parent tool is not a ToolObject.
        ToolInteraction parentIp = ((ToolObject) parentTool).interaction();
        // The IP hierarchy is linked only if both interactions are IpObjects.
        if (ip instanceof IpObject && parentIp instanceof IpObject) {
            ((IpObject) ip).init((IpObject) parentIp);
        }

        // make sure that functionality was created even if a tool is no main tool
        // hasSubTool() could be true!!
        Contract.ensure(functionality().isEquipped(), "functionality is equipped");

        Contract.ensure(isEquipped(), "tool " + name() + " is equipped");

    }

    /**
     * Remove functionality and interaction-design.
     */
    public final void unequip() {

        Contract.require(isEquipped(), "tool " + name() + " is equipped");
        Contract.require(!isRunning(), "tool " + name() + " is not running");

        // Only equipped subtools are unequipped. This runs first, then this tool's functionality,
        // its interaction and its fields.
        Tool[] subTools = subTools();

        for (int i = 0; i < subTools.length; i++) {

            if (subTools[i].isEquipped()) {

                subTools[i].unequip();

            }

        }

        if (functionality() != this) {

            functionality().unequip();

        }

        // IMPROVE extract cleaning up code in a special method cleanUpToolData (Command-Query
        // separation)
        interaction().close();

        // destroy components
        doUnequip();

        // Cleared last, so isEquipped() is false from here on.
        _requestHandler = null;

        Contract.require(!isEquipped(), "tool " + name() + " is not equipped");

    }

    /**
     * Returns the context.
     * 
     * @return the context
     */
    public GUIContext context() {

        Contract.require(hasContext(), "hasContext");
        Contract.ensure(_context != null, "result not null");

        return _context;

    }

    /**
     * Returns the MetaContext for the given Subtool
     * 
     * @param subtool
     *            the subtool
     * @return the subcontext
     */
    public GUIContext context(Tool subtool) {

        Contract.require(hasContext(), "hasContext");

        GUIContext result = null;
        result = doContext(subtool);

        Contract.ensure(_context != null, "result not null");

        return result;

    }

    // internal

    /**
     * Indicates whether this tool has a context.
     * 
     * @return true if has a context, false otherwise
     */
    public boolean hasContext() {

        return _context != null;

    }

    /**
     * Returns all subtools of this tool.
     * 
     * @return all subtools of this tool
     */
    public Tool[] subTools() {

        // _subTools is created in init(). toArray returns a new array, so callers may remove
        // subtools while iterating the result.
        Contract.ensure(_subTools != null, "result not null");

        return (Tool[]) _subTools.toArray(new Tool[0]);

    }

    // handling

    /**
     * Return a subcontext with the given name. If neither the subcontext nor its components exist,
     * a new subcontext is created from the given gui class.
     * 
     * @param subcontextName
     *            the name of the subcontext
     * @param guiClass
     *            Class that defines the gui type.
     * @return the subcontext
     * @pre context() not null
     */
    public IAFContext getSubContext(String subcontextName, Class guiClass) {

        // Reuses an existing subcontext. Otherwise it builds one on existing components, and only
        // then creates a GUI from guiClass. Both new cases assume the own context is a
        // WindowIAFContext.
        if (context().hasSubContext(subcontextName)) {

            return (IAFContext) context().subContext(subcontextName);

        }

        if (context().hasSubContextComponents(subcontextName)) {

            return new WindowIAFContext(subcontextName, ((WindowIAFContext) context()));

        }
        return new WindowIAFContext(guiClass,  subcontextName,
        		 ((WindowIAFContext) context()));

    }

    /**
     * Zeigt an, ob dies ein Hauptwerkzeug ist, d.h. der ToolManager der Request-Handler ist.
     */
    public boolean isMainTool() {

        // requestHandler() fails its contract before equip, so ask only when equipped.
        return requestHandler() == ToolManager.getInstance();

    }

    /**
     * Versuche, ein externes Werkzeug zu schließen.
     * 
     * @return true, wenn das Werkzeug geschlossen wurde, sonst false.
     */
    public final boolean tryToCloseExternal() {

        if (functionality() instanceof FpObject) {

            ((FpObject) functionality()).tryToCloseExternal();
            // For an FpObject the result is whether the tool has stopped, not a value returned by
            // the functionality.
            return !isRunning();

        }
        else {

            return functionality().tryToClose();

        }

    }

    /**
     * Handle the request to create a functionality. Cancel the request if the functionality is
     * already opened. Start a new tool if possible.
     * 
     * @param req
     *            a request for a functionality
     */
    protected void handleCreateFunctionality(reqCreateFunctionality req) {

        Contract.requireNotNull(req, "req");
        Contract.require(!req.isHandled(), "request wasn't handled");

        // maybe the functionality is already opened
        Tool alreadyOpenedTool = findOpenedSubtool(req);

        // already opened
        if (alreadyOpenedTool != null) {

            // A subtool already holding the material is brought to the front. The request is
            // cancelled instead of opening a second tool.
            bringToFront(alreadyOpenedTool);
            req.cancel();

        }
        else {

            // TODO Dieser Eingriff in das eigentlich generische Framework ist uebel!
            String newName = null;
            // Only this request subclass carries a tool name; otherwise the new tool keeps its
            // default name.
            if (req instanceof ReqCreateFunctionality) {

                newName = ((ReqCreateFunctionality) req).getToolName();

            }

            // create a subtool
            Tool tool = createTool(req.functionalityType(), newName);

            // With no tool for the functionality type, the request stays unhandled, and handle()
            // passes it to the request handler.
            if (tool != null) {

                boolean startVersucht = ToolManager.getInstance().startSubtoolWithMaterial(this, tool, req.material());
                concludeRequest(req, tool, startVersucht);

            }

        }

    }

    /**
     * Finds the tool that has opened a functionality that is requested.
     * 
     * @param req
     *            a request for a functionality
     * @return the tool that opened the requested functionality or null if not found
     */
    private Tool findOpenedSubtool(reqCreateFunctionality req) {
        // Requests without material never match an open subtool, so they always open a new one.
        if (req.hasMaterial()) {
            Tool subTool = getSubToolWithMaterial(req.material());

            return subTool;
        }

        return null;
    }

    /**
     * Brings the Tool to front.
     * 
     * @param tool
     *            tool to front
     */
    private void bringToFront(Tool tool) {
        if (tool.context() != null) {
            ToolManager.getInstance().flipToolToTop(tool);
        }
    }

    /**
     * Creates a Tool if there is a Tool for the requested Functionality
     * 
     * @param functionalityType
     *            Type of the requested Functionality
     * @param name
     * @return new Tool or null
     */
    private Tool createTool(Class functionalityType, String name) {
        Tool tool = null;
        if (ToolComponentManager.instance().canCreateToolForFunctionality(functionalityType)) {
            tool = ToolComponentManager.instance().newToolForFunctionality(functionalityType);
            renameTool(tool, name);
        }

        return tool;
    }

    /**
     * Renames the Tool if a name is given.
     * 
     * @param tool
     *            tool
     */
    private void renameTool(Tool tool, String name) {

        if (name != null)
            tool.rename(name);
    }

    /**
     * Finds the subTool with the wanted Materiale if it exists.
     * 
     * @param material
     * @return the subTool or null (not found)
     */
    protected Tool getSubToolWithMaterial(Thing material) {

        Tool subTool = null;

        // subTools() builds a new array on each call. The first subtool whose functionality holds
        // the material wins.
        for (int i = 0; i < subTools().length; i++) {
            subTool = subTools()[i];

            if (subTool.functionality().hasMaterial(material)) {
                return subTool;
            }
        }

        return null;

    }

    /**
     * Bearbeitet Request, der ein Werkzeug schliessen will. Die Unterwerkzeuge, deren
     * Funktionalitaet der des Requests entspricht, werden geschlossen.
     * 
     * @param req
     *            Request
     */
    protected void handleCloseTool(reqCloseTool req) {

        Contract.requireNotNull(req, "req");
        Contract.require(!req.isHandled(), "request wasn't handled");

        // req is handled by current tool if it has a subtool,
        // that matches the functionality
        // TODO: req contains workPath instead of functionality
        Tool[] tools = subTools();
        for (int i = 0; i < tools.length; i++) {

            // Compares by identity. Every matching subtool is closed, not only the first; the
            // array is a snapshot, so removal in the loop is fine.
            if (tools[i].functionality() == req.toolFunctionality()) {

                req.setHandled();

                closeTool(tools[i]);

            }

        }

    }

    /**
     * Forward ReqStartThing to the parent. If the forwarded request is handled, then the request
     * itself is marked as handled, otherwise it is cancelled.
     * 
     * @param req
     *            forward ReqStartThing to the parent
     */
    protected void handleStartThing(ReqStartThing req) {
        // A new request with this tool as sender goes up the chain. Its outcome is mirrored onto
        // the original: handled or cancelled.
        ReqStartThing newRequest = new ReqStartThing(this, req.getThing());
        requestHandler().handle(newRequest);

        if (newRequest.isHandled())
            req.setHandled();
        else
            req.cancel();
    }

    /**
     * Adds the subtool and connects the IP hierarchy.
     * 
     * @param tool
     *            to be added
     * 
     * @pre tool not in subtool
     * @pre tool not null
     * @post tool in subtool
     * @see #removeSubTool(Tool)
     */
    protected final void addSubTool(Tool tool) {

        // The same tool cannot be added twice.
        Contract.require(!hasSubTool(tool), "has not SubTool");
        Contract.require(tool != null, "tool not null");

        _subTools.add(tool);

        doAddSubTool(tool);

        Contract.ensure(hasSubTool(tool), "has SubTool");

    }

    /**
     * Establish connection between "this" and the given subtool: the IP of the subtool is added to
     * the sub IPs of the IP of "this", if both are available.
     */
    protected void doAddSubTool(Tool tool) {

        Contract.requireNotNull(tool, "tool");

        if (tool instanceof ToolObject) {

            ToolInteraction ip = interaction();
            ToolInteraction subIp = ((ToolObject) tool).interaction();
            if (ip instanceof IpObject) {
                ((IpObject) ip).subIPs().add(subIp);
            }
        }

    }

    /**
     * Checks whether the tool is a subtool of this tool.
     * 
     * @param tool
     *            to be check
     * 
     * @pre tool not null
     * @return true if the tool is a subtool of this tool
     * @see #addSubTool(Tool)
     * @see #removeSubTool(Tool)
     */
    protected boolean hasSubTool(Tool tool) {

        Contract.require(tool != null, "tool not null");

        return _subTools.contains(tool);

    }

    /**
     * Removes the subtool. Disengage connection to subtool. Disconnect FP and IP hierarchy.
     * Unregister the subcontext.
     * 
     * @param tool
     *            to be removed
     * 
     * @pre tool in subtool
     * @pre tool not null
     * @post tool not in subtool
     * @see #addSubTool(Tool)
     */
    protected void removeSubTool(Tool tool) {

        Contract.requireNotNull(tool, "tool");
        Contract.require(hasSubTool(tool), "has subtool");

        _subTools.remove(tool);

        // TODO es ist nicht generisch, dass wir annehmen, dass es nur T's gibt, bei denen ein
        // Kontext existiert, auf den man einen Subkontext anmelden kann
        if (tool.hasContext()) {
            // The subtool's context is unregistered before its functionality and IP are detached.
            context().unregisterSubContext(tool.context());
        }

        ((ToolFunctionalityImpl) functionality()).removeSubFunctionality(tool.functionality());

        // Try to disconnect subIP from IP. Never disconnect, if "this" is not IP.
        ToolInteraction ip = interaction();
        ToolInteraction subIp = null;
        if (tool instanceof ToolObject) {
            subIp = ((ToolObject) tool).interaction();
        }
        if (ip instanceof IpObject) {
            ((IpObject) ip).subIPs().remove(subIp);
        }

        Contract.ensure(!hasSubTool(tool), "has not subtool");

    }

    /**
     * Passes a new GUIContext for this tool to be displayed by the main container
     */
    protected void setContext(GUIContext context) {
        Contract.require(context != null, "Context is not null");

        this._context = context;

        Contract.ensure(context() == context, "Context has successfully been set");

    }

    /**
     * Hook for subclasses to handle requests before the default handling in handle(Request).<br />
     * The default implementation does nothing.
     * 
     * @param req
     *            Request
     */
    protected void doHandle(Request req) {
    }

    protected GUIContext doContext(Tool subtool) {

        return _context;

    }

    /**
     * Ausfuehrer vom Elternwerkzeug uebernehmen, falls dessen Funktionalitaet ein FpObject ist.
     */
    protected final void uebernehmeAusfuehrer(Tool parentTool) {

        // The instanceof test already rules out null.
        if (parentTool != null && parentTool instanceof ToolObject) {

            ToolFunctionality parentFp = parentTool.functionality();

            if (parentFp instanceof FpObject) {

                ausfuehrerOfParentTool = ((FpObject) parentFp).getAusfuehrer();

            }

        }

    }

    /**
     * Creates functionality and interaction-design dynamically by class-names. The default
     * implementation with no parameters.
     */
    protected void doEquip() {

        try {

            // The Fp class needs a public constructor taking a RequestHandler. The GUI class needs
            // a public no-arg constructor and must be a Component. The Ip class needs a
            // constructor taking IAFContext and exactly the Fp class.
            Class fpClass = Class.forName(fpClassName());
            Class[] fpConstructorParameterTypes = { RequestHandler.class };
            Constructor fpConstructor = fpClass.getConstructor(fpConstructorParameterTypes);
            Object[] fpParameters = { this };
            FpObject fp = (FpObject) fpConstructor.newInstance(fpParameters);
            // Set before context and interaction, so the FpObject gets the Ausfuehrer and
            // description first.
            setFunctionality(fp);

            Class guiClass = Class.forName(guiClassName());
            IAFContext context = new WindowIAFContext(
            		(Component) guiClass.newInstance() );
            setContext(context);

            Class ipClass = Class.forName(ipClassName());
            Class[] ipConstructorParameterTypes = { IAFContext.class, fpClass };
            Constructor ipConstructor = ipClass.getConstructor(ipConstructorParameterTypes);
            Object[] ipParameters = { context, fp };
            setInteraction((IpObject) ipConstructor.newInstance(ipParameters));

        }
        catch (Exception ex) {

            // Failures are reported, not thrown. The tool then stays unequipped, and the ensure in
            // equip() fails.
            String msg = "Fehler bei der Default-Einrichtung des Werkzeugs " + this.getToolName();
            ExceptionManager.getManager().addAndShow(new DegRTException(msg, ex));

        }
    }

    /**
     * Creates functionality and interaction-design dynamically with parent tool.
     * 
     * @param parentTool
     *            parent tool
     */
    protected void doEquip(Tool parentTool) {

        try {

            Class fpClass = Class.forName(fpClassName());
            Class[] fpConstructorParameterTypes = { RequestHandler.class };
            Constructor fpConstructor = fpClass.getConstructor(fpConstructorParameterTypes);
            Object[] fpParameters = { this };
            FpObject fp = (FpObject) fpConstructor.newInstance(fpParameters);
            setFunctionality(fp);

            Class guiClass = Class.forName(guiClassName());
            // The subcontext is named after this tool and lives in the parent's context.
            IAFContext context = (((ToolObject) parentTool).getSubContext(name(), guiClass));
            setContext(context);

            Class ipClass = Class.forName(ipClassName());
            Class[] ipConstructorParameterTypes = { IAFContext.class, fpClass };
            Constructor ipConstructor = ipClass.getConstructor(ipConstructorParameterTypes);
            Object[] ipParameters = { context, fp };
            setInteraction((IpObject) ipConstructor.newInstance(ipParameters));

        }
        catch (Exception ex) {

            String msg = "Fehler bei der Default-Einrichtung des Werkzeugs " + this.getToolName();
            ExceptionManager.getManager().addAndShow(new DegRTException(msg, ex));

        }

    }

    /**
     * Remove functionality and interaction-design.
     */
    protected void doUnequip() {

        // The context is kept, so hasContext() stays true after unequip.
        _interaction = null;
        _functionality = null;
        ausfuehrerOfParentTool = null;

    }

    /**
     * Actions to be executed on start (e.g. play).
     */
    protected void doStart() {
    };

    /**
     * Actions to be executed on stop (e.g. pause).
     */
    protected void doStop() {
    };

    /**
     * Actions to be executed after show (e.g. drop).
     */
    protected void doAfterShow() {
    };

    /**
     * Returns null after reporting when the Fp class does not exist.
     */
    protected Class functionalityType() {

        try {

            return Class.forName(fpClassName());

        }
        catch (ClassNotFoundException ex) {

            String msg = "FP-Klasse " + fpClassName() + " nicht gefunden";
            ExceptionManager.getManager().addAndShow(new DegRTException(msg, ex));
            return null;

        }

    }

    /**
     * Returns the request handler.<br />
     * Default is the parent tool. Otherwise (main tool) use toolmanager.
     * 
     * @return the request handler
     * 
     * @pre equipped
     * @pre requestHandler not null
     */
    protected RequestHandler requestHandler() {

        // equip() has been called
        Contract.ensure(_requestHandler != null, "result not null");

        return _requestHandler;

    }

    /**
     * Gibt an, ob der Start des Werkzeugs erlaubt ist. Die Default-Implementierung erlaubt den
     * Start immer.
     * 
     * @param material
     *            zu bearbeitendes Material oder null
     * @return true if activation is allowed, false otherwise
     */
    protected boolean startErlaubt(Thing material) {

        return true;

    }

    /**
     * Prueft, ob ein anderes laufendes Werkzeug dieser Klasse das Material bereits bearbeitet, und
     * zeigt dieses gegebenenfalls an.
     * 
     * @param material
     *            zu bearbeitendes Material
     * @return true wenn ein anderes laufendes Werkzeug das mitgegebene Material bearbeitet
     */
    @Deprecated
    protected boolean wurdeGestartetMitMaterial(Thing material) {

        Contract.requireNotNull(material, "material");

        // Only running tools of exactly this class are checked. A match is shown and counts as
        // already started.
        Tool[] runningTools = ToolComponentManager.instance().runningTools(getClass());

        for (int i = 0; i < runningTools.length; i++) {

            if (runningTools[i] != this && runningTools[i].isEquipped()
                    && runningTools[i].functionality().hasMaterial(material)) {

                // Werkzeug soll in den Vordergrund
                runningTools[i].context().show();
                return true;

            }
        }

        return false;

    }

    /**
     * Wird aufgerufen, wenn das Starten des Werkzeugs nicht erlaubt ist.
     */
    protected void startAbbrechen() {

        ToolFunctionality fp = functionality();
        if (fp instanceof FpObject) {
            ((FpObject) fp).startWurdeAbgebrochen();
        }

        // The message is optional; without one the abort is silent apart from the functionality
        // callback.
        if (getStartAbbrechenMeldung() != null) {
            MeldungProzessorNG.verarbeiteMeldung(getStartAbbrechenMeldung(), null);

        }

    }

    /**
     * Fügt die Parameterquellen den übergebenen Konfiguration hinzu.
     * 
     * @param konfig
     *            Konfiguration, die die Ressourcen der Parameter verwalten soll.
     */
    protected void addParamSources(Konfig konfig) {

        konfig.addParamSource("DE.gardetro.jwam.tools.ToolsRes");

    }

    // internal

    private void init() {

        // Insertion order is kept, so subtools are stopped and unequipped in the order they were
        // added.
        _subTools = new LinkedList<Tool>();
        _isRunning = false;

    }

    private String fpClassName() {

        return getPackageName() + ".Fp" + getToolName();
    }

    private String ipClassName() {

        return getPackageName() + ".Ip" + getToolName();
    }

    private String guiClassName() {

        return getPackageName() + ".GUI" + getToolName();

    }

    private String getPackageName() {

        String className = getClass().getName();
        int index = className.lastIndexOf(".");

        return className.substring(0, index);
    }

    private String getToolName() {

        String className = getClass().getName();
        int index = className.lastIndexOf(".");
        String shortClassName = className.substring(index + 1);

        // The short class name must start with "Tool": ToolEdit gives "Edit".
        Contract.check(shortClassName.startsWith("Tool"), "className starts with Tool");

        return shortClassName.substring(4);
    }

    /**
     * Concludes the request. If a start was tried but the tool is not running, the tool is closed
     * and the request cancelled. Otherwise the functionality of the tool is set to the request and
     * the request is marked as handled.
     * 
     * @param req
     *            a reqCreateFunctionality
     * @param tool
     *            tool that has opened the functionality
     * @param startVersucht
     *            if the tool has been tried to start with material.
     */
    private void concludeRequest(reqCreateFunctionality req, Tool tool, boolean startVersucht) {
        // Start tried but refused: the new subtool is closed and the request cancelled. If no
        // start was tried, the request is handled without a running tool.
        if (startVersucht && !tool.isRunning()) {
            closeTool(tool);

            req.cancel();
        }
        else {
            ToolFunctionality toolFunctionality = tool.functionality();

            req.setFunctionality(toolFunctionality);
            req.setHandled();
        }
    }

    /**
     * Closes a subtool and removes it from the book-keeping.
     * 
     * @param tool
     */
    private void closeTool(Tool tool) {
        // Removed from the own bookkeeping before the ToolManager closes it.
        removeSubTool(tool);
        ToolManager.getInstance().closeTool(tool);

    }

    // components

    /**
     * Setzt die Funktionalitaet des Werkzeugs
     * 
     * @param functionality
     */
    protected void setFunctionality(ToolFunctionality functionality) {
        Contract.requireNotNull(functionality, "functionality");

        // The field is set first. toolDescription() below may read state that depends on it.
        _functionality = functionality;

        if (functionality instanceof FpObject) {

            ((FpObject) functionality).setAusfuehrer(ausfuehrerOfParentTool);
            ((FpObject) functionality).setToolDescription(toolDescription());

        }
    }

    /**
     * Liefert die Funktionalitaet des Werkzeugs
     * 
     * @pre eqipped
     * @return functionality
     */
    public ToolFunctionality functionality() {

        Contract.require(isEquipped(), "tool is equipped");
        Contract.ensureNotNull(_functionality, "_functionality");

        return _functionality;

    }

    /**
     * Liefert die Funktionalitaet des Werkzeugs ohne Vorbedingung.
     * 
     * @return functionality
     */
    protected ToolFunctionality internalFunctionality() {

        return _functionality;

    }

    /**
     * Setzt das aktuelle Interaktionsobjekt des Werkzeugs
     * 
     * @param interaction
     */
    protected void setInteraction(ToolInteraction interaction) {
        Contract.require(interaction != null, "interaction not null");

        _interaction = interaction;

    }

    /**
     * Liefert das aktuelle Interaktionsobjekt des Werkzeugs
     * 
     * @return interaction
     */
    protected ToolInteraction interaction() {

        return _interaction;

    }

    protected void setStartAbbrechenMeldung(String s) {

        startAbbrechenMeldung = Meldung.getWarnung(s);

    }

    protected void setStartAbbrechenMeldung(Meldung meldung) {

        startAbbrechenMeldung = meldung;

    }

    protected Meldung getStartAbbrechenMeldung() {

        return startAbbrechenMeldung;

    }

    /**
     * Created lazily. synchronized ensures a single Konfig, with param sources added once.
     */
    public synchronized Konfig getKonfig() {

        if (konfig == null) {

            konfig = KonfigFactory.getKonfig();
            addParamSources(konfig);

        }

        return konfig;

    }

    /**
     * Replaces the handler set by equip; isMainTool() follows the new value.
     */
    public void setRequestHandler(RequestHandler parent) {
        _requestHandler = parent;
    }

}
