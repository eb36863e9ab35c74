// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.accesscontrol;

import de.jwam.lang.contract.Contract;

import java.io.Serializable;

/** The user working in the environment. */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    private final dvUserIdentificator identificator;

    public User(dvUserIdentificator identificator) {
        Contract.requireNotNull(identificator, "identificator");
        this.identificator = identificator;
    }
}
