package DE.gardetro.util.ejb;

import DE.gardetro.util.degexception.DegRTException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Abbruchwunsch fuer eine laufende Arbeit: die Arbeit fragt isAbgebrochen() ab, ein anderer
 * (z.B. der Stop-Knopf am Client) ruft abbrechen().
 * Wird der Abbrecher serialisiert (etwa als Rueckgabe einer Remote-Bean), wird das Original per
 * RMI erreichbar gemacht; die Kopie leitet alle Aufrufe an das Original weiter, so dass die Arbeit
 * auf dem Server den Abbruch sieht.
 */
public class Abbrecher implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Fernzugang zum Original. */
    public interface Fern extends Remote
    {
        void abbrechen() throws RemoteException;

        void reset() throws RemoteException;

        boolean isAbgebrochen() throws RemoteException;
    }

    private transient volatile boolean abgebrochen;

    /** Beim Original: das exportierte Ziel und sein Stub. */
    private transient Ziel ziel;
    private transient Fern stub;

    /** Bei einer Kopie: der Zugang zum Original. */
    private transient Fern original;

    /** Meldet den Abbruchwunsch. */
    public void abbrechen()
    {
        if (original == null)
        {
            abgebrochen = true;
            return;
        }
        try
        {
            original.abbrechen();
        }
        catch (RemoteException e)
        {
            throw new DegRTException("Abbrechen nicht zugestellt", e);
        }
    }

    /** Nimmt den Abbruchwunsch zurueck (vor Beginn einer neuen Arbeit). */
    public void reset()
    {
        if (original == null)
        {
            abgebrochen = false;
            return;
        }
        try
        {
            original.reset();
        }
        catch (RemoteException e)
        {
            throw new DegRTException("Reset nicht zugestellt", e);
        }
    }

    public boolean isAbgebrochen()
    {
        if (original == null)
            return abgebrochen;
        try
        {
            return original.isAbgebrochen();
        }
        catch (RemoteException e)
        {
            throw new DegRTException("Abbruchstatus nicht lesbar", e);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException
    {
        out.writeObject(original != null ? original : exportieren());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        original = (Fern) in.readObject();
    }

    private synchronized Fern exportieren() throws RemoteException
    {
        if (stub == null)
        {
            ziel = new Ziel(this);
            stub = (Fern) UnicastRemoteObject.exportObject(ziel, 0);
        }
        return stub;
    }

    /** Das per RMI erreichbare Gegenstueck des Originals. */
    private static class Ziel implements Fern
    {
        private final Abbrecher abbrecher;

        Ziel(Abbrecher abbrecher)
        {
            this.abbrecher = abbrecher;
        }

        public void abbrechen()
        {
            abbrecher.abbrechen();
        }

        public void reset()
        {
            abbrecher.reset();
        }

        public boolean isAbgebrochen()
        {
            return abbrecher.isAbgebrochen();
        }
    }
}
