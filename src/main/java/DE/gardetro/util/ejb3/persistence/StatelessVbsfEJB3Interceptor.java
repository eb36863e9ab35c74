package DE.gardetro.util.ejb3.persistence;

import DE.gardetro.util.DegProperties;
import DE.gardetro.util.persistence.ContextManager;
import DE.gardetro.util.persistence.PersistenceContext;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

/**
 * Interceptor fuer zustandslose Beans: im Servermodus laeuft jeder Aufruf in einem eigenen
 * PersistenceContext und einer Transaktion. Endet der Aufruf normal, wird festgeschrieben, sonst
 * zurueckgesetzt.
 */
public class StatelessVbsfEJB3Interceptor
{
    @AroundInvoke
    public Object umschliessen(InvocationContext ic) throws Exception
    {
        if (!DegProperties.getInstance().isServer())
            return ic.proceed();

        ContextManager cm = ContextManager.getInstance();
        PersistenceContext pc = new PersistenceContext();
        cm.attachToThread(pc);
        try
        {
            pc.startTrans();
            Object result = ic.proceed();
            pc.commit();
            return result;
        }
        catch (Exception e)
        {
            pc.rollback();
            throw e;
        }
        catch (Error e)
        {
            pc.rollback();
            throw e;
        }
        finally
        {
            cm.detachFromThread(pc);
            pc.freeDBContexts();
        }
    }
}
