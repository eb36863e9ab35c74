/*
 * Extends NullIfFillInDomainValue with the text part of ifFillInText: text setters and text change
 * commands are ignored. The inherited setDomainValue and domainValue still store and return a
 * value.
 */
package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.command.cmdTextChange;
import de.jwamx.technology.iafpf.interaction.ifFillInText;

/** Dummy-Implementierung für einen ifFillInText in Interaktoren,
 * die das Interface nicht implementieren müssen. */
public class NullIfFillInText extends NullIfFillInDomainValue implements ifFillInText
{
  public static final String RCS_REVISION = "$Revision: 509642 $";

	public void setValue(final String text)
	{
	}

	public String value()
	{
		// Returns null, not an empty string, whatever setValue received.
		return null;
	}

	public void attachTextChangeCommand(final cmdTextChange command)
	{
	}

	public void detachTextChangeCommand()
	{
	}

	public void attachTextChangeCompletedCommand(
			final cmdTextChange command) {
	}

	public void detachTextChangeCompletedCommand() {
	}
}
