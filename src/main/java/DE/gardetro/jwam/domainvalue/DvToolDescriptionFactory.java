/*
 * Builds and serves the tool descriptions in two separate roles. On the server,
 * createAndLoadServerFactory fills toolDescriptionMap, grouped by environment prefix, from jar
 * initializer values and DvToolDescriptionProvider objects, and getSignature caches one signature
 * per prefix. On a client, loadValues(String) fills the lookup maps keyed by tool class, fp class
 * and aspect class, plus the toolbox set. Those values come from a local cache file that is
 * checked against the server bean's signature, or, when standalone, straight from the same
 * providers. The client lookups assume loadValues(String) or registerTestTool ran first, because
 * the maps start out empty. Aspect lookups fall back to the most specific matching aspect class
 * and remember the answer.
 */
package DE.gardetro.jwam.domainvalue;

import DE.gardetro.jwam.domainvalue.ejb.DvToolDescriptionLoader;
import DE.gardetro.util.DegProperties;
import DE.gardetro.util.degexception.DegRTException;
import DE.gardetro.util.ejb.EjbHelper;
import DE.gardetro.util.jarinit.InitProvider;

import de.jwam.handling.thing.Thing;
import de.jwam.handling.toolconstruction.basicconstruction.Tool;
import de.jwam.handling.toolconstruction.basicconstruction.dvToolDescription;
import de.jwam.lang.contract.Contract;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class DvToolDescriptionFactory extends dvToolDescription.Factory {

    /**
     * Only the first call does any work, because later calls find serverInstance() already set.
     * The filled factory becomes the server instance. setInstance gets a second, empty factory
     * whose client maps are filled later by loadValues(String).
     */
    public static void createAndLoadServerFactory() {
        Contract.require(
                DegProperties.getInstance().isServer() || DegProperties.getInstance().isStandalone(),
                "Methode initServerFactory() wurde auf dem Server aufgerufen");

        if (serverInstance() == null) {
            DvToolDescriptionFactory factory = new DvToolDescriptionFactory();
            setServerInstance(factory);
            // The server instance is registered before its values are loaded. Loading runs once,
            // since loadValues() requires an empty toolDescriptionMap.
            factory.loadValues();
            setInstance(new DvToolDescriptionFactory());
        }
    }
    
    @Override
    public Set<dvToolDescription> valueSet4ToolBox() {
        Contract.require(
                DegProperties.getInstance().isClient() || DegProperties.getInstance().isStandalone(),
                "Methode valueSet4ToolBox() wurde auf dem Client aufgerufen");
        
        // Returns the field itself rather than a copy, so a caller's changes show up in later
        // calls. It holds only descriptions whose toolbox name is neither null nor empty.
        return dvList4ToolBox;
    }


    public dvToolDescription valueForFp(String fpClassName) {
        Contract.require(
                DegProperties.getInstance().isClient() || DegProperties.getInstance().isStandalone(),
                "Methode valueForFp() wurde auf dem Client aufgerufen");
        Contract.requireNotNull(fpClassName, "fpClassName not null");

        // The value is null for an fp class name that was never registered, and then the ensure
        // check below fails.
        dvToolDescription dv = fp2DvMap.get(fpClassName);
        Contract.ensure(dv != null, "dv != null");
        return dv;
    }
    
    @Override
    public dvToolDescription valueForTool(String toolClassName) {
        Contract.require(
                DegProperties.getInstance().isClient() || DegProperties.getInstance().isStandalone(),
                "Methode valueForTool() wurde auf dem Client aufgerufen");
        Contract.requireNotNull(toolClassName, "toolClassName not null");

        dvToolDescription dv = tool2DvMap.get(toolClassName);
        Contract.ensure(dv != null, "DV für " + toolClassName + " != null");
        return dv;
    }

    @Override
    public dvToolDescription valueForAspect(Thing aspect) {
        Contract.require(
                DegProperties.getInstance().isClient() || DegProperties.getInstance().isStandalone(),
                "Methode valueForAspect() wurde auf dem Client aufgerufen");
        Contract.requireNotNull(aspect, "aspect not null");
        
        // The key is the concrete class name of the object. registerInAdditionalMaps seeds this
        // map with the names of the declared aspect classes, so an object whose class is exactly a
        // declared aspect is found without scanning.
        dvToolDescription dv = aspect2DvMap.get(aspect.getClass().getName());
        if (dv != null) {
            return dv;
        }
        // Noch nicht zugeordnet: passendste TD suchen und fuer den naechsten Aufruf merken
        dv = bestValueForAspect(aspect);
        Contract.ensure(dv != null, "dv!=null");
        // Caches the scan result under the concrete class name, so the next call with an object of
        // the same class skips bestValueForAspect. If nothing matches, the ensure check fails
        // first and nothing is stored.
        aspect2DvMap.put(aspect.getClass().getName(), dv);
        return dv;
    }
    
    /**
     * Liefert die Werkzeuge, deren Aspekt auf das uebergebene Objekt passt.
     */
    public Map<dvToolDescription, Tool> toolsForAspect(Thing aspect) {
        Contract.require(
                DegProperties.getInstance().isClient() || DegProperties.getInstance().isStandalone(),
                "Methode toolsForAspect() wurde auf dem Client aufgerufen");
        Contract.requireNotNull(aspect, "aspect not null");

        // The map has at most one entry per description. A description whose aspects match several
        // times still keeps one entry, but it creates a new tool on each match and the last one
        // replaces the others.
        Map<dvToolDescription, Tool> tools = new HashMap<dvToolDescription, Tool>();
        for (Iterator<dvToolDescription> iter = tool2DvMap.values().iterator(); iter.hasNext();) {
            dvToolDescription td = iter.next();
            
            for (Iterator<Class<? extends Thing>> it = td.aspects().iterator(); it.hasNext();) {
                Class<? extends Thing> aspectToCheck = it.next();
                if (aspectToCheck.isInstance(aspect)) {
                    try {
                        // Each match creates a fresh tool through the no-argument constructor. If
                        // any one instantiation fails, the whole call ends with a DegRTException
                        // instead of skipping that tool.
                        tools.put(td, (Tool) td.thingClass().newInstance());
                    } catch (InstantiationException ie) {
                        throw new DegRTException(ie);
                    } catch (IllegalAccessException iae) {
                        throw new DegRTException(iae);
                    }
                }
            }               
        }
        return tools;
    }

    
    @Override
    public boolean hasValueForTool(String toolClassName) {
        // Unlike the other client lookups, this one has no role check.
        Contract.requireNotNull(toolClassName, "toolClassName not null");
        return tool2DvMap.containsKey(toolClassName);
    }
    
    public boolean hasValueForFp(String fpClassName) {
        Contract.require(
                DegProperties.getInstance().isClient() || DegProperties.getInstance().isStandalone(),
                "Methode hasValueForFp() wurde auf dem Client aufgerufen");
        Contract.requireNotNull(fpClassName, "fpClassName not null");
        return fp2DvMap.containsKey(fpClassName);
    }
    
    public boolean hasValueForAspect(Thing aspect) {
        Contract.require(
                DegProperties.getInstance().isClient() || DegProperties.getInstance().isStandalone(),
                "Methode hasValueForAspect() wurde auf dem Client aufgerufen");
        Contract.requireNotNull(aspect, "aspect not null");
        // This does not store the scan result, so every call for a class not yet in aspect2DvMap
        // scans all descriptions again.
        if (aspect2DvMap.containsKey(aspect.getClass().getName())
                || bestValueForAspect(aspect)!=null) {
            return true;
        }
        return false;
    }
    
    //// SERVER-Methoden ///////////////////////////////////////////////////////////////////
    
    public final List<dvToolDescription> valueSet(String toolPrefix) {
        Contract.require(
                DegProperties.getInstance().isServer(),
                "Methode valueSet(String toolPrefix) wurde auf dem Server aufgerufen");
        Contract.requireNotNull(toolPrefix, "toolPrefix");

        List<dvToolDescription> tds = new ArrayList<dvToolDescription>();
        // "NGTool." is not a key of its own. It joins the "MCTool." and "Tool." groups that
        // loadValues() loads, and a missing group is skipped.
        if (toolPrefix.equals("NGTool."))
        {
            if (toolDescriptionMap.get("MCTool.") != null) {
                tds.addAll(toolDescriptionMap.get("MCTool."));
            }
            if (toolDescriptionMap.get("Tool.") != null) {
                tds.addAll(toolDescriptionMap.get("Tool."));
            }
        }   
        else {
            // Any other prefix must already be a key. For an unknown one, get returns null and
            // addAll throws a NullPointerException. The order of the result follows HashSet
            // iteration and is not defined.
            tds.addAll(toolDescriptionMap.get(toolPrefix));
        }
        return tds;
    }
    
    
    public final DvEnumerableSignature getSignature(String toolPrefix) {
        Contract.require(
                DegProperties.getInstance().isServer(),
                "Methode getSignature(String toolPrefix) wurde auf dem Server aufgerufen");
        
        // The signature is computed once per prefix and reused. Descriptions added to
        // toolDescriptionMap after the first call do not change the cached signature.
        DvEnumerableSignature signature = signatureMap.get(toolPrefix);
        if (signature==null) {
            signature = new DvEnumerableSignature(dvToolDescription.class, valueSet(toolPrefix)); 
            signatureMap.put(toolPrefix, signature);
        }
        return signature;
    }
    
    
    //// CLIENT-Methoden /////////////////////////////////////////////////////////////////////
    
    public synchronized void loadValues(String toolPrefix) {
        // Hat schon bei einer zuoberst liegenden Umgebung alles funktioniert?
        if (tool2DvMap.size()>0) {
            // Once any tool is registered, later calls return here even with another prefix.
            // Earlier calls to registerTestTool therefore also stop the load. On a server neither
            // branch below runs, so nothing is loaded.
            return;
        }
        // Es wurden noch keine DVs geladen:
        if (DegProperties.getInstance().isClient()) {
            registerValuesForClient(loadValuesFromCacheOrBean(toolPrefix));
        } else if(DegProperties.getInstance().isStandalone()) {
            // A standalone process reads the providers directly and never touches the cache file.
            registerValuesForClient(loadValuesFromDvProvider(new String[] {toolPrefix}));
        }
    }
    
    public void registerTestTool(Tool tool) {
        dvToolDescription td = tool.toolDescription();
        // The environment becomes "NGTool" with no trailing dot. The toolbox name is null, so the
        // tool does not enter the toolbox set. The tool's own description object is changed in
        // place.
        extendToolDescription("NGTool", null, td);
        registerInAdditionalMaps(td);
    }

    public void registerTestTool(dvToolDescription td) {
        registerInAdditionalMaps(td);
    }

    @SuppressWarnings("nls")
    private void loadValues() {
        Contract.require(toolDescriptionMap.size() == 0, "Die dvToolDescription-Objekte wurden noch nicht geladen");
        
        // These are the two groups that valueSet("NGTool.") later combines.
        registerValuesForServer(loadValuesFromDvProvider(
                new String[] {
                        "MCTool.",
                        "Tool."}));
    }

    /**
     * Versucht zuerst, die Werte aus dem Caching-File zu laden. Gelingt das nicht,
     * werden sie von der EJB geholt und damit ein Caching-File erzeugt.
     * Die Caching-Datei wird anhand ihrer Signatur geprueft.
     */
    private List<dvToolDescription> loadValuesFromCacheOrBean(String toolPrefix) {
        List<dvToolDescription> values = loadValuesFromCache(toolPrefix);
        if (values == null) {
            try {
                values = loadValuesFromBean(toolPrefix);
                // On a cache miss this makes two remote calls, one for the values and one for the
                // signature. A failed write is only logged, so the values are still returned.
                writeCacheFile(values, getBean().getSignature(toolPrefix));
            } catch (RemoteException re) {
                throw new DegRTException(re);
            }
        }
        return values;
    }

    private List<dvToolDescription> loadValuesFromCache(String toolPrefix) {
        List<dvToolDescription> result = null;
        ObjectInputStream ois = null;
        try {
            ois = createCacheInputStream();
            // The file begins with the signature, so it is read and compared before any
            // description. A mismatch leaves result null and sends the caller to the bean.
            if (ois!=null && areSignaturesEquals(ois, toolPrefix)) {
                result = loadValuesFromCacheInputStream(ois);
            }
        } catch (Exception ise) {
            result = null;
        } finally {
            closeCacheInputStream(ois);
        }
        return result;
    }

    private ObjectInputStream createCacheInputStream() throws IOException, FileNotFoundException {
        File cacheFile = getCachingFile();
        // A missing file yields null, which loadValuesFromCache treats as a miss.
        if (!cacheFile.exists()) {
            return null;
        }
        return new ObjectInputStream(new BufferedInputStream(
                    new FileInputStream(cacheFile)));
    }

    private List<dvToolDescription> loadValuesFromCacheInputStream(ObjectInputStream ois)
    throws IOException, ClassNotFoundException {
        // The count follows the signature, matching the layout writeCacheFile produces. A count of
        // zero or less gives an empty list.
        int size = ois.readInt();
        List<dvToolDescription> values = new LinkedList<dvToolDescription>();
        while (size > 0) {
            dvToolDescription value = (dvToolDescription)ois.readObject();
            values.add(value);
            --size;
        }
        return values;
    }

    private boolean areSignaturesEquals(ObjectInputStream ois, String toolPrefix)
    throws IOException, ClassNotFoundException {
        DvEnumerableSignature cacheSignature = (DvEnumerableSignature)ois.readObject();
        DvEnumerableSignature serverSignature = getBean().getSignature(toolPrefix);
        // Each check asks the server for its current signature. Any change on the server therefore
        // makes the whole cache invalid.
        return serverSignature.equals(cacheSignature);
    }

    private void closeCacheInputStream(ObjectInputStream ois) {
        if (ois != null) {
            try {
                ois.close();
            } catch (IOException e) {
                // Fehler beim Schliessen wird ignoriert
            }
        }
    }

    private void registerValuesForClient(List<dvToolDescription> values) {
        for (Iterator<dvToolDescription> it = values.iterator(); it.hasNext();) {
            dvToolDescription dv = it.next();
            registerInAdditionalMaps(dv);
        }
    }

    private void registerValuesForServer(List<dvToolDescription> values) {
        for (Iterator<dvToolDescription> it = values.iterator(); it.hasNext();) {
            dvToolDescription dv = it.next();
            registerInToolDescriptionMap(dv);
        }
    }

    private void registerInAdditionalMaps(dvToolDescription dv) {
        /*
         * In den Maps werden die DVs fuer eine spaetere Verwendung im Wertvorrat abgelegt.
         */
        fp2DvMap.put(dv.getFpClassName(), dv);
        tool2DvMap.put(dv.getToolClassName(), dv);
        for (Iterator<Class<? extends Thing>> itAspect = dv.aspects().iterator(); itAspect.hasNext();) {
            // Declared aspect class names are stored here, which lets valueForAspect find exact
            // matches without a scan.
            aspect2DvMap.put(itAspect.next().getName(), dv);
        }
        if (dv.getToolBoxName() != null && dv.getToolBoxName().length() > 0) {
            dvList4ToolBox.add(dv);
        }

    }
    
    private void registerInToolDescriptionMap(dvToolDescription dv) {
        // Groups descriptions by environment. For jar initializer values, extendToolDescription
        // set that environment to the prefix. Provider descriptions are grouped under whatever
        // environment they already carry.
        Set<dvToolDescription> tds = toolDescriptionMap
                .get(dv.getEnvironment());
        if (tds == null) {
            tds = new HashSet<dvToolDescription>();
            toolDescriptionMap.put(dv.getEnvironment(), tds);
        }
        tds.add(dv);
    }

    private List<dvToolDescription> loadValuesFromBean(String toolPrefix) throws RemoteException {
            return getBean().valueSet(toolPrefix);
    }

    private final DvToolDescriptionLoader getBean() {
        // The remote session bean is looked up again on every call.
        return (DvToolDescriptionLoader)
            EjbHelper.getInstance().getRemoteEJB3SessionBean(DvToolDescriptionLoader.class);
    }

    private File getCachingFile() {
        return ClientDvCache.getCachingFile(dvToolDescription.class);
    }

    private void writeCacheFile(List<dvToolDescription> values, DvEnumerableSignature signature) {
        File cacheFile = getCachingFile();
        if (cacheFile.exists()) {
            // The old file is removed first, so an older cache never survives alongside the new
            // write.
            cacheFile.delete();
        }
        ObjectOutputStream oos = null;
        try {
            cacheFile.createNewFile();

            oos = new ObjectOutputStream(new BufferedOutputStream(
                        new FileOutputStream(cacheFile)));
            // The server's signature (one computed here from the received values differs, as the
            // descriptions serialize differently in this JVM): the cache is used while it matches.
            oos.writeObject(signature);
            // The count is written before the objects so loadValuesFromCacheInputStream knows how
            // many to read.
            oos.writeInt(values.size());
            for (Iterator<dvToolDescription> it = values.iterator();it.hasNext(); ) {
                oos.writeObject(it.next()) ;
            }
            // Closing flushes the buffered stream. Without it, part of the data could stay in the
            // buffer and never reach the file.
            oos.close();
        } catch (Exception e) {
            Logger.getLogger(getClass()).info(
                    "CacheFile für dvToolDescription konnte nicht geschrieben werden");
            e.printStackTrace();
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException ioe) {
                    // Fehler beim Schliessen wird ignoriert
                }
            }
            // Removes a partly written file, so the next start falls back to the bean instead of a
            // truncated cache.
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
        }
    }

    private List<dvToolDescription> loadValuesFromDvProvider(String[] toolPrefix) {
        // Err. dvToolDescriptions fuer die Werkzeuge:
        List<dvToolDescription> tds = new ArrayList<dvToolDescription>();
        for (int i = 0; i < toolPrefix.length; i++) {
            // Jar initializer values come first and provider descriptions are appended after them.
            // On a client, a later entry replaces an earlier one with the same key, so provider
            // descriptions win.
            tds.addAll(loadValuesFromJarInitializer(toolPrefix[i]));
        }

        // Ermittlung der dv-provider
        @SuppressWarnings("rawtypes")
        Set dvProviderSet = DvCollector.getObjects(DvToolDescriptionProvider.class);
        // Befuellung der List:
        tds.addAll(DvCollector.<dvToolDescription>getAndCheck(dvProviderSet, "getToolDescriptions")); //$NON-NLS-1$

        return tds;
    }

    private List<dvToolDescription> loadValuesFromJarInitializer(@SuppressWarnings("hiding") String toolPrefix) {
        List<dvToolDescription> tds = new ArrayList<dvToolDescription>();

        ObjectOutputStream os = null;
        try {
            // The byte array only serves as a sink to test serialization, and the written bytes
            // are discarded.
            os = new ObjectOutputStream(new ByteArrayOutputStream());
            Map<String, String> werkzeuge =
                werkzeugeEinteilen(InitProvider.getInstance().getValues(toolPrefix));
            // Keys come from a HashMap, so tools are processed in no fixed order.
            for (String werkzeugClass : werkzeuge.keySet()) {
                Tool tool = createWerkzeug(werkzeugClass);
                if (tool == null) {
                    // anderes Tool wird bearbeitet
                    continue;
                }

                dvToolDescription td = tool.toolDescription();
                // The environment and toolbox name are set before the serialization test, so the
                // test covers them too.
                extendToolDescription(toolPrefix, werkzeuge.get(werkzeugClass), td);
                
                try{
                    // Serialisierung, um eventuelle Fehler herauszufinden (weitermachen mit anderen Tools):
                    os.writeObject(td);
                } catch( Throwable t){
                    Logger.getLogger( this.getClass().getName() ).warn(
                            "Fehler beim Serialisieren von: " + td.getToolClassName(), t
                            );
                    // A description that fails to serialize is left out, so the result holds only
                    // descriptions that ObjectOutputStream accepted. The remaining tools are still
                    // processed.
                    continue;// next tool description
                }
                tds.add(td);
            }
        } catch (IOException ioe) {
            // A failure to create or close the test stream, as opposed to a failure on one
            // description, ends the whole load with a DegRTException.
            throw new DegRTException(ioe);
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                throw new DegRTException(e);
            }
        }
        return tds;
    }

    private void extendToolDescription(String toolPrefix, String toolBoxName, dvToolDescription td) {
        
        // Both values replace whatever the description held before.
        td.setToolBoxName(toolBoxName);
        td.setEnvironment(toolPrefix);
        
    }

    private Tool createWerkzeug(String werkzeugClass) {

        try {
            // Catching Throwable also covers linkage errors and failing static initializers. Each
            // such failure is logged as a warning, and the tool is skipped through the null
            // return.
            return (Tool) Class.forName(werkzeugClass).newInstance();
        } catch (Throwable cnfe) {
            Logger.getLogger(getClass().getName()).warn("Fehler beim Erzeugen des Tools: " + werkzeugClass, cnfe);
        }
        return null;
    }
    
    private static Map<String, String> werkzeugeEinteilen(Set<String> values) {

        // Grund- und Spezialisierungsumgebung in einer Map: 
        // Key = Werkzeug-String, Value = ToolBox-Name
        // / oder Leerstring, falls nicht vorhanden
        Map<String, String> result = new HashMap<String, String>();

        for (String s : values) {
            // Example: "a.B : Box" gives two tokens, so the trimmed key is "a.B" and the value is
            // "Box". "a.B" alone gives the value "". "a:b:c" has three tokens, so it takes the
            // else branch with key "a", and the rest is dropped.
            StringTokenizer tok = new StringTokenizer(s, ":", false); //$NON-NLS-1$
            if (tok.countTokens() == 2) {
                result.put(tok.nextToken().trim(), tok.nextToken().trim());
            } else {
                // An input with no token at all, such as an empty string, makes nextToken throw
                // NoSuchElementException. When keys repeat, the one iterated last wins.
                result.put(tok.nextToken().trim(), ""); //$NON-NLS-1$
            }
        }
        return result;
    }

    
    /**
     * Liefert unter allen dvToolDescription, die ein bearbeitbares Interface besitzen 
     * eine, deren Interface am Besten zum Aspekt passt.
     * Bei mehreren gleich gut passenden dvToolDescription wird die zuletzt gefundene geliefert.
     */
    private dvToolDescription bestValueForAspect(Thing aspect) {
        Class<? extends Thing> bestAspect = null;
        dvToolDescription bestTD = null;
        
        for (Iterator<dvToolDescription> iter = tool2DvMap.values().iterator(); iter.hasNext();) {
            dvToolDescription td = iter.next();
            
            for (Iterator<Class<? extends Thing>> it = td.aspects().iterator(); it.hasNext();) {
                Class<? extends Thing> aspectToCheck = it.next();
                // A match replaces the current best only if the current best is a supertype of it
                // or the same class. Example: if A and its subclass B both match, B wins whichever
                // comes first. With the same class twice, the later one wins. With unrelated
                // matching types, the first one found stays.
                if (aspectToCheck.isInstance(aspect)
                        && (bestAspect == null
                                || bestAspect.isAssignableFrom(aspectToCheck))) {
                    bestAspect = aspectToCheck;
                    bestTD = td;
                }
            }               
        }
        return bestTD;
    }
    
    
    
    
    //*********************************************************************************************************************
    /// Variable Attribute ///
    private transient Map<String, dvToolDescription>          tool2DvMap          = new HashMap<String, dvToolDescription>();
    /**
     * Keys are declared aspect class names, plus the concrete class names that valueForAspect
     * caches.
     */
    private transient Map<String, dvToolDescription>          aspect2DvMap        = new HashMap<String, dvToolDescription>();
    private transient Map<String, dvToolDescription>          fp2DvMap            = new HashMap<String, dvToolDescription>();
    /**
     * Client-side toolbox set, filled only for descriptions that have a non-empty toolbox name.
     */
    private transient Set<dvToolDescription>                  dvList4ToolBox      = new HashSet<dvToolDescription>();
    /**
     * Server-side store from environment prefix to its descriptions, filled once by loadValues().
     */
    private transient Map<String, Set<dvToolDescription>>     toolDescriptionMap  = new HashMap<String, Set<dvToolDescription>>();
    /**
     * Server-side cache of one signature per prefix, filled lazily by getSignature.
     */
    private transient Map<String, DvEnumerableSignature>      signatureMap        = new HashMap<String, DvEnumerableSignature>();

    public static final String RCS_REVISION = "$Revision: 461178 $";
}
