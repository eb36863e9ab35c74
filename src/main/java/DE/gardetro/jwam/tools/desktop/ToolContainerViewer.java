package DE.gardetro.jwam.tools.desktop;

import DE.gardetro.allg.Konfig;
import DE.gardetro.jwam.tools.ToolObject;

import de.jwam.handling.environment.Environment;
import de.jwam.handling.environment.Workspace;
import de.jwam.handling.thing.dvLocation;
import de.jwam.handling.toolconstruction.basicconstruction.Tool;
import de.jwam.handling.toolconstruction.basicconstruction.ToolImpl;
import de.jwam.handling.toolconstruction.basicconstruction.dvToolDescription;
import de.jwamx.technology.iafpf.guimanagement.IAFContext;

import java.util.Vector;

/**
 * Das Werkzeug verbindet die Fpart {@link FpContainerViewer} und den GUIContext {@link ContainerViewerContext},
 * die verwendet wird, wenn ein nicht weiter definerter Ordner geoefnet werden soll.
 */

public class ToolContainerViewer extends ToolObject {

  // Konstanten 
  //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  public static final String RCS_REVISION = "$Revision: 509642 $";

  // globale Methoden 
  //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  /**
   * Startet das Werkzeug.
   * <p><strong>Seiteneffekte:</strong></p>
   * <ul>
   * <li>Darstellung des ContainerViewer</li>
   * </ul>
   */
  public static void main(String[] args) {
    // Runs the viewer as a standalone tool through ToolImpl.doMain.
    ToolImpl.doMain(args, new ToolContainerViewer());
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  // Konstruktor
  //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  public ToolContainerViewer() {
    super("ContainerViewer");
  }

	/**
	 * The generic folder viewer may be opened with no material given; it then shows the
	 * environment's workspace.
	 */
	public boolean canStartWithoutMaterial() {
		return true;
	}

	public void start() {
		start(Environment.instance().workspace(), (dvLocation) dvLocation.Factory.instance().defaultValue());
	}

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  // Erzeugen und Bekanntmachen der Tool-Beschreibung
  //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  /**
   * Liefert die <code>dvToolDescription</code>, die dieses Tool beschreibt.
   * Mit Hilfe der <code>dvToolDescription</code> kann man das Tool anlegen.
   * @return  Die <code>dvToolDescription</code> dazu.
   */
  public dvToolDescription toolDescription() {
    // Werte setzen
    Class thingClass = this.getClass();
    // Both the icon and the work name are read from the tool's Konfig. This class adds
    // ContainerRes to it in addParamSources.
    String icon = getKonfig().getParam("Image.ContainerViewer");
    String toolPackage = "DE.gardetro.jwam.tools.desktop";
    String workName = getKonfig().getParam("Workname.ContainerViewer");

    Vector aspects = new Vector();
    // Workspace is the only aspect listed in the description.
    aspects.addElement(Workspace.class);

    // toolDescription zurueckgeben
    return dvToolDescription.Factory.instance().value(id(),name(), thingClass,icon, toolPackage, aspects,workName, functionalityType());
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  // Equip und Start des Tools
  //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  /**
   * Erzeugt alle Objekte, die dieses Werkzeug zum Ausfuehrungen seiner Aufgabe braucht.
   * <p><strong>Seiteneffekte:</strong></p>
   * <ul>
   * <li>func, context und interaction wurden erzeugt.</li>
   * </ul>
   */
  protected void doEquip() {
    // The context has to be set before the interaction, because the interaction is built from
    // context() cast to IAFContext. A context that is not an IAFContext fails with a
    // ClassCastException.
    FpContainerViewer fp = new FpContainerViewer(this);
    setFunctionality(fp);
    setContext(new ContainerViewerContext());
    setInteraction(new IpContainerViewer((IAFContext) context(), fp));
  }
  
  /**
   * As a subtool this viewer equips nothing, unlike the Papierkorb and Werkzeugkasten viewers,
   * which delegate to doEquip().
   */
  protected void doEquip(Tool parentTool) {
  }

	/**
	 * This must match the FpContainerViewer created in doEquip, and it is passed into the tool
	 * description.
	 */
	protected Class functionalityType() {
		return FpContainerViewer.class;
	}
	
	/**
	 * The same resource source is used by all three container viewers.
	 */
	protected void addParamSources(Konfig konfig) {
		konfig.addParamSource("DE.gardetro.jwam.tools.desktop.ContainerRes");
	}
}
