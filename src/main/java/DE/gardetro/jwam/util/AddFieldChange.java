package DE.gardetro.jwam.util;

/**
 * FieldChange fuer hinzugefuegte Felder. Ein FieldChangeVerarbeiter
 * behandelt ihn ueber verarbeiteAddFieldChange().
 * 
 * @see FieldChange
 * 
 */
public class AddFieldChange extends FieldChange
{

	public AddFieldChange()
    {
        super();
    }

	/**
	 * Double dispatch: the Verarbeiter handles this change through its add-specific method.
	 */
	public void callbackVerarbeiter(FieldChangeVerarbeiter verarbeiter)
	{
		verarbeiter.verarbeiteAddFieldChange(this);
	}

	
	public static final String RCS_REVISION      = "$Revision: 200631 $";

}
