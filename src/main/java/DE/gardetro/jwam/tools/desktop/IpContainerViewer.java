/*
 * Shows the things of one workspace as icons in a grid-based viewer and turns user interaction
 * with those icons into calls on the FpContainerViewer. The constructor creates one set of command
 * objects that every icon shares; each handler learns which icon fired by passing cmd.commander()
 * to findThingID, which searches _thingIAFs. Events from the fp keep _thingIAFs in step with the
 * workspace contents. Selection and drop highlighting both use the icons' boolean value, and every
 * addition to _selectedThings goes through selectIconByID. Menu activators are looked up by name
 * and bound to commands that run through getAusfuehrer().
 */
package DE.gardetro.jwam.tools.desktop;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.tools.IpObject;
import DE.gardetro.jwam.util.CmdAusfuehrerActivate;
import DE.gardetro.util.ausfuehrer.Aktion;
import DE.gardetro.util.gui.ImageFactory;

import de.jwam.handling.containerconstruction.TableOfContentsIterator;
import de.jwam.handling.thing.Thing;
import de.jwam.handling.thing.dvThingDescription;
import de.jwam.handling.thing.evtThingChanged;
import de.jwam.handling.toolconstruction.basicconstruction.DragBoard;
import de.jwam.handling.toolconstruction.observation.EventReaction;
import de.jwam.handling.toolconstruction.observation.evtObject;
import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.dvIdentificator;
import de.jwam.system.configuration.Configuration;
import de.jwam.system.configuration.ConfigurationLoader;
import de.jwamx.handling.desktop.HotSpotContext;
import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.command.cmdBooleanChange;
import de.jwamx.technology.iafpf.command.cmdCancelDrag;
import de.jwamx.technology.iafpf.command.cmdDragOver;
import de.jwamx.technology.iafpf.command.cmdDrop;
import de.jwamx.technology.iafpf.command.cmdStartDrag;
import de.jwamx.technology.iafpf.command.cmdTouch;
import de.jwamx.technology.iafpf.dragdrop.DnDOperation;
import de.jwamx.technology.iafpf.dragdrop.DragDropContext;
import de.jwamx.technology.iafpf.guimanagement.IAFContext;
import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifContextMenuActivator;
import de.jwamx.technology.iafpf.interaction.ifDrag;
import de.jwamx.technology.iafpf.interaction.ifDrop;
import de.jwamx.technology.iafpf.interaction.ifFillInBoolean;
import de.jwamx.technology.iafpf.interaction.ifInterface;
import de.jwamx.technology.iafpf.interaction.ifTouch;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
        IntController, der Interaktion mit dem Ordner behandelt.
*/


public class IpContainerViewer extends IpObject {

    /*******
     * Attribute
     */

    /**
     *   Bereich des Files in der RCS mit Revisionen
     */
    public final static String RCS_REVISION = "$Revision: 509642 $";
    /**
     *  Konfiguration fuer Programm.
     */
    private Konfig konfig;
    /**
     *   interactions forms of the thing icons.
     */
    private Map _thingIAFs;
    /**
     *  The currently selected things.
     */
    private Set _selectedThings;
    /**
     *   Our control panel.
     */
    private FpContainerViewer _fp;
    /**
     *  IAF fuer den Exit Button.
     */
    private ifActivator _exit;
    /**
     *  IAF fuer das gesamte Drop-Panel.
     */
    private ifDrop _dropPanel;


    /**
     * Menu entries found by name in initOrdnerMenuIAFs and initObjektMenuIAFs; three of them are
     * exposed through public getters at the end of the class.
     */
    private ifActivator leerenActivator;
    private ifActivator schliessenActivator;
    private ifActivator ordnerNeuActivator;
    private ifActivator oeffnenActivator;
    private ifActivator verschiebenPapierkorbActivator;
    private ifActivator umbenennenActivator;

    /**
     *  Command, der die Exit Aktion behandelt.
     */
    private cmdActivate _exitCommand;
    /**
     *  Command, das ein Thing Aktiviert wird.
     */
    private cmdActivate  _thingActivate;
    /**
     *  Command, das ein Kontextmenue fuer ein Thing angezeigt werden soll.
     */
    private cmdActivate  _contextMenuForThingActivate;
    /**
     *  Command, das ein Thing (De-)Selektiert wird.
     */
    private cmdBooleanChange _thingIAFselected;



    /**
     * Commands bound to the menu activators above; each runs through getAusfuehrer() and calls the
     * matching public method of this class.
     */
    private cmdActivate leerenCommand;
    private cmdActivate ordnerNeuCommand;
    private cmdActivate oeffnenCommand;
    private cmdActivate verschiebenPapierkorbCommand;
    private cmdActivate umbenennenCommand;

