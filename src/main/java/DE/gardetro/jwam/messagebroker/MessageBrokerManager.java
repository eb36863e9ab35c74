/*
 * Holds the single shared message broker adapter. getInstance creates the manager lazily. On its
 * first call, getMessageBroker wraps the MessagebrokerFactory's current default broker in an
 * adapter, caches it and registers it in the DegEnvironment. initDefaultBroker replaces that
 * default broker in client mode, so it must run before the first getMessageBroker call, because
 * the adapter keeps whichever broker was the default when it was built.
 */
package DE.gardetro.jwam.messagebroker;

import DE.gardetro.jwam.messagebroker.ejb.MessageBrokerEJB;
import DE.gardetro.util.DegEnvironment;
import DE.gardetro.util.DegProperties;
import DE.gardetro.util.degexception.DegRTException;
import DE.gardetro.util.ejb.EjbHelper;
import DE.gardetro.util.messaging.MessagebrokerFactory;
import DE.gardetro.util.messaging.adapters.JWamMessagebrokerAdapter;

import de.jwam.lang.contract.Contract;
import de.jwam.technology.messagebroker.MessageBroker;
import de.jwamx.technology.rmimessagebroker.RMIMessageBrokerImpl;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.RemoteException;
import java.rmi.server.RMIClientSocketFactory;

/**
 * Zentrale Verwaltungsklasse für die Referenz auf den Messagebroker.
 */
public class MessageBrokerManager
{
    public static synchronized MessageBrokerManager getInstance()
    {
        if(instance == null)
        {
            instance = new MessageBrokerManager();
        }

        return instance;
    }

    public synchronized MessageBroker getMessageBroker()
    {
        if(messageBroker == null)
        {
            messageBroker = createAdapter();

            // Registered twice, once by the object itself and once under the RMIMessageBrokerImpl
            // class name, so lookups by either key find the same adapter.
            DegEnvironment.getEnv().addEnvObject(messageBroker);
            DegEnvironment.getEnv().addEnvObject("de.jwamx.technology.rmimessagebroker.RMIMessageBrokerImpl", messageBroker);
        }

        Contract.ensureNotNull(messageBroker, "messageBroker");

        return messageBroker;
    }

    /**
     * Beim Programmstart, vor der ersten Benutzung eines Brokers: im Client-Modus wird der
     * Standard-Broker ein RMIMessageBrokerImpl am Broker des Servers (MessageBrokerEJB), so dass
     * die Nachrichten der Server-Jobs den Client erreichen; der Server ruft ihn ueber eine
     * TimeoutClientSocketFactory mit dem ClientCallTimeout der Bean. Sonst bleibt der lokale Broker.
     */
    public void initDefaultBroker()
    {
        if(DegProperties.getInstance().isClient())
        {
            MessageBrokerEJB bean = (MessageBrokerEJB) EjbHelper.getInstance().getRemoteEJB3SessionBean(MessageBrokerEJB.class);
            try
            {
                MessagebrokerFactory.getInstance().setDefaultBroker(new RMIMessageBrokerImpl(bean.getServerMessageBroker(),
                    new TimeoutClientSocketFactory(bean.getClientCallTimeout())));
            }
            catch(RemoteException e)
            {
                // The exception can only come from the bean calls or the RMIMessageBrokerImpl
                // constructor, all before setDefaultBroker, so the default broker stays unchanged
                // and the caller gets an unchecked exception.
                throw new DegRTException(e);
            }
        }
    }

    /** Client-Socket-Factory mit einstellbarem Lese-Timeout (Angabe in Sekunden). */
    public static class TimeoutClientSocketFactory
        implements RMIClientSocketFactory, Serializable
    {
        public TimeoutClientSocketFactory(int timeoutSek)
        {
            Contract.require(timeoutSek > 0, "timeoutSek > 0");

            // Stored in milliseconds as setSoTimeout expects, so 30 seconds become 30000.
            timeout = timeoutSek * 1000;
        }

        public Socket createSocket(String host, int port)
            throws IOException
        {
            Socket s = new Socket(host, port);

            // A read on this socket that waits longer than the timeout throws a
            // SocketTimeoutException instead of blocking without end.
            s.setSoTimeout(getTimeout());

            return s;
        }

        public int hashCode()
        {
            return timeout;
        }

        /**
         * Factories with the same timeout compare equal and hash alike, which lets RMI treat
         * equivalent factories as one.
         */
        public boolean equals(Object obj)
        {
            return obj != null &&
                   getClass() == obj.getClass() &&
                   getTimeout() == ((TimeoutClientSocketFactory) obj).getTimeout();
        }

        private int getTimeout()
        {
            return timeout;
        }

        private final int                       timeout;
    }
    //
    //  Private
    //
    private MessageBroker createAdapter()
    {

        // Reads the default broker only at this moment; later setDefaultBroker calls do not reach
        // the cached adapter.
        return new JWamMessagebrokerAdapter(MessagebrokerFactory.getInstance().getDefaultBroker());
    }

    private static MessageBrokerManager         instance;

    private MessageBroker                       messageBroker;

    public static final String                  RCS_REVISION = "$Revision: 260974 $";
}
