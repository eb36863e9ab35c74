package DE.gardetro.jwam.tools.bearbeiter;

import de.jwam.handling.toolconstruction.request.Request;

/**
 * ReqUpdateRow, wird an die Master Tools der TabelleBearbeiter gesendet, wenn
 * nach dem Ändern eines Tabelleneintrags Daten im DetailDaten Tool mit den
 * aktuell im DetailDatenTool aktiven Eingabefeldern neue Daten gelesen werden sollen.
 */
public class ReqUpdateRow
    extends Request {

  /**
   * -1 means no row was given.
   */
  private int row = -1;

  public ReqUpdateRow(Object sender) {
    super(sender);
  }

  public ReqUpdateRow(Object sender, int row) {
    super(sender);
    this.row = row;
  }


  public boolean updateCurrentRow() {
    // Any negative row means the current row. The one-argument constructor always yields this
    // case.
    return (row < 0);
  }

  public int getRow() {
    return row;
  }

  public static final String RCS_REVISION = "$Revision: 200631 $";

}
