package DE.gardetro.jwam.tools.desktop;

import de.jwam.handling.thing.dvThingDescription;
import de.jwam.lang.contract.Contract;

/**
 * Der Papierkorb des Desktops: ein Ordner namens "Papierkorb", dessen Symbol
 * zeigt, ob er leer oder voll ist.
 */
public class Papierkorb extends Ordner {

    public static final String RCS_REVISION = "$Revision: 1 $";
    private static final long serialVersionUID = 1L;

    public Papierkorb() {
        super("Papierkorb");
    }

    /**
     * Beschreibung mit dem Symbol <code>Image.PapierkorbLeer</code> bzw.
     * <code>Image.PapierkorbVoll</code>.
     */
    public dvThingDescription thingDescription() {
        String image = getKonfig().getParam(count() == 0 ? "Image.PapierkorbLeer" : "Image.PapierkorbVoll");
        dvThingDescription result =
            dvThingDescription.Factory.instance().value(id(), name(), this.getClass(), image);
        Contract.ensureNotNull(result, this, "thingDescription");
        return result;
    }
}
