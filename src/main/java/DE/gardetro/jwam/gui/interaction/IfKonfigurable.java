package DE.gardetro.jwam.gui.interaction;

import DE.gardetro.allg.Konfig;

/**
 * Interface Konfigurable.
 * 
 */
public interface IfKonfigurable {

	/**
	 * Setzt die Userinstanz der Konfiguration.
	 * 
	 * @param konfig
	 *            Die Userinstanz.
	 */
	void setKonfig(Konfig konfig);

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 495208 $";

}
