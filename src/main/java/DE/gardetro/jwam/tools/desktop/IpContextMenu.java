/*
 * Turns the entries that FpContextMenu offers for its material into a Swing popup menu and sends
 * each choice back to that functional part. The constructor wires two reactions: cancelling the
 * popup closes the tool through the executor, and each materialUpdatedEvent of the functional part
 * rebuilds all entries. A chosen entry runs fp.oeffnen or fp.verschiebeIn, and those methods close
 * the menu themselves.
 */
package DE.gardetro.jwam.tools.desktop;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.tools.IpObject;
import DE.gardetro.util.ausfuehrer.Aktion;

import de.jwam.handling.containerconstruction.ThingAddable;
import de.jwam.handling.thing.Thing;
import de.jwam.handling.toolconstruction.observation.EventReaction;
import de.jwam.handling.toolconstruction.observation.evtObject;
import de.jwamx.handling.desktop.contextmenu.ContextMenuIAFContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Interaktion des Kontextmenues: fuellt das Popup-Menue des Kontexts (es erscheint am
 * Hotspot des Symbols) mit den Eintraegen fuer das Material. Wird das Menue ohne Auswahl
 * geschlossen, schliesst sich das Werkzeug.
 */
public class IpContextMenu extends IpObject {

    public static final String RCS_REVISION = "$Revision: 1 $";

    /**
     * Kept with its concrete type because the entries call methods that only FpContextMenu offers.
     */
    private final FpContextMenu fp;
    /**
     * Same resource as Ordner uses; it supplies the entry texts.
     */
    private final Konfig konfig = KonfigFactory.getKonfig("DE.gardetro.jwam.tools.desktop.ContainerRes");

    public IpContextMenu(ContextMenuIAFContext context, FpContextMenu fp) {
        super(context, fp);
        this.fp = fp;
        popupMenu().addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }

            // Only a cancel closes the tool here; a chosen entry is closed by fp.oeffnen or
            // fp.verschiebeIn, which both call tryToClose.
            public void popupMenuCanceled(PopupMenuEvent e) {
                fuehreAus(new Aktion() {
                    public void ausfuehren() {
                        IpContextMenu.this.fp.tryToClose();
                    }
                });
            }
        });
        // The menu gets entries only once a material arrives, because fuelleMenue needs
        // fp.thing().
        fp.materialUpdatedEvent().register(new EventReaction() {
            public void update(evtObject evt) {
                fuelleMenue();
            }
        });
    }

    /**
     * Baut die Eintraege fuer das aktuelle Material neu auf.
     */
    protected void fuelleMenue() {
        JPopupMenu menu = popupMenu();
        // Clearing first keeps a second material update from adding the entries twice.
        menu.removeAll();
        Thing thing = fp.thing();
        if (fp.kannGeoeffnetWerden(thing)) {
            menu.add(eintrag(konfig.getParam("Kontextmenue.Oeffnen.Text"), new Aktion() {
                public void ausfuehren() {
                    fp.oeffnen();
                }
            }));
        }
        // For example, a document that already lies in folder A, on a desktop with folders A and
        // B, yields only B and so one move entry; a Papierkorb yields none.
        ThingAddable[] ziele = fp.zielOrdner(thing);
        for (int i = 0; i < ziele.length; i++) {
            // Each loop pass needs its own final variable so every action moves into its own
            // folder.
            final ThingAddable ziel = ziele[i];
            // The move text is a pattern filled with the target folder's name.
            String text = konfig.getParam("Kontextmenue.Verschieben.Text", new String[] { ziel.thingDescription().name() });
            menu.add(eintrag(text, new Aktion() {
                public void ausfuehren() {
                    fp.verschiebeIn(ziel);
                }
            }));
        }
    }

    private JMenuItem eintrag(String text, final Aktion aktion) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fuehreAus(aktion);
            }
        });
        return item;
    }

    private void fuehreAus(Aktion aktion) {
        getAusfuehrer().fuehreOhneNeuenThreadAus(aktion);
    }

    private JPopupMenu popupMenu() {
        // The context root must be a JPopupMenu, or this cast throws ClassCastException.
        return (JPopupMenu) context().root();
    }
}
