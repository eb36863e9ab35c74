// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.interaction;

import de.jwam.lang.domainvalue.DomainValue;

public interface ifFillInDomainValue extends ifFillIn {

    void setDomainValue(DomainValue value);

    DomainValue domainValue();
}
