// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.environment;

import de.jwam.handling.accesscontrol.User;
import de.jwam.handling.thing.Thing;
import de.jwam.handling.toolconstruction.basicconstruction.Tool;
import de.jwam.handling.toolconstruction.basicconstruction.ToolComponentManager;
import de.jwam.lang.contract.Contract;
import de.jwam.technology.messagebroker.MessageBroker;
import de.jwam.technology.messagebroker.MessageBrokerImpl;

/**
 * The one environment of a running program (built by EnvironmentSystem.startup): the user's
 * workspace, the message broker and the thing coordinator. A registered
 * WorkspacePersistenceProvider gives the workspace at start and keeps it at shut-down.
 * Equipping switches the environment's own template, tool box and trash can folders on the
 * workspace on or off.
 */
public class Environment {

    private static final String MATERIAL_TEMPLATES = "MaterialTemplates";
    private static final String TOOL_BOX = "ToolBox";
    private static final String TRASH_CAN = "TrashCan";

    private static Environment instance;

    private final User user;
    private final MessageBroker messageBroker = new MessageBrokerImpl();
    private final ThingCoordinator thingCoordinator = new ThingCoordinator(messageBroker);
    private final WorkspacePersistenceProvider persistenceProvider;
    private Workspace workspace;

    public Environment(User user, WorkspacePersistenceProvider provider) {
        this.user = user;
        this.persistenceProvider = provider;
    }

    public static synchronized Environment instance() {
        Contract.require(instance != null, "the environment is started (EnvironmentSystem.startup)");
        return instance;
    }

    public static synchronized void setInstance(Environment environment) {
        instance = environment;
    }

    /** Gets the workspace from the provider (a new empty one if it has none). */
    public void start() {
        Workspace ws = null;
        if (persistenceProvider != null) ws = persistenceProvider.retrieve(user);
        workspace = ws != null ? ws : new Workspace("Workspace");
    }

    /** Lets the provider store the workspace. */
    public void shutdown() {
        if (persistenceProvider != null && workspace != null) persistenceProvider.store(user, workspace);
    }

    public Workspace workspace() {
        Contract.ensureNotNull(workspace, "workspace");
        return workspace;
    }

    public MessageBroker messageBroker() {
        return messageBroker;
    }

    public ThingCoordinator thingCoordinator() {
        return thingCoordinator;
    }

    public boolean existsToolForMaterial(Thing material) {
        return ToolComponentManager.instance().existsTool(material);
    }

    public Tool preferredToolForMaterial(Thing material) {
        return ToolComponentManager.instance().preferredToolForMaterial(material);
    }

    public void equipWorkspaceWithMaterialTemplates(boolean equip) {
        equipWith(MATERIAL_TEMPLATES, equip);
    }

    public void equipWorkspaceWithToolBox(boolean equip) {
        equipWith(TOOL_BOX, equip);
    }

    public void equipWorkspaceWithTrashCan(boolean equip) {
        equipWith(TRASH_CAN, equip);
    }

    /** Adds the environment's own folder of that name, or takes it away. */
    private void equipWith(String name, boolean equip) {
        Workspace ws = workspace();
        Workspace own = ownFolder(ws, name);
        if (equip && own == null) {
            ws.add(new Folder(name));
            thingCoordinator.updateThing(ws, this);
        }
        else if (!equip && own != null) {
            ws.remove(own.id());
            thingCoordinator.updateThing(ws, this);
        }
    }

    private static Workspace ownFolder(Workspace ws, String name) {
        de.jwam.handling.containerconstruction.dvTableOfContents toc = ws.tableOfContents();
        for (int i = 1; i <= toc.entryCount(); i++) {
            Thing t = ws.thing(toc.description(i).id());
            if (t instanceof Folder && t.name().equals(name)) return (Workspace) t;
        }
        return null;
    }

    /** A folder the environment puts on the workspace itself. */
    public static class Folder extends Workspace {
        private static final long serialVersionUID = 1L;

        public Folder() {
            super();
        }

        public Folder(String name) {
            super(name);
        }
    }
}