    /**
     * Command Drop auf gesames Panel.
     */
    private cmdDrop _panelDropCommand;
    /**
     * Command Drag over auf gesamtem Panel.
     */
    private cmdDragOver _panelDragOverCommand;
    /**
     * Command Drag One thing starts dragging.
     */
    private cmdStartDrag _iconStartDragCommand;
    /**
     * Command Drag of one thing is cancelled.
     */
    private cmdCancelDrag _iconDragCancelCommand;
    /**
     * Command Drag One thing is dropped.
     */
    private cmdDrop _iconDragDropCommand;
    /**
     * Command Drag over one thing.
     */
    private cmdDragOver _iconDragOverCommand;
    /**
     *  Commmand Drag enters the area of one thing.
     */
    private cmdDragOver _iconDragOverEnterCommand;
    /**
     *  Commmand drag Leaves the area of one thing.
     */
    private cmdDragOver _iconDragOverExitCommand;
    /**
     *  Command drop onto one thing.
     */
    private cmdDrop _iconDropDropCommand;


  /************************************************************
   * Operationen
   */

    /**
     *  Konstruktor
     */
    public IpContainerViewer(IAFContext iafContext, FpContainerViewer fp) {
        // The superclass receives the context and fp first, so context() and getAusfuehrer() can
        // be used by the steps below.
        super(iafContext, fp);

        _fp = fp;
        _selectedThings = new HashSet();

        // A material update may add or remove several things at once, so the whole icon set is
        // compared against the workspace contents.
        fp.materialUpdatedEvent().register(
                    new EventReaction() {
                        public void update(evtObject evt) {
                            reactOnThingSetChanged(evt);
                        }
                    }
                );

        // A change to one thing needs only its icon name and image refreshed, so the event is cast
        // to evtThingChanged to get its description.
        fp.singleThingChangedEvent().register(
                    new EventReaction() {
                        public void update(evtObject evt) {
                            reactOnSingleThingChanged((evtThingChanged)evt);
                        }
                    }
                );

        // The interaction form is looked up by its name in the context; a cast failure would mean
        // the form under that name is not an activator.
        _exit = (ifActivator) iafContext.interactionForm(ifActivator.class, "exit");

        // _exitCommand must exist before initMenuIAFs runs, because initOrdnerMenuIAFs binds the
        // same command to the close menu entry.
        _exitCommand = new CmdAusfuehrerActivate(getAusfuehrer(), false) {
            public void ausfuehren() {
                exit();
            }
        };

        _exit.attachActivateCommand(_exitCommand);

        // The icon commands below are created once and attached to every icon in addIcon, so a
        // handler cannot assume which icon fired and has to resolve it through findThingID.
        _iconStartDragCommand = new cmdStartDrag() {
                protected void doExecute() {
                    iconStartDrag(this);
                }
            };

        _iconDragDropCommand = new cmdDrop() {
                protected void doExecute() {
                    iconDragDrop(this);
                }
            };

        _iconDragCancelCommand = new cmdCancelDrag() {
                protected void doExecute() {
                    iconDragCancel(this);
                }
            };

        _iconDropDropCommand = new cmdDrop() {
                protected void doExecute() {
                    iconDropDrop(this);
                }
            };

        _iconDragOverCommand = new cmdDragOver() {
                protected void doExecute() {
                    iconDragOver(this);
                }
            };

        _iconDragOverEnterCommand = new cmdDragOver() {
                protected void doExecute() {
                    iconDragOverEnter(this);
                }
            };

        _iconDragOverExitCommand = new cmdDragOver() {
                protected void doExecute() {
                    iconDragOverExit(this);
                }
            };

        // Double activation of an icon runs through the executor like the menu commands, while the
        // context menu and selection commands below run directly.
        _thingActivate = new CmdAusfuehrerActivate(getAusfuehrer(),false) {
                public void ausfuehren() {
                    thingActivated(this);
                }
            };

        _contextMenuForThingActivate = new cmdActivate() {
                protected void doExecute() {
                    contextMenuForThingActivated(this);
                }
            };

        _thingIAFselected = new cmdBooleanChange() {
                protected void doExecute() {
                    thingSelected(this);
                }
            };

        // Map from thing id to its icon form; it is the lookup table for findThingID, selection
        // and highlighting, and holds an entry for each icon that is shown.
        _thingIAFs = new HashMap();

        // The drop panel is the empty area of the viewer; drops there place the dragged thing at a
        // grid cell instead of onto another thing.
        _dropPanel =  (ifDrop) iafContext.interactionForm(ifDrop.class, "droppanel");

        _panelDropCommand =  new cmdDrop() {
                protected void doExecute() {
                    panelDrop(this);
                }
            };
        _dropPanel.attachDropOntoCommand(_panelDropCommand);

        _panelDragOverCommand = new cmdDragOver() {
                protected void doExecute() {
                    panelDragOver(this);
                }
            };
        _dropPanel.attachDragOverCommand(_panelDragOverCommand);

        // These are the initial panel drop operations; panelDragOver later replaces them with MOVE
        // and COPY or with an empty array on every drag over the panel.
        DnDOperation[] operations = {DnDOperation.MOVE,DnDOperation.COPY};
        _dropPanel.setDropDnDOperations(operations);

        // A touch on the empty background clears the selection.
        final ifTouch touchPanel = (ifTouch) iafContext.interactionForm(ifTouch.class, "touchpanel");
        touchPanel.attachTouchCommand(
                new cmdTouch(){
                    protected void doExecute(){
                        panelTouch();
                    }
                }
        );

        // Position and background are set through the ContainerViewerContext, so both need the
        // context built by the superclass.
        setLocation(300, 0);

        initMenuIAFs(iafContext);
        setBackgroundImage(getBackgroundImage());
    }


