// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.table;

public interface JCSelectListener extends java.util.EventListener
{
  void beforeSelect(JCSelectEvent e);
  void select(JCSelectEvent e);
  void afterSelect(JCSelectEvent e);
}
