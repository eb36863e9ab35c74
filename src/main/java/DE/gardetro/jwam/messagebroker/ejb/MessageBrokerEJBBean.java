package DE.gardetro.jwam.messagebroker.ejb;

import DE.gardetro.util.degexception.DegRTException;
import DE.gardetro.util.messaging.Envelope;
import DE.gardetro.util.messaging.Messagebroker;
import DE.gardetro.util.messaging.MessagebrokerFactory;
import DE.gardetro.util.messaging.Recipient;
import DE.gardetro.util.messaging.TopicFilter;

import de.jwamx.technology.rmimessagebroker.RMIMessageBroker;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Server-Seite von MessageBrokerEJB: der Standard-Messagebroker des Servers, einmal je JVM per RMI
 * exportiert. Die Nachrichten eines Themas, fuer das ein Client einen Empfaenger anmeldet, gehen
 * an diesen weiter; ist er nicht (rechtzeitig) erreichbar, wird er abgemeldet.
 */
public class MessageBrokerEJBBean implements MessageBrokerEJB
{
	public static final String RCS_REVISION = "$Revision: 1 $";

	/** Timeout in Sekunden fuer die Aufrufe des Servers bei den Clients (System-Property). */
	public static final String TIMEOUT_PROPERTY = "deg.client-call-timeout";

	private static RMIMessageBroker serverBroker;

	public RMIMessageBroker getServerMessageBroker()
	{
		synchronized (MessageBrokerEJBBean.class)
		{
			if (serverBroker == null)
			{
				try
				{
					serverBroker = (RMIMessageBroker) UnicastRemoteObject.exportObject(new ServerBroker(), 0);
				}
				catch (RemoteException e)
				{
					throw new DegRTException("Messagebroker nicht exportiert", e);
				}
			}
			return serverBroker;
		}
	}

	public int getClientCallTimeout()
	{
		return Integer.getInteger(TIMEOUT_PROPERTY, 30).intValue();
	}

	/** Meldet die Empfaenger der Clients beim Standard-Messagebroker an. */
	private static class ServerBroker implements RMIMessageBroker
	{
		/** Je Empfaenger (Stub) sein Stellvertreter beim Messagebroker. */
		private final Map weiter = new HashMap();

		/** Je Empfaenger (Stub) die Themen, fuer die er angemeldet ist. */
		private final Map themen = new HashMap();

		public synchronized void register(final RemoteRecipient empfaenger, String topic)
		{
			Recipient r;
			synchronized (weiter)
			{
				r = (Recipient) weiter.get(empfaenger);
				if (r == null)
				{
					r = new Recipient()
					{
						public void receive(Envelope env)
						{
							try
							{
								empfaenger.receive(env);
							}
							catch (RemoteException e)
							{
								Object[] alle = new Object[0];
								synchronized (weiter)
								{
									if (weiter.get(empfaenger) == this)
									{
										weiter.remove(empfaenger);
										alle = ((Set) themen.remove(empfaenger)).toArray();
									}
								}
								for (int i = 0; i < alle.length; i++)
								{
									broker().unregister(this, new TopicFilter((String) alle[i]));
								}
								throw new DegRTException("Client nicht erreichbar, abgemeldet", e);
							}
						}
					};
					weiter.put(empfaenger, r);
					themen.put(empfaenger, new HashSet());
				}
				((Set) themen.get(empfaenger)).add(topic);
			}
			broker().register(r, new TopicFilter(topic));
		}

		public synchronized void unregister(RemoteRecipient empfaenger, String topic)
		{
			Recipient r;
			synchronized (weiter)
			{
				r = (Recipient) weiter.get(empfaenger);
				if (r != null)
				{
					Set t = (Set) themen.get(empfaenger);
					t.remove(topic);
					if (t.isEmpty())
					{
						weiter.remove(empfaenger);
						themen.remove(empfaenger);
					}
				}
			}
			if (r != null)
			{
				broker().unregister(r, new TopicFilter(topic));
			}
		}

		private static Messagebroker broker()
		{
			return MessagebrokerFactory.getInstance().getDefaultBroker();
		}
	}
}
