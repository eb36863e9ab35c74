package DE.gardetro.jwam.tools.desktop;

import DE.gardetro.jwam.tools.FpObject;
import DE.gardetro.jwam.tools.ReqStartThing;
import DE.gardetro.jwam.tools.ToolManager;

import de.jwam.handling.containerconstruction.TableOfContentsIterator;
import de.jwam.handling.containerconstruction.ThingAddable;
import de.jwam.handling.environment.Environment;
import de.jwam.handling.environment.Workspace;
import de.jwam.handling.thing.Thing;
import de.jwam.handling.thing.dvThingDescription;
import de.jwam.handling.thing.evtThingChanged;
import de.jwam.handling.toolconstruction.basicconstruction.Tool;
import de.jwam.handling.toolconstruction.request.RequestHandler;
import de.jwam.lang.contract.Contract;

import java.util.ArrayList;
import java.util.List;

/**
 * Funktionalitaet des Kontextmenues eines Desktop-Symbols (Material: das Ding des Symbols).
 * Angeboten werden "Oeffnen" und das Verschieben in die Ordner des Desktops;
 * nach einer Aktion schliesst sich das Kontextmenue.
 */
public class FpContextMenu extends FpObject {

    public static final String RCS_REVISION = "$Revision: 1 $";

    private final evtThingChanged thingMovedToContainerEvent = new evtThingChanged(this);

    public FpContextMenu(RequestHandler parent) {
        super(parent);
    }

    /**
     * Wird mit der Beschreibung des Dings ausgeloest, das in einen Ordner verschoben wurde.
     */
    public evtThingChanged thingMovedToContainerEvent() {
        return thingMovedToContainerEvent;
    }

    public boolean hasItemsForThing(Thing thing) {
        Contract.requireNotNull(thing, "thing");
        return kannGeoeffnetWerden(thing) || zielOrdner(thing).length > 0;
    }

    /**
     * Ein Werkzeug, das ohne Material startet, oder ein Material, fuer das es ein Werkzeug gibt.
     */
    public boolean kannGeoeffnetWerden(Thing thing) {
        Contract.requireNotNull(thing, "thing");
        if (thing instanceof Tool) {
            return ((Tool) thing).canStartWithoutMaterial();
        }
        return ToolManager.getInstance().existsToolForMaterial(thing);
    }

    /**
     * Die Ordner auf dem Desktop, die das Ding aufnehmen koennen (ohne das Ding selbst und
     * ohne den Ordner, in dem es schon liegt). Der Papierkorb selbst wird nie verschoben.
     */
    public ThingAddable[] zielOrdner(Thing thing) {
        Contract.requireNotNull(thing, "thing");
        List result = new ArrayList();
        if (thing instanceof Papierkorb) {
            return new ThingAddable[0];
        }
        Workspace desktop = Environment.instance().workspace();
        TableOfContentsIterator it = new TableOfContentsIterator(desktop.tableOfContents());
        while (it.hasNext()) {
            Thing kandidat = desktop.thing(((dvThingDescription) it.next()).id());
            if (!(kandidat instanceof ThingAddable) || kandidat.id().equals(thing.id())) {
                continue;
            }
            if (kandidat instanceof Workspace && ((Workspace) kandidat).has(thing.id())) {
                continue;
            }
            if (((ThingAddable) kandidat).isAddable(thing)) {
                result.add(kandidat);
            }
        }
        return (ThingAddable[]) result.toArray(new ThingAddable[0]);
    }

    /**
     * Das Ding, fuer das das Kontextmenue offen ist.
     */
    public Thing thing() {
        Contract.require(materials().length > 0, "Kontextmenue hat ein Material");
        return materials()[0];
    }

    /**
     * Startet das Ding (wie ein Doppelklick) und schliesst das Kontextmenue.
     */
    public void oeffnen() {
        requestHandler().handle(new ReqStartThing(this, thing()));
        tryToClose();
    }

    /**
     * Legt das Ding in den Ordner, meldet es mit thingMovedToContainerEvent und schliesst
     * das Kontextmenue.
     */
    public void verschiebeIn(ThingAddable container) {
        Contract.requireNotNull(container, "container");
        Thing thing = thing();
        Contract.require(container.isAddable(thing), "Ordner nimmt das Ding auf");
        container.add(thing);
        Environment.instance().thingCoordinator().updateThing(container, this);
        thingMovedToContainerEvent().announce(thing.thingDescription());
        tryToClose();
    }
}