    /**
     * Exit.
     */
    public void exit() {
        // Closing is requested from the fp rather than done here, so the fp decides whether the
        // viewer really closes.
        _fp.tryToClose();
    }

    /**
     * Deletes every shown thing, not only the selected ones, and iterates over a copy of the key
     * set so the loop is not affected if _thingIAFs changes while deleting.
     */
    public void leeren() {
        Iterator it = new HashSet(_thingIAFs.keySet()).iterator();
        while(it.hasNext()) {
            _fp.loeschen((dvIdentificator) it.next());
        }
    }

    public void ordnerNeu() {
        _fp.ordnerNeu();
    }

    /**
     * Starts each selected thing; with no selection nothing happens.
     */
    public void oeffnen() {
        Iterator it = _selectedThings.iterator();
        while (it.hasNext()) {
            dvIdentificator thingID = (dvIdentificator) it.next();
            _fp.startThing(thingID);
        }
    }
    /**
     * Puts each selected thing onto the desktop through the fp, after turning the id back into a
     * Thing.
     */
    public void ablegen() {
        Iterator it = _selectedThings.iterator();
        while (it.hasNext()) {
            dvIdentificator thingID = (dvIdentificator) it.next();
            Thing thing = _fp.thingFromID(thingID);
            _fp.addThingToDesktop(thing);
        }
    }
    /**
     * Asks the fp to delete each selected thing; the menu entry for moving to the waste bin calls
     * this method.
     */
    public void loeschen() {
        Iterator it = _selectedThings.iterator();
        while (it.hasNext()) {
            _fp.loeschen((dvIdentificator) it.next());
        }
    }

    /**
     * Asks the fp to rename each selected thing by id.
     */
    public void umbenennen() {
        Iterator it = _selectedThings.iterator();
        while (it.hasNext()) {
            _fp.umbenennen((dvIdentificator) it.next());
        }
    }

    /**
     * Brings the icons into line with the workspace in two passes: first it adds an icon for each
     * description in the table of contents that has none yet, at the pixel position of its grid
     * cell, then it drops icons whose thing is no longer on the desktop.
     */
    public void reactOnThingSetChanged(evtObject evt) {
        // get notified from the container

        Collection addedThings = new LinkedList();
        // add all things not shown until now
        TableOfContentsIterator iterator = new TableOfContentsIterator(_fp.workspaceContent());
        // Entries that already have an icon are skipped, so repeated events do not create
        // duplicate icons.
        while(iterator.hasNext()) {
            dvThingDescription descr = (dvThingDescription)iterator.next();
            if (!_thingIAFs.containsKey(descr.id())) {
                addIcon(descr.id(),
                        pixelPosition(_fp.cellPosition(descr.id()))
                );
                addedThings.add(descr.id());
            }
        }
        // remove thing not contained in the toc of the container anymore
        Iterator iter = _thingIAFs.keySet().iterator();
        // iter.remove is used so the map shrinks while it is iterated without breaking the
        // iteration; the id also leaves the selection so no stale id stays selected.
        while(iter.hasNext()) {
            dvIdentificator thingID = (dvIdentificator) iter.next();
            if (!_fp.thingOnDesktop(thingID)) {
                removeIcon(thingID,(ifInterface) _thingIAFs.get(thingID));
                iter.remove();
                _selectedThings.remove(thingID);
            }
        }
        // The title is refreshed on each material update, so a renamed workspace shows its new
        // name.
        setTitle(_fp.getWorkspaceName());
    }

