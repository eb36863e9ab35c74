/*
 * Table-cell edit change, created by FieldChangeSendingTableModel, that dispatches itself to
 * verarbeiteEditTableCellFieldChange.
 */
package DE.gardetro.jwam.util;

public class EditTableCellFieldChange extends FieldChange
{
	
	public void callbackVerarbeiter(FieldChangeVerarbeiter verarbeiter) 
	{
		verarbeiter.verarbeiteEditTableCellFieldChange(this);		
	}
	
	public static final String RCS_REVISION = "$Revision: 200631 $";

}
