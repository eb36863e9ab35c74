/*
 * Gives access to an IAF ifInterface that belongs to the implementing object.
 */
package DE.gardetro.jwam.gui;

import de.jwamx.technology.iafpf.interaction.ifInterface;

public interface IafWithComponent {
    public ifInterface getIafImpl();

    static final String RCS_REVISION = "$Revision: 200631 $";
}