    /**
     * Only the name and image are refreshed; the icon keeps its position and its bound commands.
     */
    public void reactOnSingleThingChanged(evtThingChanged evt) {
        updateIcon(evt.thingDescription().id());
    }

    /**
     * Prepares a drag from an icon: it shows the thing's image as the drag cursor, puts the thing
     * on the fp drag board for later drop handlers, and makes the dragged thing the selection
     * unless it is already selected.
     */
    public void iconStartDrag(cmdStartDrag cmd) {
        // get the dragged thing.
        Contract.requireNotNull(cmd,"cmd");
        dvIdentificator thingID = findThingID((ifInterface) cmd.commander());
        dvThingDescription td = _fp.thingDescription(thingID);
        Image dragIcon = ImageFactory.instance().imageNotNull(
                td.thingClass(),
                td.icon()
        );
        ifDrag dragComponent = (ifDrag) cmd.commander();
        dragComponent.setDragIcon(dragIcon);
        _fp.putThingInDragBoard(thingID);

        if (!_selectedThings.contains(thingID)) {
            selectIconByID(thingID);
        }
    }

    /**
     * Runs on the source side when a drag from an icon ends in a drop. Only a MOVE removes the
     * thing from this viewer; COPY and REFERENCE leave it in place. The selection entry is removed
     * first, while the drag board still names the thing.
     */
    public void iconDragDrop(cmdDrop cmd) {
        Contract.requireNotNull(cmd, "cmd");

        if (cmd.DnDAction().equals(DnDOperation.MOVE)) {
            _selectedThings.remove(_fp.thingDescriptionOfDragBoardThing().id());
            _fp.removeDragBoardThingFromDesktop();
        }
    }

    /**
     * A cancelled drag leaves nothing behind on the shared drag board.
     */
    public void iconDragCancel(cmdCancelDrag cmd) {
        Contract.requireNotNull(cmd,"cmd");
        DragBoard.instance().clear();
    }

    /**
     * Handles a drop onto an icon, done as an Aktion on the executor. A REFERENCE drop may start a
     * tool in either direction when one thing is a tool that can work with the other. A MOVE onto
     * a container adds the dragged thing to it.
     */
    public void iconDropDrop(cmdDrop cmd) {
        Contract.requireNotNull(cmd,"cmd");

        class DropAktion implements Aktion {
            private cmdDrop cmd;
            DropAktion(cmdDrop cmd){
                this.cmd = cmd;
            }
            public void ausfuehren() {
                // The drop target comes from the commanding icon, while the dragged thing comes
                // from the fp drag board, because the drag may have started in another viewer.
                dvIdentificator dropThingID =
                        IpContainerViewer.this.findThingID((ifInterface) cmd.commander());
                dvIdentificator dragThingID =
                        _fp.thingDescriptionOfDragBoardThing().id();
                ifDrop iconDrop = (ifDrop) cmd.commander();
                // Example: dragging a document onto an editor tool with REFERENCE fails this test
                // but passes the one below, which starts the drop thing as a tool with the dragged
                // thing as material.
                if (_fp.hasTool(dragThingID) &&
                        (_fp.canToolWorkWith(dragThingID,dropThingID)) &&
                        (cmd.DnDAction().equals(DnDOperation.REFERENCE))
                ) {
                    _fp.startToolWithMaterial(dragThingID,dropThingID);
                }
                if (_fp.hasTool(dropThingID) &&
                        (_fp.canToolWorkWith(dropThingID,dragThingID) ) &&
                        (cmd.DnDAction().equals(DnDOperation.REFERENCE))
                ) {
                    _fp.startToolWithMaterial(dropThingID,dragThingID);
                }
                // MOVE onto a container adds the dragged thing to it. The container then becomes
                // the sole selection. The action is tested first: a tool started above has cleared
                // the drag board, so isAddableTo would no longer find the dragged thing.
                if ((cmd.DnDAction().equals(DnDOperation.MOVE)) &&
                        _fp.hasContainer(dropThingID) &&
                        (_fp.isAddableTo(dragThingID,dropThingID))
                ) {
                    _fp.addThingToContainer(dragThingID,dropThingID);
                    selectIconByID(dropThingID);
                }

                // suppress further drops on this object
                DnDOperation[] operations = new DnDOperation[0];
                // An empty operation array makes the icon refuse drops until iconDragOverEnter
                // computes new operations on the next drag that enters it.
                iconDrop.setDropDnDOperations(operations);

                // remove drop mark !!

                ifFillInBoolean iaf = (ifFillInBoolean) _thingIAFs.get(dropThingID);
                // The drop highlight shares the boolean value used for selection, so it is cleared
                // only when the target is not selected.
                if ( (iaf != null) && (!_selectedThings.contains(dropThingID)) ) {
                    iaf.setValue(false);
                }
            }
        }


        // The drop work is passed to the executor as a DropAktion, which keeps the command and
        // reads from it when run.
        getAusfuehrer().fuehreOhneNeuenThreadAus(
                new DropAktion(cmd)
        );
    }

