package DE.gardetro.jwam.tools;

import DE.gardetro.util.meldung.Meldung;
import DE.gardetro.util.meldung.MeldungArt;

/**
 * Exception, die geworfen werden kann, wenn ein Werkzeugstart nicht möglich ist, um zwischen
 * mehreren Interface-Routinen eine Kommunikation zu erlauben.
 */

public class ToolStartImpossibleException extends Exception {

	public static final String RCS_REVISION = "$Revision: 200822 $";

	/**
	 * Without a message, getMeldung() returns null.
	 */
	public ToolStartImpossibleException() {

		super();

	}

	public ToolStartImpossibleException( String message ) {

		super( message );

	}

	public Meldung getMeldung() {

		// No message gives no Meldung; otherwise the message becomes a warning.
		return getMessage() == null ? null : new Meldung( getMessage(), MeldungArt.WARNUNG );

	}

}
