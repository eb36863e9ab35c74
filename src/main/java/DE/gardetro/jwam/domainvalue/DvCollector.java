/*
 * Two reflective helpers for domain-value classes. getObjects takes the class names that
 * InitProvider lists under the simple name of a type, and creates an instance of each listed
 * concrete class that fits that type. getAndCheck calls one no-argument, collection-returning
 * method on every object of a collection and merges the results into one set. It first runs a
 * cheap pass that only compares sizes. As soon as a size gap shows a duplicate value, it reruns
 * everything through getAndCheckImpl, which logs which classes defined the same values. All
 * methods write to one log4j logger named after this class.
 */
package DE.gardetro.jwam.domainvalue;

import DE.gardetro.util.CollectionHelper;
import DE.gardetro.util.degexception.DegRTException;
import DE.gardetro.util.jarinit.InitProvider;

import de.jwam.lang.contract.Contract;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Helferklasse, die die Fachwerte aus einem Einsatz sammelt.
 * 
 * $Revision: 200822 $<br>
 */
public class DvCollector
{
   /**
    * The constructor throws, so even reflective instantiation fails; every member is static.
    */
   private DvCollector()
   {
      throw new UnsupportedOperationException("DvCollector must not be instantiated.");
   }

   /**
    * Returns an unmodifiable set. A class that cannot be loaded, does not fit the type, is
    * abstract or an interface, or fails in its constructor is logged and skipped, so one bad entry
    * does not stop the rest and the set may be empty.
    */
   public final static Set getObjects(Class type)
   {
      Set result = new HashSet(150);

      String key = type.getName();
      // The key is the part after the last dot, e.g. "DE.gardetro.jwam.Foo" gives "Foo"; for a
      // nested class the '$' part stays in the key.
      key = key.substring(key.lastIndexOf('.') + 1);

      for (Iterator it = InitProvider.getInstance().getValues(key).iterator();
            it.hasNext();)
      {
         String name = (String)it.next();
         try
         {
            Class clazz = Class.forName(name);
            // Modifier.isAbstract is also true for interfaces, so they end in the error branch.
            if (type.isAssignableFrom(clazz) 
                  && (!Modifier.isAbstract (clazz.getModifiers())))
            {
               // newInstance needs an accessible no-argument constructor; otherwise the exception
               // lands in the catch below.
               result.add(clazz.newInstance());
               logger().info(key + ":  " + name);
            }
            else
            {
               logger().error(	"Fehler bei " + key + " <" + name + ">:  "
                               + "implementiert nicht " + type.getName()
                               + " oder ist abstrakt!");
            }
         }
         catch (Throwable e)
         {
            // Throwable also covers linkage errors and errors thrown from a static initialiser of
            // the loaded class.
            logger().error(	"Fehler bei " + key + " <" + name + ">:  ", e);
         }
      }
      return Collections.unmodifiableSet(result);
   }

   /**
    * Only a missing interface method is rethrown, wrapped in a DegRTException; a failing call on a
    * single object is logged and that object's values are left out.
    */
   public final static Set getAndCheck(Collection collection,
                                       String methodName)
   {
      Contract.requireNotNull(collection, "collection");
      Contract.requireNotNull(methodName, "methodName");
      
      // Returns early because objects[0] below is needed to find the method.
      if (collection.size() == 0)
         return new HashSet(0);

      HashSet result		 = new HashSet(300);
      Object[] objects		 = collection.toArray();
      Method method			 = null;

      try
      {
         // The method is found once, from the first object's class, but is taken from an
         // interface, so the same Method can be invoked on objects of other classes that implement
         // it.
         method = determineMethod(objects[0].getClass(), methodName);
         method.setAccessible(true);
         
         // expectedSize adds up the sizes of all returned collections; while it equals the set
         // size, no duplicate has been merged. Example: A returns {x, y} and B returns {y, z};
         // after A, 2 == 2, and after B, 4 != 3, so the loop stops after B.
         int expectedSize = 0;
         for (int i = 0; i < objects.length
                         && expectedSize == result.size(); i++)
         {
            try
            {
               Collection coll
                  = (Collection) method.invoke(objects[i], EMPTY_ARRAY);
               // A null return throws here and is logged like any other failed call.
               expectedSize += coll.size();
               result.addAll(coll);
            }
            catch (Exception e)
            {
               logger().error(	"Fehler bei " + objects[i] + " <" + methodName
                                + ">:  ", e);
            }
         }
         // Wenn das erste Ergebnis (ohne den Vergleich) 
         // nicht ergiebig war, für alle aufrufen:
         if (expectedSize != result.size())
            getAndCheckImpl(result, objects, method);
      }
	   catch (NoSuchMethodException nsme)
	   {
		   throw new DegRTException(nsme);
	   }
      catch (Throwable t)
      {
         // Any other error, e.g. from setAccessible, also falls back to the slow path, which
         // requires method to be non-null.
         getAndCheckImpl(result, objects, method);
      }
      return result;
   }