    /**
     * Left empty; the operations set on entering the icon stay valid while the drag moves inside
     * it.
     */
    public void iconDragOver(cmdDragOver cmd) {
    }

    /**
     * When a drag enters an icon, it computes which operations the pair of things allows and
     * offers only those. The icon is highlighted only if DragDropContext reports that a drop is
     * possible.
     */
    public void iconDragOverEnter(cmdDragOver cmd) {
        Contract.requireNotNull(cmd,"cmd");

        DnDOperation[] dropOperations = null;
        dvIdentificator dropThingID = findThingID((ifInterface) cmd.commander());
        dvIdentificator dragThingID = _fp.thingDescriptionOfDragBoardThing().id();
        ifDrop iconDrop = (ifDrop) cmd.commander();
        dropOperations = calculateDragDropActions(dragThingID,dropThingID);
        iconDrop.setDropDnDOperations(dropOperations);

        ifFillInBoolean iaf = (ifFillInBoolean) _thingIAFs.get(dropThingID);
        if ( (iaf != null) && (DragDropContext.instance().isDropPossible())) {
            iaf.setValue(true);
        }
    }

    /**
     * When the drag leaves an icon, the highlight set on entering is removed unless the icon is
     * selected, so a selected icon stays marked.
     */
    public void iconDragOverExit(cmdDragOver cmd) {
        Contract.requireNotNull(cmd,"cmd");

        dvIdentificator dropThingID = findThingID((ifInterface) cmd.commander());
        ifFillInBoolean iaf = (ifFillInBoolean) _thingIAFs.get(dropThingID);
        if ( (iaf != null) && (!_selectedThings.contains(dropThingID))) {
            iaf.setValue(false);
        }
    }

    /**
     * Drops the drag board thing onto the panel at the grid cell under the drop point. The id is
     * read before the add, and the thing then becomes the sole selection.
     */
    public void panelDrop(cmdDrop cmd) {
        Contract.requireNotNull(cmd,"cmd");
        dvIdentificator thingID = _fp.thingDescriptionOfDragBoardThing().id();
        // Example: with 80x60 cells a drop at pixel (175, 59) goes to cell (2, 0).
        _fp.addDragBoardThing(cellPosition(cmd.dropPoint()));
        selectIconByID(thingID);
    }

    /**
     * Called on every drag over the panel, so allowed operations follow the current drag board
     * thing; an empty array blocks any drop onto the panel.
     */
    public void panelDragOver(cmdDragOver cmd) {
        Contract.requireNotNull(cmd,"cmd");
        if (_fp.isDragBoardThingAddable()){
            DnDOperation[] operations = {DnDOperation.MOVE,DnDOperation.COPY};
            _dropPanel.setDropDnDOperations(operations);
        } else {
            DnDOperation[] operations = new DnDOperation[0];
            _dropPanel.setDropDnDOperations(operations);
        }
    }

    /**
     * The icons are unmarked before the set is cleared, because deselectAllSelectedIcons walks
     * _selectedThings.
     */
    public void panelTouch() {
        deselectAllSelectedIcons();
        _selectedThings.clear();
    }

    public void thingActivated(cmdActivate cmd) {
        Contract.requireNotNull(cmd,"cmd");
        // find thing id
        dvIdentificator thingID = findThingID((ifInterface) cmd.commander());
        // activate Thing from id
        _fp.startThing(thingID);
    }

    /**
     * The hot spot is set to the thing id as a string before the menu opens, and the context is
     * assumed to be a HotSpotContext.
     */
    public void contextMenuForThingActivated(cmdActivate cmd) {
        Contract.requireNotNull(cmd,"cmd");

        dvIdentificator thingID = findThingID((ifInterface) cmd.commander());
        ((HotSpotContext) context()).setHotSpot(thingID.toString());
        _fp.activateContextMenuForThing(thingID);
    }


