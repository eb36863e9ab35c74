package DE.gardetro.jwam.tools.desktop;

import DE.gardetro.allg.Konfig;
import DE.gardetro.jwam.tools.ToolObject;

import de.jwam.handling.toolconstruction.basicconstruction.Tool;
import de.jwam.handling.toolconstruction.basicconstruction.dvToolDescription;
import de.jwamx.technology.iafpf.guimanagement.IAFContext;

import java.util.Vector;

/**
 * Das Werkzeug verbindet die Fpart {@link FpContainerViewer} und den GUIContext {@link PapierkorbViewerContext},
 * die verwendet wird, wenn der Papierkorb gestartet wird.
 * 
 */
public class ToolPapierkorbViewer extends ToolObject {

  // Konstanten 
  //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  public static final String RCS_REVISION = "$Revision: 509642 $";

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  // Konstruktor
  //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  public ToolPapierkorbViewer() {
    super("PapierkorbViewer");
  }

	public boolean canStartWithoutMaterial() {
		// Unlike the other viewers, this one cannot start without material; it needs a Papierkorb.
		return false;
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
    // Always uses the empty-basket image, whatever the basket holds.
    String icon = getKonfig().getParam("Image.PapierkorbLeer");
    String toolPackage = "DE.gardetro.jwam.tools.desktop";
    String workName = getKonfig().getParam("Workname.PapierkorbViewer");

    Vector aspects = new Vector();
    // Papierkorb is the only aspect, which matches the material this viewer needs.
    aspects.addElement(Papierkorb.class);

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
    // Uses the same Fp as the container viewer; only the context and the Ip differ. The context is
    // set first, because the Ip is built from context().
    FpContainerViewer fp = new FpContainerViewer(this);
    setFunctionality(fp);
    setContext(new PapierkorbViewerContext());
    setInteraction(new IpPapierkorbViewer((IAFContext) context(), fp));
  }

  /**
   * Equipping as a subtool ignores the parent and builds the same parts as a standalone start.
   */
  protected void doEquip(Tool parentTool) { doEquip();
  }

	protected Class functionalityType() {
		return FpContainerViewer.class;
	}
	
	/**
	 * Uses the same resource source as the container viewer, so the same keys can be resolved.
	 */
	protected void addParamSources(Konfig konfig) {
		konfig.addParamSource("DE.gardetro.jwam.tools.desktop.ContainerRes");
	}
}
