/*
 * Holds a jar's file name and the two version values from its manifest. A missing value becomes
 * "n/a", so neither version getter ever returns null; ClassPathAnalyzer fills these from the main
 * attributes named by the two attribute constants.
 */
package DE.gardetro.util.jarinit;

import java.io.Serializable;

/**
 * Name und Versionen eines Jars aus seinem Manifest: "Implementation-Version" und
 * "Delivery-Version" (die Liefer-Version); fehlt ein Attribut, gilt "n/a".
 */
public class JarFileAttribute implements Serializable {

    public static final String VERSION_ATTRIBUTE = "Implementation-Version";
    public static final String DELIVERY_VERSION_ATTRIBUTE = "Delivery-Version";
    public static final String UNBEKANNT = "n/a";

    private static final long serialVersionUID = 1L;

    private final String jarFileName;
    private final String jarFileVersion;
    private final String jarFileDeliveryVersion;

    public JarFileAttribute(String jarFileName, String jarFileVersion, String jarFileDeliveryVersion) {
        this.jarFileName = jarFileName;
        // A null from an absent manifest attribute is replaced by UNBEKANNT here.
        this.jarFileVersion = jarFileVersion == null ? UNBEKANNT : jarFileVersion;
        this.jarFileDeliveryVersion = jarFileDeliveryVersion == null ? UNBEKANNT : jarFileDeliveryVersion;
    }

    public String getJarFileVersion() {
        return jarFileVersion;
    }

    public String getJarFileDeliveryVersion() {
        return jarFileDeliveryVersion;
    }

    /**
     * For example "a.jar 1.2 n/a" when the jar has no Delivery-Version.
     */
    public String toString() {
        return jarFileName + " " + jarFileVersion + " " + jarFileDeliveryVersion;
    }
}
