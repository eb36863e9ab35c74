package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.interaction.ifTextDisplay;

/** Der wrapper um textfelder und textareas bindet dieses Interface ein und stellt diese Methoden zur verfuegung. */
public interface IfTextDisplay extends ifTextDisplay
{
  final static String RCS_REVISION = "$Revision: 200631 $";

  /**
   * Declared here in addition to the text methods inherited from ifTextDisplay.
   */
  public void setVisible(boolean visible);
}
