/*
 * Material for the multi-selection tool: a list of possible entries, the selected entries and a
 * title. Only the constructor rejects null; the setters store whatever they get. The lists are
 * kept by reference, so the caller's lists are shared with the tool.
 */
package DE.gardetro.jwam.tools.auswahl;

import de.jwam.handling.thing.ThingImpl;
import de.jwam.lang.contract.Contract;

import java.util.List;

public class MultiAuswahlMaterial extends  ThingImpl
{
	public static final String RCS_REVISION = "$Revision: 200631 $";

	public MultiAuswahlMaterial(List possible,List selected,String title)
	{
		Contract.requireNotNull(possible,"possible");
		Contract.requireNotNull(selected,"selected");
		Contract.requireNotNull(title,"title");
		setPossible(possible);
		setSelected(selected);
		setTitle(title);
	}

	public List getSelected() {
		return selected;
	}

	public void setSelected(List list) {
		selected = list;
	}
	public List getPossible() {
		return possible;
	}

	public void setPossible(List list) {
		possible = list;
	}
	protected String getTitle()
	{
		return title;
	}
	public void setTitle(String s)
	{
		title = s;
	}

	private List selected;
	private List possible;
	private String title;

}
