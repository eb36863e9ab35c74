package DE.gardetro.jwam.domainvalue;

import java.io.File;

/**
 * 
 * Utility class for caching domain value objects in the client application. The caching information
 * is manages using <code>File</code> objects in the system defined directory for temporary files. 
 * 
 * @deg.revision $Revision: 461178 $
 */
public class ClientDvCache {

	/**
	 * Resolved once, when the class is loaded, and the directory is created then. Later changes to
	 * the system property have no effect.
	 */
	private static final File cachingDirectory = getCachingDirectory();

	/**
	 * Package of project-specific classes.
	 */
	private static final String DEG_PACKAGE = "DE.gardetro.";

	/**
	 * Returns a caching file for the specified type.
	 * @param type
	 * @return the caching file for the specified type
	 */
	public static File getCachingFile(Class<?> type) {
		String fileName = shortTypeName(type);
		return new File(cachingDirectory, fileName);
	}

	/**
	 * Returns a caching file for the specified type and context.
	 * @param type
	 * @param context
	 * @return the caching file for the specified type
	 */
	public static File getCachingFile(Class<?> type, String context) {
		// Example: context "abc" and type DE.gardetro.jwam.domainvalue.DvAnzahl give the file
		// name "abc_jwam-domainvalue-DvAnzahl".
		String fileName = context + "_" + shortTypeName(type);
		return new File(cachingDirectory, fileName);
	}

	/**
	 * Returns the short version of the specified class.
	 * @param type
	 * @return the short version of the specified class.
	 */
	private static String shortTypeName(Class<?> type) {
		String name = type.getName();
		if (name.startsWith(DEG_PACKAGE)) {
			name = name.substring(DEG_PACKAGE.length());
		}
		// The dots are replaced so that the name is one flat file name, not a path of
		// subdirectories.
		name = name.replace('.', '-');
		return name;
	}

	/**
	 * Returns the directory for all caching files.
	 * <p>
	 * System property 'deg.dv-cache-dir'<br>
	 *   default 'system-tmp-dir/deg'
	 * <p>
	 * @return the caching directory
	 */
	private static File getCachingDirectory() {
		final String CACHE_DIR_PROPERTY = "deg.dv-cache-dir";
		String dirName = System.getProperty(CACHE_DIR_PROPERTY);
		// An empty property value is treated like an unset one.
		if (dirName == null || dirName.length() == 0) {
			dirName = System.getProperty("java.io.tmpdir") + File.separator + "deg";
		}
		File dir = new File(dirName);
		if (! dir.exists()) {
			// mkdirs also creates any missing parent directories.
			dir.mkdirs();
		}
		return dir;
	}
	
	/** The RCS revision */
	public static final String RCS_REVISION = "$Revision: 461178 $";
}
