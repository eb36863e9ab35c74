/*
 * Brings the database tables of domain values in line with the values their factories produce at
 * runtime. start attaches a fresh persistence context to the current thread. It then takes every
 * key of every parameter source in its configuration as a class name and passes it to updateDV.
 * For each class, updateDV loads the value set through the class's nested Factory, deletes stored
 * rows that are missing from it and writes every current value, all in one transaction. main runs
 * the service once in server mode.
 */
package DE.gardetro.jwam.domainvalue;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.allg.konfig.PropertyParamSource;
import DE.gardetro.util.DegProperties;
import DE.gardetro.util.KomplexHelper;
import DE.gardetro.util.Service;
import DE.gardetro.util.degexception.DegRTException;
import DE.gardetro.util.jarinit.InitProvider;
import DE.gardetro.util.persistence.ContextManager;
import DE.gardetro.util.persistence.DBContext;
import DE.gardetro.util.persistence.PersistenceContext;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * Service, der die Fachwerttabellen mit den Fachwerten der Fachwertcontainer 
 * füllt, die zur Laufzeit existieren.
 *
 * $Revision: 509642 $<br>
 */
public class DvDBProvider implements Service
{
	public static void main(String[] args)
	{
      // Server mode and InitProvider are set up before the service is built; resetCSMode sits in
      // the finally, so the mode is restored even when start fails.
      DegProperties.getInstance().setServer();
      InitProvider.getInstance().init();
		Service s = null;
		try
		{
			s = new DvDBProvider();
			s.start();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (s != null)
			{
				s.stop();
			}
      DegProperties.getInstance().resetCSMode();
		}
	}

   /**
    * @see Service#start()
    */
   public void start()
   {
      PersistenceContext pc = new PersistenceContext();
      ContextManager.getInstance().attachToThread(pc);
      try
      {
			// Every key of the configured sources names a domain-value class to process; the cast
			// requires every source to be a PropertyParamSource.
			Iterator itps = konfig.getParamSources();
			while (itps.hasNext())
			{
			   PropertyParamSource pps = (PropertyParamSource)itps.next();
			   Enumeration keys = pps.getKeys();
				while (keys.hasMoreElements())
				{
					updateDV((String)keys.nextElement());
				}
			}
      }
      catch (Exception e)
      {
         // Only exceptions that escape the loop arrive here, because updateDV catches its own.
         throw new DegRTException(e);
      }
      finally
      {
			// Detaching and freeing in finally keeps the thread from holding the context after an
			// error.
			ContextManager.getInstance().detachFromThread(pc);
			pc.freeDBContexts();
      }
   }


   /**
    * Errors for one class are printed and swallowed, so start goes on with the next class; an open
    * transaction is rolled back first.
    */
   public static void updateDV(String className)
   {
	   DBContext context = null;
		try
		{
		   // Loading the class first fails fast on an unknown name, before a database context is
		   // opened.
		   Class c = Class.forName(className);
			context
				= ContextManager.getInstance().getDBContext(
						KomplexHelper.getInstance().getKomplex());

			context.startTrans();
			try
			{
				// Value set first: reading the stored rows registers them with the factory
				// (readResolve), so rows read before would join the value set and never be deleted.
				List neueDVs = getDvValues(className);
				List alteDVs = context.getAll(c);
				//Delete
				Iterator it = alteDVs.iterator();
				while (it.hasNext())
				{
					Object dv = it.next();
					// contains uses equals, so a stored row survives when an equal value is in the
					// new list.
					if (! neueDVs.contains(dv))
						context.delete(dv);
				}
				//Create or Update
				it = neueDVs.iterator();
				while (it.hasNext())
				{
					// update is called for every current value, so it covers both new rows and
					// rows already stored.
					context.update(it.next());
				}
				context.commit();
			}
			finally
			{
				// Still pending only when commit was not reached, e.g. after an exception from
				// delete or update; then the whole class is rolled back.
				if (context.isTransPending())
				{
					context.rollback();
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
   }

   /**
    * Führt das Factory.valueSet() auf der Factory des übergebenen DomainValues
    * aus.
    */
   public static List getDvValues(String className)
      throws Exception
   {
		// Example: "x.DvFoo" looks up the nested class "x.DvFoo$Factory", whose static no-argument
		// instance() must return a DvEnumerable.Factory.
		Class factoryClass = Class.forName(className+"$Factory");
	   Method m = factoryClass.getMethod("instance", null);
      // The receiver is null because instance is static.
      DvEnumerable.Factory factory
         = (DvEnumerable.Factory) m.invoke(null, null);
      return factory.valueSet();
	}

   /**
    * Nothing to release here; start frees its own context.
    */
   public void stop()
   {
   } 

   //\/\/\   Membervariablen und Konstanten   \/\/\

   Konfig konfig
      = KonfigFactory.getKonfig(DvDBProvider.class.getName());

   public final static String RCS_REVISION = "$Revision: 509642 $";
}
