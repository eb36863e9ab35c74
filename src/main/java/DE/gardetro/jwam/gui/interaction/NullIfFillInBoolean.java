/*
 * Adds the boolean part of ifFillInBoolean on top of NullIfFillInDomainValue. Boolean values and
 * change commands are ignored, while the inherited domain-value storage still works.
 */
package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.command.cmdBooleanChange;
import de.jwamx.technology.iafpf.interaction.ifFillInBoolean;

/** Dummy-Implementierung für einen ifFillInBoolean in Interaktoren,
 * die das Interface nicht implementieren müssen. */
public class NullIfFillInBoolean extends NullIfFillInDomainValue implements ifFillInBoolean
{
  public static final String RCS_REVISION = "$Revision: 509642 $";

	public void setValue(final boolean value)
	{
	}

	public boolean value()
	{
		// Always false, independent of setValue and of the inherited domain value.
		return false;
	}

	public void attachBooleanChangeCommand(cmdBooleanChange command) {
	}
	
	public void detachBooleanChangeCommand() {
	}

}
