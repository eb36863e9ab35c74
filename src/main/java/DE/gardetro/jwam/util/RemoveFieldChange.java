/*
 * Removal change that dispatches itself to verarbeiteRemoveFieldChange of the given processor.
 */
package DE.gardetro.jwam.util;

public class RemoveFieldChange extends FieldChange {

	public void callbackVerarbeiter(FieldChangeVerarbeiter verarbeiter) {
		verarbeiter.verarbeiteRemoveFieldChange(this);
	}

	public static final String RCS_REVISION = "$Revision: 200631 $";
}
