/*
 * ProgressSender subclass whose init, increment, sendMessage and incrementAndSendMessage methods
 * do nothing, so code that expects a sender can run without reporting progress.
 */
package DE.gardetro.jwam.messagebroker;

/** Nullklasse für den Fall, dass kein Progress verwendet werden soll. */
public class NullProgressSender
    extends ProgressSender
{
    public NullProgressSender(Object identificator)
    {
        super(identificator);
    }

    public NullProgressSender(Object identificator, int soll)
    {
        super(identificator, soll);
    }

    public void init()
    {
    }

    public void increment()
    {
    }

    public void increment(int anzahl)
    {
    }

    public void sendMessage(String text)
    {
    }

    public void incrementAndSendMessage()
    {
    }

    public void sendMessage()
    {
    }

    public static final String      RCS_REVISION = "$Revision: 509642 $";
}
