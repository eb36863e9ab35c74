package DE.gardetro.util.ejb;

/**
 * Etwas (meist eine Job-Bean), das einen Abbrecher fuer seine laufende Arbeit herausgibt.
 */
public interface HatAbbrecher
{
    Abbrecher getAbbrecher() throws Exception;
}
