// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.lang.object;

import de.jwam.lang.contract.Contract;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Inspectable by reflection: the attributes are the instance fields (not static, not transient)
 * declared by the classes outside this framework's lang packages.
 */
public class InspectableImpl implements Inspectable, Serializable {

    private static final long serialVersionUID = 1L;

    public InspectableImpl() {
    }

    public String[] attributeNames() {
        List names = new ArrayList();
        for (Class c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getName().startsWith("de.jwam.lang.")) continue;
            Field[] fields = c.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                int m = fields[i].getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || fields[i].isSynthetic()) continue;
                if (!names.contains(fields[i].getName())) names.add(fields[i].getName());
            }
        }
        return (String[]) names.toArray(new String[names.size()]);
    }

    public boolean hasAttribute(String attributeName) {
        return field(attributeName) != null;
    }

    public boolean canReadAttribute(String attributeName) {
        return hasAttribute(attributeName);
    }

    public boolean canWriteAttribute(String attributeName) {
        Field f = field(attributeName);
        return f != null && !Modifier.isFinal(f.getModifiers());
    }

    public Object attributeValue(String attributeName) {
        Contract.require(canReadAttribute(attributeName), this, "can read " + attributeName);
        try {
            return field(attributeName).get(this);
        }
        catch (IllegalAccessException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    public void writeAttributeValue(String attributeName, Object value) {
        Contract.require(canWriteAttribute(attributeName), this, "can write " + attributeName);
        try {
            field(attributeName).set(this, value);
        }
        catch (IllegalAccessException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    private Field field(String name) {
        Contract.requireNotNull(name, "attributeName");
        for (Class c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getName().startsWith("de.jwam.lang.")) continue;
            try {
                Field f = c.getDeclaredField(name);
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m)) return null;
                try {
                    f.setAccessible(true);
                }
                catch (RuntimeException e) {
                    return null;
                }
                return f;
            }
            catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
