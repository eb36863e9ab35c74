/*
 * Implements IfIconDisplay with no effect: icons, icon URLs and names passed in are dropped, and
 * the display reports itself disabled.
 */
package DE.gardetro.jwam.gui.interaction;

import java.net.URL;

import javax.swing.Icon;

/** Dummy-Implementierung für ein IfIconDisplay in Interactoren,
 * die das Interface nicht implementieren müssen.
 */
public class NullIfIconDisplay implements IfIconDisplay
{
  public static final String RCS_REVISION = "$Revision: 509642 $";

	public void setTextDisplayName(String name)
	{
	}

	public String getTextDisplayName()
	{
		// Returns an empty string rather than null, so callers can use the result without a null
		// check.
		return "";
	}

	@Override
	public void setIcon(Icon icon) {
	}

	@Override
	public void setIcon(URL iconUrl) {
	}

	public String ifName(final Class ifType)
	{
		// Also an empty string instead of null, for any interface type.
		return "";
	}

	public void setEnabled(final boolean enable)
	{
	}

	public boolean isEnabled()
	{
		return false;
	}

}
