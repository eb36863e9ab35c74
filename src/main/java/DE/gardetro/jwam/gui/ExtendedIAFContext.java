/*
 * Adds to the IAF GUI context locking through Sperrbar, a way to exempt one component from that
 * lock, and queries about embedding and sub-context containers.
 */
package DE.gardetro.jwam.gui;

import DE.gardetro.util.ausfuehrer.Sperrbar;

import de.jwamx.technology.iafpf.guimanagement.IAFContext;
import de.jwamx.technology.iafpf.interaction.ifInterface;

public interface ExtendedIAFContext extends IAFContext, Sperrbar {

    boolean hasSubContextContainer(String componentName);

    boolean isEmbedded();

    void updateComponentTree();

    /**
     * ClientJobProgressHandler passes its stop button here while a job runs, and passes null to
     * clear the exemption.
     */
    void excludeFromLock(ifInterface component);

    static final String RCS_REVISION = "$Revision: 200631 $";
}
