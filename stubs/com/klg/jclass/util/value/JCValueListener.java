// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.util.value;

/** Told before (valueChanging) and after (valueChanged) a field's value changes. */
public interface JCValueListener extends java.util.EventListener
{
  void valueChanging(JCValueEvent e);
  void valueChanged(JCValueEvent e);
}
