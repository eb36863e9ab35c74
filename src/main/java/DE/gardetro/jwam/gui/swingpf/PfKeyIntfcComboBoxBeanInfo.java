/*
 * Describes PfKeyIntfcComboBox to bean builder tools. It exposes sortierArt as the bean's only
 * declared property, edited through SortierArtPropertyEditor, and gives the bean a display name.
 */
package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.jwam.gui.SortierArtPropertyEditor;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class PfKeyIntfcComboBoxBeanInfo extends SimpleBeanInfo {

  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      PropertyDescriptor pd = new PropertyDescriptor("sortierArt", PfKeyIntfcComboBox.class);
      pd.setPropertyEditorClass(SortierArtPropertyEditor.class);
      PropertyDescriptor[] propertyDescriptors = { pd };
      return propertyDescriptors;

    } catch (Exception ex) {
      // A null result is standard BeanInfo behaviour: it tells the Introspector to fall back to
      // automatic property analysis if the descriptor cannot be built.
      return null;
    }
  }

  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor bd = new BeanDescriptor(PfKeyIntfcComboBox.class);
    bd.setDisplayName("PfKeyIntfcComboBox-Bean");
    return bd;
  }

  /**
   * CVS Revisions-Info
   */
  public static final String RCS_REVISION = "$Revision: 509642 $";

}