   public static Logger logger()
   {
      // The logger is fetched from log4j on every call instead of being held in a field.
      return Logger.getLogger(DvCollector.class.getName());
   }

   /**
    * Returns a public, no-argument method with a Collection return type that an interface
    * declares.
    */
   private final static Method determineMethod(Class clazz,
                                                      String methodName)
		   throws NoSuchMethodException
   {
      Class startClass = clazz;
      //Versuch die InterfaceMethod zu bestimmten
      Method method = clazz.getMethod(methodName);
      method = null;
      // Walks from the class up through its superclasses and stops at the first level whose
      // directly implemented interfaces declare a match; getInterfaces lists only direct
      // interfaces, so interfaces they extend are not searched.
      while (method == null && clazz != null)
      {
         Class[] interfaces = clazz.getInterfaces();
         for (int i = 0; i < interfaces.length; i++)
         {
            /* 
             * hier wird geprüft, dass eine public interface definition der
             * methode existiert. Implementierungen in abstrakten Klassen
             * werden damit eingehängt.
             */
            Method[] methods = interfaces[i].getDeclaredMethods();
            for (int j = 0; j < methods.length; j++)
            {
					if (    methods[j].getName().equals(methodName)
							  && Collection.class.isAssignableFrom(
									methods[j].getReturnType())
							  && methods[j].getParameterTypes().length == 0
							  && Modifier.isPublic(methods[j].getModifiers()))
               {
                  // There is no break, so when several interfaces at one level match, the last one
                  // found wins.
                  method = methods[j];
               }
            }
         }
         clazz = clazz.getSuperclass();
      }
      if (method == null)
      {
         throw new NoSuchMethodException(
					   "Couldnt determine interface, that declares : "
					   + "<" + methodName + "> implemented in "
					   + startClass.getName());
      }
      return method;
   }

