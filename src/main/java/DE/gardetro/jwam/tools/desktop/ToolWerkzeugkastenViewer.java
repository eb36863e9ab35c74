package DE.gardetro.jwam.tools.desktop;

import DE.gardetro.allg.Konfig;
import DE.gardetro.jwam.tools.ToolObject;

import de.jwam.handling.thing.dvLocation;
import de.jwam.handling.toolconstruction.basicconstruction.Tool;
import de.jwam.handling.toolconstruction.basicconstruction.dvToolDescription;
import de.jwamx.technology.iafpf.guimanagement.IAFContext;

import java.util.Vector;

/**
 * Das Werkzeug verbindet die Fpart {@link FpContainerViewer} und den GUIContext {@link WerkzeugkastenViewerContext},
 * die verwendet wird, wenn der Werkzeugkasten gestartet wird.
 * 
 */

public class ToolWerkzeugkastenViewer extends ToolObject {

  // Konstanten 
  //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  public static final String RCS_REVISION = "$Revision: 509642 $";

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  // Konstruktor
  //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  public ToolWerkzeugkastenViewer() {
    super("WerkzeugkastenViewer");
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
    String icon = getKonfig().getParam("Image.WerkzeugkastenViewer");
    String toolPackage = "DE.gardetro.jwam.tools.desktop";
    // workName is passed both as the description's name and as its work name, so here the
    // configured text takes the place of name().
    String workName = getKonfig().getParam("Workname.WerkzeugkastenViewer");

    Vector aspects = new Vector();
    aspects.addElement(Werkzeugkasten.class);

    // toolDescription zurueckgeben
    return dvToolDescription.Factory.instance().value(id(),workName, thingClass,icon, toolPackage, aspects,workName, functionalityType());
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  // Equip und Start des Tools
  //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  /**
   * Startet das Werkzeug mit dem Singleton des Werkzeugschranks als Material.
   * <p><strong>Seiteneffekte:</strong></p>
   * <ul>
   * <li>Darstellung des Werkzeugkasten.Viewers</li>
   * </ul>
   */
  public void start() {
    // Equips only on the first call, so start() can be called repeatedly without rebuilding the
    // parts.
    if (!isEquipped()) {
      equip();
    }
    // Always opens the Werkzeugschrank singleton at the default location.
    start(Werkzeugschrank.instance(), (dvLocation) dvLocation.Factory.instance().defaultValue());
  }

	public boolean canStartWithoutMaterial() {
		// Returns true because start() supplies the material itself.
		return true;
	}

  /**
   * Erzeugt alle Objekte, die dieses Werkzeug zum Ausfuehrungen seiner Aufgabe braucht.
   * <p><strong>Seiteneffekte:</strong></p>
   * <ul>
   * <li>func, context und interaction wurden erzeugt.</li>
   * </ul>
   */
  protected void doEquip() {
    FpContainerViewer fp = new FpContainerViewer(this);
    setFunctionality(fp);
    setContext(new WerkzeugkastenViewerContext());
    // The context must be set before the Ip, which is built from context() cast to IAFContext.
    setInteraction(new IpWerkzeugkastenViewer((IAFContext) context(), fp));
  }

  /**
   * The parent tool is ignored; the viewer equips as it does standalone.
   */
  protected void doEquip(Tool parentTool) { doEquip();
  }

	protected Class functionalityType() {
		return FpContainerViewer.class;
	}
	
	protected void addParamSources(Konfig konfig) {
		konfig.addParamSource("DE.gardetro.jwam.tools.desktop.ContainerRes");
	}
}
