/*
 * Starts, equips and closes tools in answer to framework requests, dispatching each request by its
 * type to a private handler that marks it handled or cancelled. Creating, finding and listing
 * tools is delegated to the ToolComponentManager singleton. A tool is always equipped before it is
 * started, and on close it is stopped before it is unequipped. Failures to start are reported as
 * warnings whose texts come from a lazily loaded Konfig. A single instance is kept in the
 * DegEnvironment and reached through getInstance.
 */
package DE.gardetro.jwam.tools;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.util.DegEnvironment;
import DE.gardetro.util.meldung.MeldungProzessorNG;

import de.jwam.handling.thing.Thing;
import de.jwam.handling.thing.dvLocation;
import de.jwam.handling.toolconstruction.basicconstruction.Tool;
import de.jwam.handling.toolconstruction.basicconstruction.ToolComponentManager;
import de.jwam.handling.toolconstruction.basicconstruction.dvToolDescription;
import de.jwam.handling.toolconstruction.basicconstruction.reqCloseTool;
import de.jwam.handling.toolconstruction.basicconstruction.reqCreateTool;
import de.jwam.handling.toolconstruction.request.Request;
import de.jwam.handling.toolconstruction.request.RequestHandler;
import de.jwam.lang.contract.Contract;

public class ToolManager implements RequestHandler {

   private Konfig konfig; 
   public static final String RCS_REVISION = "$Revision: 509642 $";

   /**
    * The request must be non-null and not yet handled. A request of any other type is left neither
    * handled nor cancelled.
    */
   public void handle(Request request) {
      Contract.requireNotNull( request, "request" );
      Contract.require( !request.isHandled(), "request not handled " + request );
      
      if( request instanceof ReqStartThing ) {
         handleStartThingRequest( (ReqStartThing) request );
      }
      else if( request instanceof reqCreateTool ) {
         handleCreateToolRequest( (reqCreateTool) request );
      }
      else if( request instanceof reqCloseTool ) {
         handleCloseRequest( (reqCloseTool) request );
      }
      else if( request instanceof ReqCloseAllTools ) {
         handleCloseAllRequest( (ReqCloseAllTools) request );
      }
   }

   /**
    * Uses the protected overload with no location and drops its boolean result.
    */
   public void startThing( Thing thing ) {
      Contract.requireNotNull( thing, "thing" );
      startThing( thing, null );
   }

   public void startToolWithMaterial( Tool tool, Thing material, dvLocation location ) {
      Contract.requireNotNull( tool, "tool" );
      Contract.requireNotNull( material, "material" );
      
      // The given tool only supplies the class: a fresh instance of that class is created and
      // started, not the passed one.
      Tool newTool = ToolComponentManager.instance().newTool( tool.getClass() );
      // The version is settled before equipping, so equip and start see the material's version.
      determineVersion( material, newTool );
      
      if( !newTool.isEquipped() ) {
         newTool.equip();
      }

      if( !newTool.isRunning() ) {
         newTool.start( material, location );
      }
   }

  public boolean existsToolForMaterial( Thing aspect ) {
     return ToolComponentManager.instance().existsTool( aspect );
   }

   public Tool preferredToolForMaterial( Thing thing ) {
     return ToolComponentManager.instance().preferredToolForMaterial( thing );
   }

   /**
    * Looks up the tool description registered for the thing and returns the functionality type it
    * names.
    */
   public Class preferredFunctionalityForMaterial( Thing thing ) {
      return ((dvToolDescription.Factory) dvToolDescription.Factory.instance()).valueForAspect( thing ).functionalityType();
   }

   public void equipSubtool( Tool parentTool, Tool subTool, Thing material ) {
      determineVersion( material, subTool );
      
      // The parent must be a ToolObject, or the cast on the next line throws ClassCastException.
      subTool.equip( parentTool );      
      ((ToolObject) parentTool).addSubTool( subTool );
   }
   
   public boolean isToolStartedWithMaterial( Tool tool, Thing material ) {
      Contract.requireNotNull( material, "material" );
      
      // Only other running tools of the same class count. The first equipped one that already
      // holds the material is brought to the front, and the method returns true.
      for( Tool t : ToolComponentManager.instance().runningTools(tool.getClass() ) ) {
         if(    t != tool
             && t.isEquipped()
             && t.functionality().hasMaterial( material ) ) {
            
            flipToolToTop( t );
            return true;
         }
      }
      return false;
   }

   public boolean startSubtool( Tool parentTool, Tool subTool ) {
      return startSubtoolWithMaterial( parentTool, subTool, null );
   }
   
   public boolean startSubtoolWithMaterial( Tool parentTool, Tool subTool, Thing material ) { 
      Contract.requireNotNull( parentTool, "parentTool" );
      Contract.requireNotNull( subTool, "subTool" );
      
      // Uses the environment instance rather than this, so that instance's equipSubtool applies.
      getInstance().equipSubtool( parentTool, subTool, material );
      // With material, the subtool starts on it. Without material, it starts bare only if it may
      // do so or already has material. A subtool that is already running yields false.
      if(    !subTool.isRunning()
          && material != null ) {
         
         subTool.start( material, null );
         return true;
      }

      if(    !subTool.isRunning()
          && (   subTool.canStartWithoutMaterial()
              || subTool.hasMaterial() ) ) {
             
          subTool.start();
          return true;
      }
      return false;
   }

