package DE.gardetro.jwam.tools.desktop;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;

import de.jwam.handling.containerconstruction.TableOfContentsIterator;
import de.jwam.handling.containerconstruction.ThingAddable;
import de.jwam.handling.environment.Workspace;
import de.jwam.handling.thing.Thing;
import de.jwam.handling.thing.dvThingDescription;
import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.dvIdentificator;

import java.awt.Point;

/**
 * Ein Ordner auf dem Desktop: ein Workspace, der andere Dinge aufnimmt.
 * Ein Ordner kann schreibgeschuetzt werden (setEditable(false)); dann nimmt er
 * nichts auf und gibt nichts ab.
 */
public class Ordner extends Workspace implements ThingAddable {

    public static final String RCS_REVISION = "$Revision: 1 $";
    private static final long serialVersionUID = 1L;

    /** Darf der Inhalt veraendert werden? */
    private boolean editable = true;

    private transient Konfig konfig;

    /**
     * Konstruktor fuer einen Ordner mit dem Namen "Ordner"
     * (wird auch beim Wiederherstellen des Desktops benutzt).
     */
    public Ordner() {
        this("Ordner");
    }

    public Ordner(String name) {
        super();
        rename(name);
    }

    /**
     * Beschreibung mit dem Ordner-Symbol <code>Image.Ordner</code>.
     */
    public dvThingDescription thingDescription() {
        dvThingDescription result = dvThingDescription.Factory.instance().value(
            id(), name(), this.getClass(), getKonfig().getParam("Image.Ordner"));
        Contract.ensureNotNull(result, this, "thingDescription");
        return result;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Setzt den Schreibschutz fuer diesen Ordner und alle enthaltenen Ordner.
     */
    public void setEditableRecursively(boolean editable) {
        setEditable(editable);
        TableOfContentsIterator it = new TableOfContentsIterator(tableOfContents());
        while (it.hasNext()) {
            Thing thing = thing(((dvThingDescription) it.next()).id());
            if (thing instanceof Ordner) {
                ((Ordner) thing).setEditableRecursively(editable);
            }
        }
    }

    /**
     * Sucht ein enthaltenes Ding nach seinem Namen (genaue Schreibweise), sonst null.
     */
    public Thing thingByName(String name) {
        TableOfContentsIterator it = new TableOfContentsIterator(tableOfContents());
        while (it.hasNext()) {
            dvThingDescription td = (dvThingDescription) it.next();
            if (td.name().equals(name)) {
                return thing(td.id());
            }
        }
        return null;
    }

    public boolean isAddable(Thing thing) {
        return editable && super.isAddable(thing);
    }

    public boolean isRemovable(dvIdentificator id) {
        return editable && super.isRemovable(id);
    }

    public void add(Thing thing) {
        Contract.require(editable, this, "Ordner ist editierbar");
        super.add(thing);
    }

    public void put(Thing thing, Point position) {
        Contract.require(editable, this, "Ordner ist editierbar");
        super.put(thing, position);
    }

    public void remove(dvIdentificator id) {
        Contract.require(editable, this, "Ordner ist editierbar");
        super.remove(id);
    }

    /**
     * Konfiguration mit den Texten und Bildern der Ordner (ContainerRes).
     */
    protected Konfig getKonfig() {
        if (konfig == null) {
            konfig = KonfigFactory.getKonfig("DE.gardetro.jwam.tools.desktop.ContainerRes");
        }
        return konfig;
    }
}
