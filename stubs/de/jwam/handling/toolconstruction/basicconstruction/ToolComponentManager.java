// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.toolconstruction.basicconstruction;

import de.jwam.handling.thing.Thing;
import de.jwam.lang.contract.Contract;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Knows the tool classes (registered ones, those made here and those the tool description
 * factory offers for the toolbox) and the tools it made, and makes new tools.
 * A tool for a functionality type is a known tool whose description names that type, else the
 * class named by the convention a.b.FpX -> a.b.ToolX.
 */
public class ToolComponentManager {

    private static final ToolComponentManager instance = new ToolComponentManager();

    /** Tool class -> its description. */
    private final Map known = new LinkedHashMap();
    /** Tools made or started here, until toolClosed. */
    private final List tools = new ArrayList();

    protected ToolComponentManager() {
    }

    public static ToolComponentManager instance() {
        return instance;
    }

    /** Makes the tool's class known and keeps the tool. */
    public synchronized void register(Tool tool) {
        Contract.requireNotNull(tool, "tool");
        known.put(tool.getClass(), tool.toolDescription());
        track(tool);
    }

    public boolean canCreateTool(Class toolClass) {
        Contract.requireNotNull(toolClass, "toolClass");
        if (!Tool.class.isAssignableFrom(toolClass) || Modifier.isAbstract(toolClass.getModifiers())
                || !Modifier.isPublic(toolClass.getModifiers()))
            return false;
        try {
            return Modifier.isPublic(toolClass.getConstructor(new Class[0]).getModifiers());
        }
        catch (NoSuchMethodException e) {
            return false;
        }
    }

    /** A new instance of the tool class; it is kept until toolClosed. */
    public Tool newTool(Class toolClass) {
        Tool tool = create(toolClass);
        synchronized (this) {
            if (!known.containsKey(toolClass)) known.put(toolClass, tool.toolDescription());
            track(tool);
        }
        return tool;
    }

    private Tool create(Class toolClass) {
        Contract.require(canCreateTool(toolClass), this, "can create tool " + toolClass);
        Tool tool;
        try {
            Constructor c = toolClass.getConstructor(new Class[0]);
            tool = (Tool) c.newInstance(new Object[0]);
        }
        catch (Exception e) {
            IllegalStateException ise = new IllegalStateException("cannot create tool " + toolClass.getName());
            ise.initCause(e);
            throw ise;
        }
        return tool;
    }

    public boolean canCreateToolForFunctionality(Class functionalityType) {
        return toolClassForFunctionality(functionalityType) != null;
    }

    public Tool newToolForFunctionality(Class functionalityType) {
        Class toolClass = toolClassForFunctionality(functionalityType);
        Contract.require(toolClass != null, this, "can create a tool for " + functionalityType);
        return newTool(toolClass);
    }

    /** The tool (made here, equipped) whose functionality is fp; null if none. */
    public synchronized Tool tool(ToolFunctionality fp) {
        Contract.requireNotNull(fp, "fp");
        for (Iterator it = tools.iterator(); it.hasNext();) {
            Tool t = (Tool) it.next();
            if (t.isEquipped() && t.functionality() == fp) return t;
        }
        return null;
    }

    public boolean existsTool(ToolFunctionality fp) {
        return tool(fp) != null;
    }

    /** True if a known tool can work on the material. */
    public boolean existsTool(Thing material) {
        return preferredDescription(material) != null;
    }

    /**
     * A new (not yet kept) tool of the known class whose aspect fits the material most
     * specifically.
     */
    public Tool preferredToolForMaterial(Thing material) {
        dvToolDescription td = preferredDescription(material);
        Contract.require(td != null, this, "a tool exists for " + material);
        return create(td.thingClass());
    }

    public synchronized Tool[] runningTools() {
        return runningTools(Tool.class);
    }

    public synchronized Tool[] runningTools(Class toolClass) {
        List result = new ArrayList();
        for (Iterator it = tools.iterator(); it.hasNext();) {
            Tool t = (Tool) it.next();
            if (toolClass.isInstance(t) && t.isRunning()) result.add(t);
        }
        return (Tool[]) result.toArray(new Tool[result.size()]);
    }

    /** Forgets a closed tool. */
    public synchronized void toolClosed(Tool tool) {
        tools.remove(tool);
    }

    private void track(Tool tool) {
        if (!tools.contains(tool)) tools.add(tool);
    }

    private dvToolDescription preferredDescription(Thing material) {
        Contract.requireNotNull(material, "material");
        return dvToolDescription.Factory.mostSpecific(descriptions(), material);
    }

    private synchronized Collection descriptions() {
        List result = new ArrayList(known.values());
        try {
            result.addAll(dvToolDescription.Factory.instance().valueSet4ToolBox());
        }
        catch (RuntimeException e) {
            // the installed factory offers no toolbox here
        }
        return result;
    }

    private Class toolClassForFunctionality(Class functionalityType) {
        Contract.requireNotNull(functionalityType, "functionalityType");
        for (Iterator it = descriptions().iterator(); it.hasNext();) {
            dvToolDescription td = (dvToolDescription) it.next();
            if (functionalityType.equals(td.functionalityType()) && canCreateTool(td.thingClass()))
                return td.thingClass();
        }
        String fp = functionalityType.getName();
        int dot = fp.lastIndexOf('.');
        String simple = fp.substring(dot + 1);
        if (!simple.startsWith("Fp")) return null;
        try {
            Class c = Class.forName(fp.substring(0, dot + 1) + "Tool" + simple.substring(2));
            return canCreateTool(c) ? c : null;
        }
        catch (ClassNotFoundException e) {
            return null;
        }
    }
}
