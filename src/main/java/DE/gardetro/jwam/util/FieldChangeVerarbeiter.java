/*
 * Processor interface for FieldChange objects: each shown change class calls one of these methods
 * on itself via callbackVerarbeiter, so a new change subtype needs a matching method here.
 */
package DE.gardetro.jwam.util;

public interface FieldChangeVerarbeiter {

	public void verarbeiteAddFieldChange(AddFieldChange addFieldChange);
	public void verarbeiteEditFieldChange(EditFieldChange editFieldChange);
	public void verarbeiteEditTableCellFieldChange(EditTableCellFieldChange editTableCellFieldChange);
	public void verarbeiteRemoveFieldChange(RemoveFieldChange removeFieldChange);
    public void verarbeiteOldFashionedFieldChange(FieldChange removeFieldChange);
    
	public static final String RCS_REVISION = "$Revision: 200631 $";
}