   protected void flipToolToTop( Tool t ) {
      t.context().show();
   }
   
   /**
    * A Tool that can start without material gets a new instance of its class, provided the
    * component manager still allows creating one. A Tool that needs material is not routed to the
    * material path and ends at the no-tool warning. Any other thing starts its preferred tool, if
    * one exists.
    */
   protected boolean startThing( Thing thing, dvLocation location ) {      
      Contract.requireNotNull( thing, "thing" );
      
      if( thing instanceof Tool ) {
         Tool tool = (Tool) thing;
         
         if( tool.canStartWithoutMaterial() ) {
            if( !ToolComponentManager.instance().canCreateTool( tool.getClass() ) ) {                  
              MeldungProzessorNG.warnung( getKonfig().getParam( "Warnung.ToolNichtMehrVerfuegbar" ) );
                return false;
            }
            
            startTool( ToolComponentManager.instance().newTool( tool.getClass() ) );
            return true;
         }
      }
      else if( existsToolForMaterial( thing ) ) {
         Tool tool = preferredToolForMaterial( thing );
         startToolWithMaterial( tool, thing, location );
         return true;
      }

      MeldungProzessorNG.warnung( getKonfig().getParam( "Warnung.KeinTool" ) );
      return false;
   }

   public void startTool( Tool tool ) {
      Contract.requireNotNull( tool, "tool" );
      // Equip and start are each skipped if already done, so repeated calls are harmless.
      Contract.require( tool.canStartWithoutMaterial(), "tool can start without material" );
      
      if( !tool.isEquipped() ) {
         tool.equip();
      }

      if( !tool.isRunning() ) {
         tool.start();
      }
   }

   /**
    * Hook that allows every start here; subclasses can refuse based on sender or thing.
    */
   protected boolean canStartNewTool( Object sender, Thing thing ) {
      return true;
   }

   /**
    * Tries to close running main ToolObjects that are not permanently opened. Because the close is
    * evaluated before the accumulated result, every candidate is tried even after a refusal. For
    * example, with three tools where the second refuses, all three are asked and the method
    * returns false.
    */
   protected boolean closeTools() {  
      boolean result = true;
      for( Tool t : ToolComponentManager.instance().runningTools() ) {
         if(    t instanceof ToolObject 
             && t.isRunning()
             && ((ToolObject) t).isMainTool()
             && !isPermanentlyOpenedTool( t )  ) {
            
            result = ((ToolObject) t).tryToCloseExternal() && result;
         }
      }
      return result;
   }
   
   protected boolean isPermanentlyOpenedTool( Tool tool ) {
      return tool instanceof PermanentlyOpenedTool;
   }
   
   private void handleStartThingRequest( ReqStartThing request ) {
      Contract.requireNotNull( request, "request" );
      
      // Handled only when the hook allows the start and startThing succeeds. The request's own
      // location is not passed on.
      if(    canStartNewTool( request.sender(), request.getThing() )
          && startThing( request.getThing(), null ) ) {
         
         request.setHandled();
      }
      else {
         request.cancel();
      }
   }

   private void handleCreateToolRequest( reqCreateTool request ) {
      Contract.requireNotNull( request, "request" );
      // Tool and material must be non-null, as startToolWithMaterial requires. The request is
      // marked handled whenever that call returns.
      startToolWithMaterial(
         request.tool(), request.material(), request.materialLocation() );
      request.setHandled();
   }

   private void handleCloseRequest( reqCloseTool request ) {
      Contract.requireNotNull( request, "request" );
      
      // Cancelled when no functionality is given or no tool exists for it.
      if(    request.toolFunctionality() != null
          && ToolComponentManager.instance().existsTool( request.toolFunctionality() ) ) {
         
         Tool tool = ToolComponentManager.instance().tool( request.toolFunctionality() );
         closeTool( tool );
         request.setHandled();
      }
      else {
         request.cancel();
      }
   }

   private void handleCloseAllRequest( ReqCloseAllTools request ) {
      // Handled only if every attempted close succeeded.
      if( closeTools() ) {
         request.setHandled();
      }
      else {
         request.cancel();
      }
   }

   protected void closeTool( Tool tool ) {
      Contract.requireNotNull( tool, "tool" );
      if( tool.isRunning() ) {
         tool.stop();
      }

      // If stop leaves the tool running, it stays equipped.
      if( !tool.isRunning() && tool.isEquipped() ) {
         tool.unequip();
      }
   }

   protected void determineVersion( Thing material, Tool tool ) {
      // Only versionable tools with a known material get a version; all other cases do nothing.
      if(    tool instanceof VersionableTool
          && material != null ) {
         
         ((VersionableTool) tool).determineVersion( material );
      }
   }
   
   /**
    * Synchronized so that concurrent first calls create only one instance. The lookup afterwards
    * expects the new object to be stored under this class name.
    */
   public synchronized static ToolManager getInstance() {
      DegEnvironment env = DegEnvironment.getEnv();
      if( env.getEnvObject( ToolManager.class.getName() ) == null ) {
          env.addEnvObject( new ToolManager() );
      }
      return (ToolManager) env.getEnvObject( ToolManager.class.getName() );
   }
   
   protected Konfig getKonfig() {
      // Loads the resource configuration on first use and reuses it afterwards.
      if( konfig == null ) {
         konfig = KonfigFactory.getKonfig( "DE.gardetro.jwam.tools.ToolsRes" );
      }
      return konfig;
   }

}
