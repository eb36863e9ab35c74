package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.allg.Konfig;
import DE.gardetro.jwam.gui.interaction.IfActivator;
import DE.gardetro.util.gui.ImageFactory;

import de.jwam.lang.contract.Contract;
import de.jwamx.technology.iafpf.interaction.ifDrop;
import de.jwamx.technology.iafpf.interaction.ifTextDisplay;
import de.jwamx.technology.iafpf.swingpf.pfJButton;

import javax.swing.ImageIcon;

/**
 * Ein Toolbar-Button, wie er für iafpf benötigt wird.
 * <br>
 * Die Eigenschaften und das Icon werden ber die allg.Konfig.properties bestimmt.
 * <br>
 * <br>
 */
public class PfToolbarButton extends pfJButton implements IfActivator {

    private boolean berechtigt;
    private Konfig konfig;

    public static final String RCS_REVISION = "$Revision: 509642 $";

    /**
     * Erzeugt den Button ohne irgendeine Eigenschaft.
     */
    public PfToolbarButton() {
    }

    /**
     * Konstruktor, rechte werden ignoriert. isBerechtigt auf true gesetzt.
     * @param konfigNEW  setKonfig(konfigNEW)
     */
    public PfToolbarButton(Konfig konfigNEW) {
        this.setKonfig(konfigNEW);
        setBerechtigt(true);
    }

    /**
     * IfActivator-Methode
     * @param flag  ist die Berechtigung nicht vorhanden, bleibt der Button deaktiviert.
     */
    public void setEnabled(boolean flag) {
        // The button is enabled only when flag is true and berechtigt is set. Changing berechtigt
        // afterwards does not update the current state.
        super.setEnabled(flag && isBerechtigt());
    }

    /**
     * Bestimmt Icon und Tooltip anhand der Einträge NAME + .Icon und NAME + .ToolTip in der Konfig.
     * @param itemName ist der Name, der die Einträge für Icon und Tooltip bestimmt.
     */
    public void setValue(String itemName) {
        Contract.require(itemName != null, "itemName != null");
        Contract.require(konfig != null, "setValue() nur möglich, wenn konfig != null");
		
		String imageName = konfig.getParam(itemName + ".Icon");
		setIcon(new ImageIcon(ImageFactory.instance().imageNotNull(imageName)));
		
		String toolTip = konfig.getParam(itemName + ".ToolTip");
		// An empty tooltip entry leaves any earlier tooltip unchanged.
		if(toolTip.length() > 0) setToolTipText(toolTip);
    }

    /**
     * Gibt den Namen des Interface zurück, das durch ifType bezeichnet wird.
     * Diese Methode wird von Software-Bausteinen benutzt, die diese
     * pfXX-Komponente unter einem anderen Namen ansprechen wollen.
     */
    public String ifName(final Class ifType) {
        Contract.require(ifType != null, this, "ifType not null");
        Contract.require(ifType.isAssignableFrom(this.getClass()), this, "this is instance of: " + ifType.getName());

        String result = null;
        // The checks run in sequence and a later match overwrites an earlier one. A type above
        // several interfaces gets the drop name first, then the text name, then the activator
        // name. The class itself matches none, and the ensure fails.
        if (ifType.isAssignableFrom(IfActivator.class)) {result = this.getActivatorName();}
        if (ifType.isAssignableFrom(ifTextDisplay.class)) {result = this.getTextDisplayName();}
        if (ifType.isAssignableFrom(ifDrop.class)) {result = this.getDropName();}
        Contract.ensure(result != null, this, "result not null");

        return result;
    }

    private boolean isBerechtigt() {
        return berechtigt;
    }

    public void setBerechtigt(boolean berechtigt) {
        this.berechtigt = berechtigt;
    }

    public void setKonfig(Konfig konfig) {
        this.konfig = konfig;
    }
}
