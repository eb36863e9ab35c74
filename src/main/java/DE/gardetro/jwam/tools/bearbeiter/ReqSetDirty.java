/*
 * A request that marks data dirty, carrying a document type and an optional FieldChange.
 * ToolObjectBearbeiter hands it to its functional part's handleReqSetDirty.
 */
package DE.gardetro.jwam.tools.bearbeiter;

import DE.gardetro.jwam.util.FieldChange;

import de.jwam.handling.toolconstruction.request.Request;

/**
 * Wird gesendet, um mitzuteilen, daß (komponentenexterne) Daten sich verändert
 * haben.
 */
public class ReqSetDirty
    extends Request {
  public static final String RCS_REVISION = "$Revision: 200631 $";

  /** daraufhin zu setzendes dokumentArt */
  private String dokumentArt;
  /**
   * Stays null when the two-argument constructor is used.
   */
  private FieldChange fieldChangeObject;

  public ReqSetDirty(Object sender, String dokumentArt) {
    super(sender);
    this.dokumentArt = dokumentArt;
  }

  public ReqSetDirty(Object sender, String dokumentArt,  FieldChange fieldChangeObject) {
    super(sender);
    this.dokumentArt = dokumentArt;
    this.fieldChangeObject = fieldChangeObject;
  }

  public String getDokumentArt() {
    return dokumentArt;
  }

  public void setDokumentArt(String dokumentArt) {
    this.dokumentArt = dokumentArt;
  }

  public FieldChange getFieldChangeObject() {
    return fieldChangeObject;
  }

  public void setFieldChangeObject(FieldChange fieldChangeObject) {
    this.fieldChangeObject = fieldChangeObject;
  }
}
