// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.field;

import java.awt.Color;

/**
 * How a field marks text that is not valid: with the invalid background. The policy is kept;
 * this stand-in always leaves the text as typed and marked.
 */
public class JCInvalidInfo
{
  private Color invalidBackground = Color.red;
  private int invalidPolicy;

  public Color getInvalidBackground() { return invalidBackground; }
  public void setInvalidBackground(Color c) { invalidBackground = c; }
  public void setInvalidPolicy(int policy) { invalidPolicy = policy; }
}
