// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.table;

/** The size of a row (its height) or a column (its width) in pixels. */
public class CellSize
{
  public final int pixels;

  public CellSize(int pixels)
  {
    this.pixels = pixels;
  }
}
