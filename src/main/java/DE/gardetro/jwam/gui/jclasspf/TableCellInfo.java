/*
 * Extends the JClass table cell info with a single selectAll flag that is set once at construction
 * and then only read.
 */
package DE.gardetro.jwam.gui.jclasspf;

import com.klg.jclass.table.JCTableCellInfo;

public class TableCellInfo extends JCTableCellInfo {



private boolean selectAll;



public TableCellInfo(boolean aSelectAll) {

	super();

	selectAll = aSelectAll;

}





public boolean getSelectAll() {

	return selectAll;

}



public static final String RCS_REVISION = "$Revision: 509642 $";

}
