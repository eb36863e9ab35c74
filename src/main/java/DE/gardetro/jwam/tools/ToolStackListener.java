package DE.gardetro.jwam.tools;

import de.jwam.handling.toolconstruction.basicconstruction.Tool;

import java.util.EventListener;

/**
 * Bei Hinzufügen und Entfernen eines Werkzeuges vom Stapel wird dieses Interface benutzt, um die
 * Menge der benutzten Stapelobjekte mitzuteilen.
 */

public interface ToolStackListener extends EventListener {

	/**
	 * Interface fields are implicitly public static final. Every implementing class sees this
	 * constant by its simple name.
	 */
	public final static String RCS_REVISION = "$Revision: 200631 $";

	/**
	 * Ein neues Tool wurde auf den Stapel gelegt.
	 */
	void toolAdded( Tool tool );

	/**
	 * Ein Tool wurde vom Stapel genommen.
	 */
	void toolRemoved( Tool tool );

	/**
	 * Ein bereits auf dem Stapel befindliches Tool wurde nach oben geholt.
	 */
	void toolFlippedToTop( Tool tool );
}
