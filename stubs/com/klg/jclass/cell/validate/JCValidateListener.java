// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.cell.validate;

/** May change the verdict of a validate event. */
public interface JCValidateListener extends java.util.EventListener
{
  void validate(JCValidateEvent e);
}
