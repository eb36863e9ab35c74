// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.interaction;

/** Base of all interaction forms: a name per interface type and the enable state. */
public interface ifInterface {

    /** The name under which this form is found as an interaction form of type ifType. */
    String ifName(Class ifType);

    boolean isEnabled();

    void setEnabled(boolean enabled);
}