   /**
    * The slow path calls the method again on every object, including those already called in the
    * fast pass, so the warnings can name the classes involved.
    */
   private final static void getAndCheckImpl(Set result, 
                                             Object[] objects, Method method)
   {
      Contract.requireNotNull(method, "method");

      result.clear();

      CollectionPerClass[] collPerClass
         = new CollectionPerClass[objects.length];
      for (int i = 0; i < objects.length; i++)
      {
         try
         {
            collPerClass[i]
					= new CollectionPerClass(
							objects[i].getClass(),
							(Collection)method.invoke(
								objects[i], EMPTY_ARRAY));
         }
         catch (Throwable t)
         {
            logger().error("", t);
            // A null entry marks a failed call and is skipped by both loops below.
            collPerClass[i] = null;
         }
      }
      // Each pair (i, j) with j > i is intersected once, so every overlapping pair is reported
      // once; n objects need n(n-1)/2 intersections.
      for (int i = 0; i < collPerClass.length; i++)
      {
         if (collPerClass[i] == null)
            continue;

         for (int j = i+1; j < collPerClass.length; j++)
         {
            if (collPerClass[j] == null)
               continue;

            Collection duplicates 
               = CollectionHelper.intersection(
										collPerClass[i].collection,
										collPerClass[j].collection);
            if (duplicates.size() != 0)
            {
               logger().warn(	
                  getWarnMessage( collPerClass[i].clazz,
											 collPerClass[j].clazz, 
											 method, duplicates));
            }
         }
         int currentSize = result.size();
         result.addAll(collPerClass[i].collection);
         // The set grows by less than the collection's size when an element was already there,
         // either from an earlier collection or from a repeat inside this one. Example: result {x}
         // plus [x, y] gives 1 + 2 = 3 expected but size 2.
         if (currentSize + collPerClass[i].collection.size()
					  != result.size())
         {
            // Doppelte Einträge gefunden
            Object[] dupl = collPerClass[i].collection.toArray();
            Collection duplicates = new ArrayList(2);
            // Compares only the entries of this one collection, since overlaps with other
            // collections were already reported by the pairwise pass; a value that occurs three
            // times is added once per equal pair, i.e. three times.
            for (int ii = 0; ii < dupl.length; ii++)
            {
               for (int jj = ii +1; jj < dupl.length; jj++)
               {
                  if (dupl[ii].equals(dupl[jj]))
                     duplicates.add(dupl[ii]);
               }
            }
            logger().warn(
               getWarnMessage( collPerClass[i].clazz, 
										 method, duplicates ));
         }
      }
   }

   /**
    * Returns an empty string when there are no duplicates or both classes are the same; otherwise
    * a multi-line warning that names both classes and each duplicated value.
    */
   private final static String getWarnMessage(Class c1, Class c2, Method m, 
											                     Collection duplicates)
   {
	   StringBuffer sb = new StringBuffer();
	   if (!(	duplicates.size() == 0 
					  || c1.equals(c2)))
	   {
		   // Uses the platform line separator, so the text breaks correctly in the log on any OS.
		   String newLine = System.getProperty("line.separator");
		   sb.append(newLine);
		   sb.append("WARNUNG: Folgende Fachwerte wurden doppelt definiert "
				+ "in der Methode ' ");
		   sb.append(m.getName()).append(" ' von: ");
		   sb.append(newLine);
		   sb.append(c1.getName()).append(newLine).append(c2.getName());
		   for (Iterator iter = duplicates.iterator(); iter.hasNext();)
		   {
			   sb.append(newLine).append("\t DomainValue: ");
			   sb.append(iter.next().toString());
		   }
		   sb.append(newLine);
	  }
	  return sb.toString();
   }

   /**
    * Single-class variant for duplicates inside one collection; returns an empty string when there
    * are none.
    */
   private final static String getWarnMessage(Class c1, Method m, 
											                     Collection duplicates)
   {
	   StringBuffer sb = new StringBuffer();
	   if (!(	duplicates.size() == 0))
	   {
		   String newLine = System.getProperty("line.separator");
		   sb.append(newLine);
		   sb.append("WARNUNG: Folgende Fachwerte wurden doppelt definiert "
					+ "in der Methode ' ");
		   sb.append(m.getName()).append(" ' von: ");
		   sb.append(newLine);
		   sb.append(c1.getName());
		   for (Iterator iter = duplicates.iterator(); iter.hasNext();)
		   {
			   sb.append(newLine).append("\t DomainValue: ");
			   sb.append(iter.next().toString());
		   }
		   sb.append(newLine);
	  }
	  return sb.toString();
   }

   //\/\/\   Membervariablen und Konstanten   \/\/\

   private final static class CollectionPerClass
   {
	   /**
	    * Pairs an object's class with the collection its method returned, so warnings can name the
	    * class.
	    */
	   private CollectionPerClass(Class clazz, Collection collection)
	   {
		   this.clazz = clazz;
		   this.collection = collection;
	   }
	   Class clazz;
	   Collection collection;
   }

   /**
    * Argument array for invoking the no-argument method.
    */
   private final static Object[] EMPTY_ARRAY = new Object[0];

	public final static String RCS_REVISION = "$Revision: 200822 $";
}
