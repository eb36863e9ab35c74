// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.cell;

/** A key an editor keeps for itself (the table does not act on it while editing). */
public class JCKeyModifier
{
  public int key;

  public JCKeyModifier(int key)
  {
    this.key = key;
  }
}
