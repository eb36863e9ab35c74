/*
 * Tracks which started tools are shown on their own and notifies listeners when that changes.
 * Tools that are started with or without material, or as subtools, are pushed onto a stack unless
 * their context is marked as embedded. Closing a tool also removes its non-embedded subtools from
 * the stack and then shows whatever tool is on top. Bringing a main or non-embedded tool to the
 * front moves it to the top of the stack. Each change to the stack is reported to the registered
 * ToolStackListeners.
 */
package DE.gardetro.jwam.tools;

import DE.gardetro.jwam.gui.ExtendedIAFContext;

import de.jwam.handling.thing.Thing;
import de.jwam.handling.thing.dvLocation;
import de.jwam.handling.toolconstruction.basicconstruction.Tool;
import de.jwam.handling.toolconstruction.basicconstruction.ToolComponentManager;
import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.dvIdentificator;

import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public class WebToolManager extends ToolManager
{
  public static final String RCS_REVISION = "$Revision: 318812 $";

  /**
   * Only the class of the given tool is used: a fresh instance is created and started with the
   * material. It is pushed onto the stack only if it is still running after start.
   */
  public void startToolWithMaterial(Tool tool, Thing material, dvLocation loc)
  {
    Contract.requireNotNull(tool, "tool");
    Contract.requireNotNull(material, "material");
    Tool newTool = ToolComponentManager.instance().newTool(tool.getClass());

    determineVersion(material,newTool);

    if( ! newTool.isEquipped() )
    newTool.equip();

      if( ! newTool.isRunning() )
      {
        newTool.start(material, loc);
      
        if( newTool.isRunning() )
        {
          addToolToStack(newTool); 
        }
      }
  }

  /**
   * Searches the running tools for the id and does nothing if none matches. Tools that are not
   * ToolObjects are skipped, and so are embedded subtools.
   */
  public void flipToTop(dvIdentificator toolId)
  {
    for( Tool t : ToolComponentManager.instance().runningTools() )
    {
      if(t.id().equals(toolId))
      {
        if(!(t instanceof ToolObject))
          return;
        if(! ((ToolObject) t).isMainTool())
        {
          if(isToolEmbedded(t))
            return;
        }
        flipToolToTop(t);
        return;
      }
    }
  }
    
  public void addToolStackListener(ToolStackListener l)
  {
    toolStackListenerList.add(l);
  }
  
  public void removeToolStackListener(ToolStackListener l)
  {
    toolStackListenerList.remove(l);
  }
  
  /**
   * An embedded subtool gets no stack entry of its own, so a later flip on it goes to the
   * superclass.
   */
  public boolean startSubtoolWithMaterial(Tool parentTool, Tool subTool, Thing material)
  {
    if(!super.startSubtoolWithMaterial(parentTool,subTool,material))
      return false;
    
    if(!isToolEmbedded(subTool))
      addToolToStack(subTool);
    
    return true;
  }
    
  /**
   * Unlike startToolWithMaterial, this starts the given instance itself. The contract rejects
   * tools that need material.
   */
  public void startTool(Tool tool)
  {
    Contract.requireNotNull(tool, "tool");
    Contract.require(tool.canStartWithoutMaterial(),"tool can start without material");

    if( ! tool.isEquipped() )
      tool.equip();

    if( ! tool.isRunning() )
    {
      tool.start();

      if( tool.isRunning() )
      {
        addToolToStack(tool);
      }
    }
  }

  /**
   * schliesst alle laufenden Tools (ausser permanent geoeffneten Tools)
   */
  protected boolean closeTools()
  {
    // The &= lets every eligible tool get its close attempt even after an earlier one refused. The
    // result is false if any of them refused.
    boolean result = true;
        
    for( Tool t : ToolComponentManager.instance().runningTools() )
    {
      if(t instanceof ToolObject)
      {
        if(t.isRunning() &&((ToolObject) t).isMainTool() && !isPermanentlyOpenedTool(t))
          result &= ((ToolObject) t).tryToCloseExternal();
      }
    }
        
    return result;
  }
  
  /**
   * Stoppt und deaktiviert ein Tool, entfernt es samt seinen Subtools vom Stack
   * und zeigt danach das oberste Tool des Stacks an.
   */
  protected void closeTool(Tool tool)
  {
    Contract.requireNotNull(tool, "tool");
    
    if( tool.isRunning() )
      tool.stop();

    // Stack cleanup happens only if stop really ended the tool, so a tool that refused to stop
    // keeps its stack entries.
    if(!tool.isRunning() && tool.isEquipped())
    {
      tool.unequip();
      clearSubtoolsFromStack(tool);
      if(!isToolEmbedded(tool))
        removeToolFromStack(tool);
      // This runs after the removals, so the tool brought to the front is never one that is being
      // closed.
      showLastStackTool();
    }
  }
  
  /**
   * Liefert, ob der Context des Tools als eingebettet markiert ist.
   * Eingebettete Tools liegen nicht eigenstaendig auf dem Stack.
   */
  private boolean isToolEmbedded(Tool subTool)
  {
    // The tool's context must be an ExtendedIAFContext, or the cast throws ClassCastException.
    return ((ExtendedIAFContext) subTool.context()).isEmbedded();
  }

  
  /**
   * Fuegt ein neues Tool an den Anfang des Stacks (Front)
   */
  public void addToolToStack(Tool newTool)
  {
    Contract.require(!toolStack.contains(newTool),"Werkzeug ist nicht auf dem Stack vorhanden");
    // Stack.add appends at the end, which is the element peek returns, so the new tool becomes the
    // top.
    toolStack.add(newTool);
    fireToolAdded(newTool);
  }


  /**
   * Entfernt das angegebene Tool aus dem Stack.
   */
  private void removeToolFromStack(Tool tool)
  {
    // The contract fails for a tool that is not on the stack, so callers check isToolEmbedded
    // first.
    Contract.require(toolStack.contains(tool), "Werkzeug "+tool.getClass().getName()+" ist auf dem Stack vorhanden");
    toolStack.remove(tool);
    fireToolRemoved(tool);
  }
  
  /**
   * Zeigt das aktuell zuoberst liegende Tool des Stacks.
   */
  private void showLastStackTool()
  {
    // An empty stack shows nothing.
    if(!toolStack.isEmpty())
    {
      flipToolToTop(toolStack.peek());
    }
  }
  
  /**
   * Entfernt rekursiv die nicht eingebetteten Subtools des Tools aus dem Stack.
   */
  private void clearSubtoolsFromStack(Tool tool)
  {
    for(Tool subtool : tool.subTools())
    {
      // Recursion happens first, so grandchildren are removed before their parent. An embedded
      // subtool is still searched for non-embedded descendants.
      clearSubtoolsFromStack(subtool);
      if(!isToolEmbedded(subtool))
        removeToolFromStack(subtool);
    }
  }

  /* Flippt das Tool in den Vordergrund (selbst wenn es ein Subtool ist). Das laeuft ueber den Stack.
   */
  protected void flipToolToTop(Tool tool)
  {
    // The cast requires a ToolObject. Example: with the stack [A,B,C] and C on top, flipping A
    // gives [B,C,A]. A is then shown and the listeners are notified.
    if(((ToolObject) tool).isMainTool() || !isToolEmbedded(tool))
    {
      Contract.require(toolStack.contains(tool), "Werkzeug ist auf dem Stack vorhanden");
      if(!toolStack.peek().equals(tool))
      {
        toolStack.remove(tool);
        toolStack.push(tool);
      }
      tool.context().show();
      fireToolFlippedToTop(tool);
    }
    else
      super.flipToolToTop(tool);
  }

  private void fireToolAdded(Tool tool)
  {
    // Listeners are called in registration order, and a listener registered twice is called twice.
    // Adding or removing listeners during a callback makes the LinkedList iterator throw
    // ConcurrentModificationException.
    for(ToolStackListener l : toolStackListenerList)
    {
      l.toolAdded(tool);
    }
  }
  
  private void fireToolRemoved(Tool tool)
  {
    for(ToolStackListener l : toolStackListenerList)
    {
      l.toolRemoved(tool);
    }
  }
  
  private void fireToolFlippedToTop(Tool tool)
  {
    for(ToolStackListener l : toolStackListenerList)
    {
      l.toolFlippedToTop(tool);
    }
  }
  
  /**
   * The last element is the top, as returned by peek. It holds main tools and non-embedded tools
   * only.
   */
  private final Stack<Tool> toolStack = new Stack<Tool>(); 
  private final List<ToolStackListener> toolStackListenerList = new LinkedList<ToolStackListener>();
}
