package DE.gardetro.util.persistence;

import DE.gardetro.util.degexception.DegRTException;

/**
 * Findet die Implementierung einer abstrakten PersistenceFactory. Die Einstellung mit dem Namen
 * der abstrakten Klasse (System-Property) nennt die Klasse; ohne sie gilt die Konvention
 * &lt;Paket&gt;.impl.&lt;Name&gt;Vbsf.
 */
public class PersistenceFactoryFinder
{
    private PersistenceFactoryFinder()
    {
    }

    /** Eine neue Instanz der Implementierung von factoryClass. */
    public static Object findPersistenceFactory(Class factoryClass)
    {
        String name = System.getProperty(factoryClass.getName());
        if (name == null)
        {
            String paket = factoryClass.getPackage().getName();
            name = paket + ".impl." + factoryClass.getSimpleName() + "Vbsf";
        }
        try
        {
            Class c = Class.forName(name, true, factoryClass.getClassLoader());
            return c.getDeclaredConstructor().newInstance();
        }
        catch (Exception e)
        {
            throw new DegRTException("PersistenceFactory " + name + " nicht gefunden", e);
        }
    }
}
