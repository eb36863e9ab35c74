// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.toolconstruction.basicconstruction;

import de.jwam.handling.thing.Thing;
import de.jwam.handling.thing.dvThingDescription;
import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;
import de.jwam.lang.domainvalue.DomainValueImpl;
import de.jwam.lang.domainvalue.dvIdentificator;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Describes a tool: name, tool class, icon, package, the material classes (aspects) it works
 * on, work name and functionality type; plus the toolbox and environment it is offered in.
 * Equal descriptions have the same tool class, name, environment and toolbox name.
 */
public class dvToolDescription extends dvThingDescription {

    private static final long serialVersionUID = 1L;

    private final String toolPackage;
    private final Set aspects;
    private final String workName;
    private final Class functionalityType;
    private String toolBoxName;
    private String environment;

    protected dvToolDescription(DomainValue.Factory factory, dvIdentificator id, String name, Class thingClass,
            String icon, String toolPackage, Collection aspects, String workName, Class functionalityType) {
        super(factory, id, name, thingClass, icon);
        this.toolPackage = toolPackage;
        this.aspects = new LinkedHashSet(aspects);
        this.workName = workName;
        this.functionalityType = functionalityType;
    }

    /** The material classes the tool can work on. */
    public Set<Class<? extends Thing>> aspects() {
        return Collections.unmodifiableSet(aspects);
    }

    /** True if the thing is an instance of one of the aspects. */
    public boolean hasAspectFor(Thing thing) {
        Contract.requireNotNull(thing, "thing");
        for (Iterator it = aspects.iterator(); it.hasNext();)
            if (((Class) it.next()).isInstance(thing)) return true;
        return false;
    }

    public Class functionalityType() {
        return functionalityType;
    }

    public String getToolClassName() {
        return thingClass().getName();
    }

    public String getFpClassName() {
        return functionalityType == null ? null : functionalityType.getName();
    }

    public String getToolBoxName() {
        return toolBoxName;
    }

    public void setToolBoxName(String toolBoxName) {
        this.toolBoxName = toolBoxName;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    protected boolean doEquals(DomainValue dv) {
        dvToolDescription d = (dvToolDescription) dv;
        return thingClass().equals(d.thingClass()) && name().equals(d.name())
                && eq(environment, d.environment) && eq(toolBoxName, d.toolBoxName);
    }

    public int hashCode() {
        return getToolClassName().hashCode();
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Makes tool descriptions and finds them again: each description made is kept under its
     * tool class name. The installed instance (setInstance) may be a subclass.
     */
    public static class Factory extends DomainValueImpl.DefinedFactory {

        private static final long serialVersionUID = 1L;

        private static Factory instance;
        private static Factory serverInstance;

        private transient Map byTool;

        public Factory() {
        }

        public static synchronized Factory instance() {
            if (instance == null) instance = new Factory();
            return instance;
        }

        public static synchronized void setInstance(Factory factory) {
            Contract.requireNotNull(factory, "factory");
            instance = factory;
        }

        /** The server side factory; null until one is set. */
        public static synchronized Factory serverInstance() {
            return serverInstance;
        }

        public static synchronized void setServerInstance(Factory factory) {
            Contract.requireNotNull(factory, "factory");
            serverInstance = factory;
        }

        public static dvToolDescription valueOf(dvIdentificator id, String name, Class thingClass, String icon,
                String toolPackage, Collection aspects, String workName, Class functionalityType) {
            return instance().value(id, name, thingClass, icon, toolPackage, aspects, workName, functionalityType);
        }

        public dvToolDescription value(dvIdentificator id, String name, Class thingClass, String icon,
                String toolPackage, Collection aspects, String workName, Class functionalityType) {
            Contract.requireNotNull(id, "id");
            Contract.requireNotNull(name, "name");
            Contract.requireNotNull(thingClass, "thingClass");
            Contract.requireNotNull(aspects, "aspects");
            dvToolDescription td = new dvToolDescription(this, id, name, thingClass, icon == null ? "" : icon,
                    toolPackage, aspects, workName, functionalityType);
            synchronized (this) {
                byTool().put(td.getToolClassName(), td);
            }
            return td;
        }

        public synchronized boolean hasValueForTool(String toolClassName) {
            Contract.requireNotNull(toolClassName, "toolClassName");
            return byTool().containsKey(toolClassName);
        }

        public synchronized dvToolDescription valueForTool(String toolClassName) {
            Contract.require(hasValueForTool(toolClassName), this, "has value for " + toolClassName);
            return (dvToolDescription) byTool().get(toolClassName);
        }

        /** The description whose aspect fits the thing most specifically. */
        public synchronized dvToolDescription valueForAspect(Thing aspect) {
            Contract.requireNotNull(aspect, "aspect");
            dvToolDescription result = mostSpecific(byTool().values(), aspect);
            Contract.ensure(result != null, this, "a tool description has an aspect for " + aspect.getClass().getName());
            return result;
        }

        /** The descriptions that name a toolbox. */
        public synchronized Set<dvToolDescription> valueSet4ToolBox() {
            Set result = new LinkedHashSet();
            for (Iterator it = byTool().values().iterator(); it.hasNext();) {
                dvToolDescription td = (dvToolDescription) it.next();
                if (td.getToolBoxName() != null && td.getToolBoxName().length() > 0) result.add(td);
            }
            return result;
        }

        public Class type() {
            return dvToolDescription.class;
        }

        /**
         * Among the descriptions, the one with an aspect that fits the thing and is a subclass of
         * every other fitting aspect found before; null if none fits.
         */
        static dvToolDescription mostSpecific(Collection descriptions, Thing thing) {
            Class best = null;
            dvToolDescription result = null;
            for (Iterator it = descriptions.iterator(); it.hasNext();) {
                dvToolDescription td = (dvToolDescription) it.next();
                for (Iterator a = td.aspects.iterator(); a.hasNext();) {
                    Class aspect = (Class) a.next();
                    if (aspect.isInstance(thing) && (best == null || best.isAssignableFrom(aspect))) {
                        best = aspect;
                        result = td;
                    }
                }
            }
            return result;
        }

        private Map byTool() {
            if (byTool == null) byTool = new LinkedHashMap();
            return byTool;
        }
    }
}
