/*
 * Supplies JavaBeans metadata for PfKeySelection, exposing only the sortierArt property with its
 * custom editor and naming the bean.
 */
package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.jwam.gui.SortierArtPropertyEditor;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class PfKeySelectionBeanInfo extends SimpleBeanInfo {

	public PropertyDescriptor[] getPropertyDescriptors() {
		try {

			// Finds getSortierArt and setSortierArt by name and throws IntrospectionException if
			// either is absent.
			PropertyDescriptor pd = new PropertyDescriptor("sortierArt", 
			    PfKeySelection.class);
			pd.setPropertyEditorClass(SortierArtPropertyEditor.class);
			PropertyDescriptor[] propertyDescriptors = { pd };
			return propertyDescriptors;
		}
		catch (Exception ex) {
			// Null tells the Introspector to fall back to automatic property analysis.
			return null;
		}
	}

	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor bd = new BeanDescriptor(PfKeySelection.class);
		bd.setDisplayName("PfKeySelection-Bean");

		return bd;
	}


	public static final String RCS_REVISION = "$Revision: 509642 $";

}
