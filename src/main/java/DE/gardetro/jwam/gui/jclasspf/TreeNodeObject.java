package DE.gardetro.jwam.gui.jclasspf;

/**
 * Knoten einer Baumtabelle mit Wert, Ebene und Status.
 */
public class TreeNodeObject {

  /**
   * Versionsinformation im CVS-Format.
   */
  public static final String RCS_REVISION = "$Revision: 200631 $";

  /**
   * The renderer multiplies this level by its indent to place the icon.
   */
  private int ebene;

  /**
   * The status starts as STATUS_UNDEFINIERT until setStatus is called.
   */
  public TreeNodeObject(Object aObject, int aIntEbene) {
    this.value = aObject;
    this.ebene = aIntEbene;
  }

  /**
   * @return Returns the ebene.
   */
  public int getEbene() {
    return ebene;
  }

  /**
   * @param anEbene
   *            The ebene to set.
   */
  public void setEbene(int anEbene) {
    this.ebene = anEbene;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int anStatus) {
    this.status = anStatus;
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object aValue) {
    this.value = aValue;
  }

  private int status = TreeNodeObject.STATUS_UNDEFINIERT;
  private Object value;
  /**
   * The renderer maps 0, 1 and 2 to icons. -1 and any other value draw none.
   */
  public static final int STATUS_UNDEFINIERT = -1;
  public static final int STATUS_BLATT = 0;
  public static final int STATUS_ORDNER_GESCHLOSSEN = 1;
  public static final int STATUS_ORDNER_OFFEN = 2;
}