    /**
     * Toggles selection on a click: if the icon's value is true the thing is removed from the
     * selection and unmarked; otherwise it becomes the only selected thing through selectIconByID.
     * Ids with no icon are ignored.
     */
    public void thingSelected(cmdBooleanChange cmd) {
        Contract.requireNotNull(cmd,"cmd");
        dvIdentificator thingID = findThingID((ifInterface) cmd.commander());
        ifFillInBoolean iaf = (ifFillInBoolean) _thingIAFs.get(thingID);
        if (iaf != null){
            if (iaf.value()) {
                _selectedThings.remove(thingID);
                iaf.setValue(false);
            } else {
                selectIconByID(thingID);
            }
        }
    }

    public void show() {
        context().show();
    }

    public void setTitle(String text){
        getTitleDisplay().setValue(text);
    }

    public void setBackgroundImage(Image image) {
        ((ContainerViewerContext) context()).setBackgroundImage(image);
    }

    public void setMinimumSize(Dimension size){
        ((ContainerViewerContext) context()).setMinimumSize(size);
    }

    public void setLocation(int x, int y){
        ((ContainerViewerContext) context()).setLocation(x,y);
    }

    /**
     * Builds the drop operations offered when one thing is dragged over another. There can be up
     * to two Reference entries, one for each direction in which a tool can work with the other
     * thing, and one Move entry when the target is a container that accepts the dragged thing.
     * Labels use "Desktop" configuration strings with English defaults. Example: "work on Report
     * with Editor". An empty result means no drop.
     */
    protected DnDOperation[] calculateDragDropActions(
            dvIdentificator dragThingID,  dvIdentificator dropThingID){
        List result = new LinkedList();
        Configuration c = new ConfigurationLoader().configuration("Desktop");
        if ( (_fp.hasTool(dragThingID) ) &&
                (_fp.canToolWorkWith(dragThingID,dropThingID))
        ){

            result.add(new DnDOperation(
                    "Reference",
                    c.string("cmworkon","work on") + " " +
                    nameForID(dropThingID) + " " +
                    c.string("cmwith","with") + " " +
                    nameForID(dragThingID)
            ));

        }
        if ( (_fp.hasTool(dropThingID) ) &&
                (_fp.canToolWorkWith(dropThingID,dragThingID))
        ){
            result.add(new DnDOperation(
                    "Reference",
                    c.string("cmworkon","work on") + " " +
                    nameForID(dragThingID) + " " +
                    c.string("cmwith","with") + " " +
                    nameForID(dropThingID)
            ));
        }
        if ( (_fp.hasContainer(dropThingID)) &&
                (_fp.isAddableTo(dragThingID,dropThingID)) )
        {
            result.add(
                    new DnDOperation(
                            "Move",
                            c.string("cmmove","move") + " " +
                            nameForID(dragThingID) + " " +
                            c.string("cminto","in") + " " +
                            nameForID(dropThingID)
            ));
        }
        // The typed array argument makes toArray return a DnDOperation[], so the cast succeeds
        // even when the list is empty.
        return (DnDOperation[]) result.toArray(new DnDOperation[0]);
    }

    /**
     * Creates the icon form for a thing at a pixel position, binds all the shared icon commands to
     * it, and records it in _thingIAFs. The form is cast to each interaction interface, so it must
     * implement drag, drop, activator, context menu and boolean.
     */
    protected void addIcon(dvIdentificator thingID, Point position){
        //get thing description
        dvThingDescription thingDesc = _fp.thingDescription(thingID);
        //create iaf
        String thingIDStr = thingID.toString();
        Image image = ImageFactory.instance().imageNotNull(
                thingDesc.thingClass(),
                thingDesc.icon()
        );
        ifInterface iaf = ((ContainerViewerContext) context()).addNewIcon(
                thingIDStr,
                thingDesc.name(),
                position,
                image
        );
        //bind commands to iaf
        // dragable
        ifDrag iafDrag = (ifDrag) iaf;
        iafDrag.attachStartDragCommand(_iconStartDragCommand);
        iafDrag.attachDropFromCommand(_iconDragDropCommand);
        iafDrag.attachCancelDragCommand(_iconDragCancelCommand);

        // Removable things can be moved away and referenced; others can only be copied or
        // referenced, so a drop elsewhere never removes them from here.
        if  (_fp.isRemovable(thingID))
        {
            DnDOperation[] operations = {DnDOperation.MOVE,DnDOperation.REFERENCE};
            iafDrag.setDragDnDOperations(operations);
        } else {
            DnDOperation[] operations = {DnDOperation.COPY,DnDOperation.REFERENCE};
            iafDrag.setDragDnDOperations(operations);
        }

        // droppable
        ifDrop iafDrop = (ifDrop) iaf;
        iafDrop.attachDropOntoCommand(_iconDropDropCommand);
        iafDrop.attachDragOverCommand(_iconDragOverCommand);
        iafDrop.attachDragOverEnterCommand(_iconDragOverEnterCommand);
        iafDrop.attachDragOverExitCommand(_iconDragOverExitCommand);

        // activatable
        ifActivator iafActivator = (ifActivator) iaf;
        iafActivator.attachActivateCommand(_thingActivate);

        // popup able
        ifContextMenuActivator iafContextMenuActivator = (ifContextMenuActivator) iaf;
        iafContextMenuActivator.attachContextMenuActivateCommand(_contextMenuForThingActivate);

        // selectable
        ifFillInBoolean iafBoolean = (ifFillInBoolean) iaf;
        iafBoolean.attachBooleanChangeCommand(_thingIAFselected);

        //add iaf to _thingIAFs
        _thingIAFs.put(thingID, iaf);
    }

