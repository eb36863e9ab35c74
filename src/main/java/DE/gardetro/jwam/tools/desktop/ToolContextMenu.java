/*
 * Acts as a context-menu tool that works only as a sub-tool of another tool. doEquip(parentTool)
 * builds the functional part, wraps the parent's HotSpotContext in a ContextMenuIAFContext and
 * joins them with the interaction part. It also stores the parent as request handler, so every
 * request handed to this tool goes to the parent. Equipping without a parent fails its contract.
 */
package DE.gardetro.jwam.tools.desktop;

import DE.gardetro.jwam.tools.ToolObject;

import de.jwam.handling.thing.Thing;
import de.jwam.handling.toolconstruction.basicconstruction.Tool;
import de.jwam.handling.toolconstruction.basicconstruction.dvToolDescription;
import de.jwam.handling.toolconstruction.request.Request;
import de.jwam.handling.toolconstruction.request.RequestHandler;
import de.jwam.lang.contract.Contract;
import de.jwam.technology.guimanagement.GUIContext;
import de.jwamx.handling.desktop.HotSpotContext;
import de.jwamx.handling.desktop.contextmenu.ContextMenuIAFContext;

import java.util.Vector;

/**
 * Ein Tool eines Kontextmenues.
 * 
 */

public class ToolContextMenu extends ToolObject {

    /**
     * Set only by doEquip(parentTool); handle called before that would hit a null handler.
     */
    private RequestHandler _requestHandler;
    
    public static final String RCS_REVISION = "$Revision: 509642 $";
    
    protected Class functionalityType() {
        return FpContextMenu.class;
    }
    
    protected void doEquip() {
      // The check always fails, so this tool cannot be equipped on its own.
      Contract.check(false,"ToolContextMenu wird nur als Subtool verwendet");
    }
    
    protected void doEquip(Tool parentTool) { 
        FpContextMenu fp = new FpContextMenu(this);
        setFunctionality(fp);
        
        GUIContext parentContext = parentTool.context();
        // The parent tool's context must be a HotSpotContext, because the menu context is built
        // around it.
        Contract.check(parentContext instanceof HotSpotContext, "parent context of context menu is HotSpotContext");
        ContextMenuIAFContext menuContext = new ContextMenuIAFContext((HotSpotContext)parentContext);
        setContext(menuContext);
        
        IpContextMenu ip = new IpContextMenu (menuContext, fp);
        setInteraction(ip);       
        
        // Requests from the context menu are delegated upward to the parent tool from here on.
        _requestHandler = parentTool;
    }

    public void handle(Request request) {
       _requestHandler.handle(request);
    }
	
	public dvToolDescription toolDescription() {
	    Class thingClass = this.getClass();
	    // The description carries an empty icon and work name and only Thing as its aspect.
	    String icon      = "";
	    String toolPackage = "DE.gardetro.jwam.tools.desktop";
	    String workName  = "";
	    
	    Vector aspects = new Vector();
	    aspects.addElement(Thing.class);
	    
	    dvToolDescription td = 
	        dvToolDescription.Factory.instance()
	                                 .value(id(),
	                                        name(), 
	                                        thingClass,
	                                        icon, 
	                                        toolPackage,
	                                        aspects,
	                                        workName, 
	                                        functionalityType()
	                                        );
	    return td;
	}
}
