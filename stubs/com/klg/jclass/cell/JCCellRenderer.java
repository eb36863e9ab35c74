// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.cell;

/** Common type of the two renderer kinds a cell style holds. */
public interface JCCellRenderer
{
}