    /**
     * Takes the icon off the view by its id string; callers remove the map entry themselves, as
     * reactOnThingSetChanged does through its iterator.
     */
    protected void removeIcon(dvIdentificator thingID, ifInterface iaf){
        Contract.requireNotNull(thingID,"thingID");
        Contract.requireNotNull(iaf,"iaf");

        ((ContainerViewerContext) context()).removeIcon(thingID.toString());

	ifDrag iafDrag = (ifDrag) iaf;
	ifDrop iafDrop = (ifDrop) iaf;
	ifActivator iafActivator = (ifActivator) iaf;
	ifFillInBoolean iafBoolean = (ifFillInBoolean) iaf;

    }

    /**
     * Reloads name and image from the current thing description and passes them to the context,
     * keyed by the id string.
     */
    protected void updateIcon(dvIdentificator updatedThingID){
        Contract.requireNotNull(updatedThingID,"updatedThingID");

        dvThingDescription thingDesc = _fp.thingDescription(updatedThingID);
        Image image = ImageFactory.instance().imageNotNull(
                thingDesc.thingClass(),
                thingDesc.icon()
        );
        ((ContainerViewerContext) context()).updateIcon(
                updatedThingID.toString(),
                thingDesc.name(),
                image
        );
    }

    /**
     * Reverse lookup by object identity over all entries, so its cost grows with the number of
     * icons; it returns null when no icon matches and the last match otherwise.
     */
    protected dvIdentificator findThingID(ifInterface iaf) {
        dvIdentificator result = null;
        Iterator it = _thingIAFs.keySet().iterator();
        while(it.hasNext()) {
            dvIdentificator thingID = (dvIdentificator) it.next();
            if (_thingIAFs.get(thingID) == iaf){
                result = thingID;
            }
        }
        return result;
    }

    /**
     * A thing not on this desktop is taken to be the one on the drag board, which covers a drag
     * that started outside this viewer. The contracts require a description with a non-null name.
     */
    protected String nameForID(dvIdentificator thingID){
        Contract.requireNotNull(thingID,"thingID");
        dvThingDescription thingDesc;
        if (_fp.thingOnDesktop(thingID)){
            thingDesc = _fp.thingDescription(thingID);
        } else {
            thingDesc = _fp.thingDescriptionOfDragBoardThing();
        }
        Contract.check(thingDesc != null);
        Contract.ensureNotNull(thingDesc.name(), "things name");

        return thingDesc.name();
    }

    /**
     * Unmarks the icons of the selected ids but leaves _selectedThings unchanged; callers clear it
     * when they need to.
     */
    protected void deselectAllSelectedIcons(){
        Iterator iter = _selectedThings.iterator();
        while (iter.hasNext()) {
            dvIdentificator thingID = (dvIdentificator)iter.next();
            ifFillInBoolean iaf = (ifFillInBoolean) _thingIAFs.get(thingID);
            if (iaf != null) {
                iaf.setValue(false);
            }
        }
    }

    /**
     * Makes the given thing the only selection. Since each addition to _selectedThings happens
     * here after a clear, the set holds at most one id. An id without an icon leaves the selection
     * empty.
     */
    protected void selectIconByID(dvIdentificator thingID){
        deselectAllSelectedIcons();
        _selectedThings.clear();
        ifFillInBoolean iaf = (ifFillInBoolean) _thingIAFs.get(thingID);
        if (iaf != null){
            iaf.setValue(true);
            _selectedThings.add(thingID);
        }
    }

