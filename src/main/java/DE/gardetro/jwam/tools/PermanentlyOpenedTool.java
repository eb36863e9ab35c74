/*
 * Declares no methods, only a revision string, so implementing it only marks a type.
 */
package DE.gardetro.jwam.tools;

public interface PermanentlyOpenedTool {
  public static final String RCS_REVISION = "$Revision: 200631 $";
}
