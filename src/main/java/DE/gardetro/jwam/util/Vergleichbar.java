package DE.gardetro.jwam.util;

/**
 * Klasse, die dieses Interface implementiert, ist vergleichbar über die
 * Inhalte der Instanzvariablen. Sollte von der Methode equals() in Object,
 * die die Objektidentität prüft, unterschieden werden.
 */
public interface Vergleichbar {
	
    public static final String RCS_REVISION = "$Revision: 200631 $";

	/**
	 * Vergleicht die Inhalte der instanzvariablen miteinander
	 * 
	 * @param obj
	 *            Das Objekt, mit dem dieses Objekt verglichen wird.
	 * @return true, wenn die Objekte übereinstimmen, false, wenn nicht.
	 */
	public boolean isInhaltlichGleich(Object obj);
}
