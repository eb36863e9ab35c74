/*
 * Gives callers the Swing TableModel that backs a table interaction interface.
 */
package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.interaction.ifInterface;

import javax.swing.table.TableModel;

public interface IfTableModel extends ifInterface
{
  final static String RCS_REVISION = "$Revision: 200631 $";

  TableModel getModel();

}
