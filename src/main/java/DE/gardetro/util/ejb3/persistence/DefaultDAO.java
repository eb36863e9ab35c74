package DE.gardetro.util.ejb3.persistence;

import DE.gardetro.util.KomplexHelper;
import DE.gardetro.util.persistence.ContextManager;
import DE.gardetro.util.persistence.PersistenceContext;

import java.util.List;

/**
 * Lesezugriff auf die Datenbank des aktuellen Komplexes. Ist kein PersistenceContext am Thread,
 * wird fuer den Zugriff ein eigener angehaengt und danach freigegeben.
 */
public class DefaultDAO
{
    /** Alle gespeicherten Objekte der Klasse. */
    public List findAll(Class type)
    {
        ContextManager cm = ContextManager.getInstance();
        boolean eigenerKontext = cm.getCurrentContext() == null;
        if (eigenerKontext)
            cm.attachToThread(new PersistenceContext());
        try
        {
            return cm.getDBContext(KomplexHelper.getInstance().getKomplex()).getAll(type);
        }
        finally
        {
            if (eigenerKontext)
                cm.detachAndFreeCurrentFromThread();
        }
    }
}
