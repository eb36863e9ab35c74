// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.thing;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;
import de.jwam.lang.domainvalue.DomainValueImpl;
import de.jwam.lang.domainvalue.dvIdentificator;

/** Where a thing lies: the path of container ids from the outermost one. */
public class dvLocation extends DomainValueImpl {

    private static final long serialVersionUID = 1L;

    private final dvIdentificator[] path;

    private dvLocation(Factory factory, dvIdentificator[] path) {
        super(factory, true);
        this.path = (dvIdentificator[]) path.clone();
    }

    protected String toStringImpl() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < path.length; i++) {
            if (i > 0) sb.append('/');
            sb.append(path[i]);
        }
        return sb.toString();
    }

    public static class Factory extends DomainValueImpl.DefinedFactory {

        private static final long serialVersionUID = 1L;
        private static Factory instance;

        protected Factory() {
        }

        public static synchronized Factory instance() {
            if (instance == null) instance = new Factory();
            return instance;
        }

        public dvLocation value(dvIdentificator[] path) {
            Contract.requireNotNull(path, "path");
            return new dvLocation(this, path);
        }

        /** The empty path. */
        public DomainValue defaultValue() {
            return value(new dvIdentificator[0]);
        }

        public Class type() {
            return dvLocation.class;
        }
    }
}
