/*
 * Invisible interaction adapter that exposes a ComboBoxCellEditorWithList through single-selection
 * and domain-value fill-in interfaces. Fill-in calls, the items passed to set(), the factory and
 * the value-change commands are forwarded to the editor, so setEditor() must be called before any
 * of them. The selection part always reports nothing selected and ignores select, enable and
 * command calls. ifName() gives each of the two interfaces its own name.
 */
package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.jwam.gui.interaction.IfSingleSelection;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.command.cmdSelect;
import de.jwamx.technology.iafpf.interaction.ifGenericDomainValueFillIn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

public class PfComboBoxCellEditorWithList
    extends JComponent
    implements IfSingleSelection,
               ifGenericDomainValueFillIn
{
  
  /**
   * Starts hidden, and the editor still has to be supplied through setEditor().
   */
  public PfComboBoxCellEditorWithList()
  {
    setVisible(false);
  }

  public PfComboBoxCellEditorWithList(ComboBoxCellEditorWithList editor)
  {
    setVisible(false);
    setEditor(editor);
  }

  /**
   * ifType must be a type this class implements. IfSingleSelection is tested first, so a type that
   * is a supertype of both interfaces gets the selection name. A type that matches neither yields
   * null and fails the postcondition.
   */
  public String ifName(Class ifType)
  {
    Contract.require(ifType != null, this, "ifType not null");

    Contract.require(
        ifType.isAssignableFrom(getClass()), this,
        "this is instance of: " + ifType.getName()
    );

    String result = null;

    if (ifType.isAssignableFrom(IfSingleSelection.class))
      result = getSelectionName();

    else if (ifType.isAssignableFrom(ifGenericDomainValueFillIn.class))
      result = getFillInName();

    Contract.ensure(result != null, this, "result not null");
    return result;
  }

  public void setSelectionName(String name)
  { selectionName = name; }

  public String getSelectionName()
  { return selectionName; }

  public boolean isSelected()
  {
    return false;
  }

  public int selectedIndex()
  {
    return -1;
  }

  public Object getSelectedObject()
  {
    return null;
  }

  public void select(int index) {}

  public void select(Object o) {}

  public void clearSelection() {}

  public void enable(int index) {}

  public void disable(int index) {}

  /**
   * Only this forwarding method checks the editor explicitly; the others throw
   * NullPointerException when they dereference a missing editor.
   */
  public void set(List items)
  {
    Contract.requireNotNull(getEditor(), this, "getEditor");
    getEditor().setMoeglicheWerte(items);
  }

  /**
   * Only the map's values become the possible values, in the map's iteration order.
   */
  public void set(Map map)
  {
    getEditor().setMoeglicheWerte(new ArrayList(map.values()));
  }

  public int elementCount()
  { return getEditor().getMoeglicheWerte().size(); }

  public void attachSelectCommand(cmdSelect cmd) {}

  public void detachSelectCommand() {}

  public void setFactory(DomainValue.Factory factory)
  {
    Contract.requireNotNull(factory, this, "Factory");
    getEditor().setFactory(factory);
  }

  /**
   * The postcondition fails when no factory is set, so callers can test hasFactory() first.
   */
  public DomainValue.Factory factory()
  {
    DomainValue.Factory result = getEditor().getFactory();
    Contract.ensureNotNull(result, this, "Factory");
    return result;
  }

  public boolean hasFactory()
  {
    return getEditor().getFactory() != null;
  }

  public void clear()
  { getEditor().clear(); }

  public void setDomainValue(DomainValue value)
  { getEditor().setDomainValue(value); }

  public DomainValue domainValue()
  { return getEditor().domainValue(); }

  public boolean canHandle(DomainValue value)
  { return getEditor().canHandle(value); }

  public void attachValueChangeCommand(cmdObject cmd)
  { getEditor().attachValueChangeCommand(cmd); }

  public void detachValueChangeCommand()
  { getEditor().detachValueChangeCommand(); }

  public void attachValueChangeCompletedCommand(cmdObject cmd)
  { getEditor().attachValueChangeCompletedCommand(cmd); }

  public void detachValueChangeCompletedCommand()
  { getEditor().detachValueChangeCompletedCommand(); }

  public void setFillInName(String name)
  { this.fillInName = name; }

  public String getFillInName()
  { return fillInName; }

  /**
   * Both empty-selection switches throw UnsupportedOperationException.
   */
  public void disableEmptySelection()
  {
    throw new UnsupportedOperationException();
  }

  public void enableEmptySelection()
  {
    throw new UnsupportedOperationException();
  }
  
  public void setEditor(ComboBoxCellEditorWithList editor)
  { this.editor = editor; }

  public ComboBoxCellEditorWithList getEditor()
  { return editor; }

  /**
   * Both names default to empty strings, so ifName() returns non-null even before they are set.
   */
  private String selectionName = "";
  private String fillInName = "";
  private ComboBoxCellEditorWithList editor;
  public static final String RCS_REVISION = "$Revision: 509642 $";
}
