/*
 * Runs a tool as one modal step: it equips and starts the tool, reads the first material the
 * functionality holds, then stops and unequips it. Close requests only hide the context instead of
 * closing the tool.
 */
package DE.gardetro.jwam.tools;

import de.jwam.handling.thing.Thing;
import de.jwam.handling.thing.dvLocation;
import de.jwam.handling.toolconstruction.basicconstruction.reqCloseTool;
import de.jwam.handling.toolconstruction.request.Request;
import de.jwam.lang.contract.Contract;

import java.awt.Point;

@Deprecated
public abstract class ModalTool extends ToolObject {
  
  
  public ModalTool() {
    super();
  }
  
  public ModalTool(String name) {
    super(name);
  }
  
  
  /**
   * The tool is started without material. The first material held afterwards, if any, is released
   * with unuseMaterial before stop and then returned; otherwise the result is null.
   */
  public Thing modalAbarbeiten() {
    equip();
    
    start();
    
    Thing material = null;
    if (functionality().materials().length > 0) {
      material = functionality().materials()[0];
      functionality().unuseMaterial(material);
    }
    
    stop();
    unequip();
    
    return material;
  }
  
  /**
   * The tool is started on the given material at the default location. The first held material is
   * returned without being released, or null if there is none.
   */
  public Thing modalAbarbeiten(Thing material) {
    Contract.requireNotNull(material, "material");
    
    equip();
    
    start(material, (dvLocation)dvLocation.Factory.instance().defaultValue());
    
    Thing result = null;
    if (functionality().materials().length > 0) {
      result = functionality().materials()[0];
    }
    
    stop();
    unequip();
    
    return result;
  }
  
  
  public boolean isEquipped() {
    return internalFunctionality() != null;
  }
  
  public boolean isMainTool() {
    return false;
  }
  
  
  /**
   * An unhandled close request hides the context and is marked handled; any other request is
   * ignored here.
   */
  protected void doHandle(Request req) {
    if (req instanceof reqCloseTool) {
      if (!req.isHandled()) {
        context().hide();
        req.setHandled();
      }
    }
  }
  
  
  public void setPosition(Point p) {
    position = p;
  }
  
  public Point getPosition() {
    return position;
  }
  
  
  public static final String RCS_REVISION = "$Revision: 351442 $";
  
  private Point position;
}
