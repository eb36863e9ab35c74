package DE.gardetro.util.persistence;

import de.jwam.lang.contract.Contract;

import java.util.LinkedList;

/**
 * Bindet PersistenceContexte an den laufenden Thread. Die Bindungen schachteln sich: der zuletzt
 * angehaengte Kontext gilt, bis er wieder abgehaengt wird.
 */
public class ContextManager
{
    private static final ContextManager instance = new ContextManager();

    private final ThreadLocal stacks = new ThreadLocal()
    {
        protected Object initialValue()
        {
            return new LinkedList();
        }
    };

    protected ContextManager()
    {
    }

    public static ContextManager getInstance()
    {
        return instance;
    }

    public void attachToThread(PersistenceContext pc)
    {
        Contract.requireNotNull(pc, "pc");
        getStack().addFirst(pc);
    }

    /** Haengt den Kontext ab; er muss der zuletzt angehaengte sein. */
    public void detachFromThread(PersistenceContext pc)
    {
        Contract.require(getCurrentContext() == pc, "pc ist der aktuelle Kontext des Threads");
        getStack().removeFirst();
    }

    /** Haengt den aktuellen Kontext ab und gibt seine DBContexte frei. */
    public void detachAndFreeCurrentFromThread()
    {
        PersistenceContext pc = getCurrentContext();
        Contract.requireNotNull(pc, "PersistenceContext am Thread");
        getStack().removeFirst();
        pc.freeDBContexts();
    }

    /** Der aktuelle Kontext des Threads oder null. */
    public PersistenceContext getCurrentContext()
    {
        LinkedList stack = getStack();
        return stack.isEmpty() ? null : (PersistenceContext) stack.getFirst();
    }

    /** Der DBContext des Komplexes im aktuellen Kontext des Threads. */
    public DBContext getDBContext(String komplex)
    {
        PersistenceContext pc = getCurrentContext();
        Contract.requireNotNull(pc, "PersistenceContext am Thread");
        return pc.getDBContext(komplex);
    }

    private LinkedList getStack()
    {
        return (LinkedList) stacks.get();
    }
}