    /**
     * Turns a grid cell into the pixel position of its top-left corner; example: cell (2, 3) with
     * 80x60 cells gives (160, 180).
     */
    protected Point pixelPosition(Point cellPos) {
        Contract.requireNotNull(cellPos,"cellPos");
        return new Point(
                cellPos.x * cellSize().width,
                cellPos.y * cellSize().height
        );
    }

    /**
     * Integer division rounds toward zero, so each pixel inside a cell maps to that cell; a cell
     * size of zero width or height throws ArithmeticException.
     */
    protected Point cellPosition(Point pixelPos) {
        Contract.requireNotNull(pixelPos,"pixelPos");
        return new Point(
                pixelPos.x / cellSize().width,
                pixelPos.y / cellSize().height
        );
    }

    protected Dimension cellSize() {
        return ((ContainerViewerContext) context()).cellSize();
    }

    /**
     * Binds the menu entries by group; it needs _exitCommand already created, because the close
     * entry reuses it.
     */
    protected void initMenuIAFs(IAFContext iafContext){
        initOrdnerMenuIAFs(iafContext);
        initObjektMenuIAFs(iafContext);
        initBearbeitenMenuIAFs(iafContext);
        initAnsichtMenuIAFs(iafContext);
    }

    protected void initOrdnerMenuIAFs(IAFContext iafContext){
        leerenCommand = new CmdAusfuehrerActivate(getAusfuehrer(),false) {
                public void ausfuehren(){
                    leeren();
                }
            };
        // The boolean passed to findIfActivator differs between entries; its effect is decided in
        // the superclass.
        leerenActivator = findIfActivator("menuLeeren",false);

        leerenActivator.attachActivateCommand(leerenCommand);
        schliessenActivator = findIfActivator("menuSchliessen",true);
        schliessenActivator.attachActivateCommand(_exitCommand);
    }

    protected void initObjektMenuIAFs(IAFContext iafContext){
        ordnerNeuCommand = new CmdAusfuehrerActivate(getAusfuehrer(),false) {
            public void ausfuehren(){
                ordnerNeu();
            }
        };
        oeffnenCommand = new CmdAusfuehrerActivate(getAusfuehrer(),false) {
            public void ausfuehren(){
                oeffnen();
            }
        };
        verschiebenPapierkorbCommand = new CmdAusfuehrerActivate(getAusfuehrer(),false) {
            public void ausfuehren(){
                loeschen();
            }
        };
        umbenennenCommand = new CmdAusfuehrerActivate(getAusfuehrer(),false) {
            public void ausfuehren(){
                umbenennen();
            }
        };

        // Each activator is looked up and then bound at once, so a name that cannot be found fails
        // here when attachActivateCommand is called.
        ordnerNeuActivator = findIfActivator("menuOrdnerNeu",false);
        ordnerNeuActivator.attachActivateCommand(ordnerNeuCommand);
        oeffnenActivator = findIfActivator("menuOeffnen",true);
        oeffnenActivator.attachActivateCommand(oeffnenCommand);
        verschiebenPapierkorbActivator = findIfActivator("menuVerschiebenInPapierkorb",false);
        verschiebenPapierkorbActivator.attachActivateCommand(verschiebenPapierkorbCommand);
        umbenennenActivator = findIfActivator("menuUmbenennen",false);
        umbenennenActivator.attachActivateCommand(umbenennenCommand);
    }

    protected void initBearbeitenMenuIAFs(IAFContext iafContext){

    }

    protected void initAnsichtMenuIAFs(IAFContext iafContext){

    }


    /**
     * The image name comes from the "Ordner.Background" parameter of the konfig and is resolved
     * against this class through ImageFactory.
     */
    protected Image getBackgroundImage(){
        return ImageFactory.instance().imageNotNull(
                        this.getClass(),
                        getKonfig().getParam("Ordner.Background")
                );
    }

    @Override
    protected String getHelpTargetID(){
        return "allgemeine.ordner";
    }

    /**
     * Loads the konfig on first use and keeps it, so later calls return the same instance.
     */
    protected Konfig getKonfig(){
        if (konfig == null){
            konfig = KonfigFactory.getKonfig("DE.gardetro.jwam.tools.desktop.ContainerRes");
        }
        return konfig;
    }

    public ifActivator getOeffnenActivator() {
        return oeffnenActivator;
    }

    public ifActivator getVerschiebenPapierkorbActivator() {
        return verschiebenPapierkorbActivator;
    }

    public ifActivator getUmbenennenActivator() {
        return umbenennenActivator;
    }
}
