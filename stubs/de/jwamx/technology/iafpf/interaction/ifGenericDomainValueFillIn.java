// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.interaction;

/** A domain value fill-in that builds its values with a factory. */
public interface ifGenericDomainValueFillIn extends ifFillInDomainValue {
}
