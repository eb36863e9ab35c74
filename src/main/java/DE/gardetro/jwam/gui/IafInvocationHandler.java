/*
 * Backs proxies of interaction forms. Any method declared by IafWithComponent returns the wrapped
 * form itself, and every other call is invoked reflectively on it.
 */
package DE.gardetro.jwam.gui;

import de.jwamx.technology.iafpf.interaction.ifInterface;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Invocation-Handler der Interaktionsform-Proxies von WindowIAFContext:
 * getIafImpl() liefert die Interaktionsform selbst, alle anderen Aufrufe gehen an sie weiter.
 */
public class IafInvocationHandler implements InvocationHandler {

    private final ifInterface iaf;

    public IafInvocationHandler(ifInterface iaf) {
        this.iaf = iaf;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // The check is on the declaring class, so every IafWithComponent method returns iaf, not
        // only getIafImpl.
        if (method.getDeclaringClass() == IafWithComponent.class) {
            return iaf;
        }
        try {
            return method.invoke(iaf, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    public static final String RCS_REVISION = "$Revision: 1 $";
}
