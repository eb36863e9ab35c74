// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.table.beans;

import com.klg.jclass.table.JCTable;

/** The table as a bean; behaves like JCTable. */
public class LiveTable extends JCTable
{
}
