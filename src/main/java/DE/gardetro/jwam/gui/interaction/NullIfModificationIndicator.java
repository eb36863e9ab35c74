package DE.gardetro.jwam.gui.interaction;

/** Dummy-Implementierung für einen IfModificationIndicator in Interaktoren,<br>
 * die das Interface nicht implementieren müssen. */
public class NullIfModificationIndicator implements IfModificationIndicator
{
  public static final String RCS_REVISION = "$Revision: 509642 $";

	/**
	 * Both the flag and the modifier are dropped; no modification state is kept.
	 */
	public void setModified(boolean modified, Object modifier)
	{
	}
}
