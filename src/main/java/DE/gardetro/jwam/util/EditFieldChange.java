/*
 * FieldChange variant that dispatches itself to verarbeiteEditFieldChange of the given processor.
 */
package DE.gardetro.jwam.util;

public class EditFieldChange extends FieldChange {

	public void callbackVerarbeiter(FieldChangeVerarbeiter verarbeiter) {
		verarbeiter.verarbeiteEditFieldChange(this);
	}

	public static final String RCS_REVISION = "$Revision: 200631 $";
}
