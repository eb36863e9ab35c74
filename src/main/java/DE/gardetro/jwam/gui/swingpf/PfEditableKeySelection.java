package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.jwam.domainvalue.UnknownDvHandler;
import DE.gardetro.util.KeyIntfc;
import DE.gardetro.util.meldung.Reaktion;

import java.awt.event.FocusEvent;

/**
 *  <b> Use case: <label realisiert="true"/>
 *  </b>
 *  <br>
 *  <p>
 *  Analog zu {@link PfKeySelection}, jedoch für Domain-Ref-types, bei denen
 *  eine Änderung des value (im DomainValueEditor) möglich sein soll.<br>
 *  <p>
 *  Wird das Ereignis FOCUS LOST empfangen, wird versucht,
 *  ein Objekt für den feingetragenen value zu erhalten. Analog zur
 *  Basis-Komponente {@link PfKeySelection} wird {@link UnknownDvHandler} mit
 *  einer Liste von aktuellen Key-Domainwerten verwendet.<br>
 *  <br>
 *  Außerdem wird dem Handler über {@link UnknownDvHandler#setHandlerReaktion(Reaktion)}
 *  eine Reaktion übergeben, mit der auf eine Änderung des value reagiert wird.
 *  In {@link Reaktion#ausfuehren(Object)} wird dann die Combobox
 *  entsprechend gefüllt.
 *  <br><br>
 *
 *  Liefert der feingetragene value kein Objekt und ist kein ungültiger Wert
 *  gesetzt, erfolgt der Aufruf von {@link UnknownDvHandler#handleUnkownDv(String)}.<br>
 * <br>
 * $Revision: 509642 $
 *
 **/
public class PfEditableKeySelection extends PfKeySelection {

	/**
	 * Registrierung des Beobachters
	 */
	protected void registerObserver() {
		// The flag keeps the observer from being added twice, so repeated calls don't make it
		// receive each combo box action, focus change or document edit more than once.
		if (!observerRegistered) {
			getComboBox().addActionListener(observer);
			getTextField().addFocusListener(observer);
			getTextField()
				.getDocument()
				.addDocumentListener(observer);
			observerRegistered = true;
		}
	}
	
	/**
	 * Hebt die Registrierung des Beobachters auf
	 */
	protected void unregisterObserver() {
		// Removing only while registered keeps this method paired with registerObserver; calling
		// it twice is harmless.
		if (observerRegistered) {
			getComboBox().removeActionListener(observer);
			getTextField().removeFocusListener(observer);
			getTextField()
				.getDocument()
				.removeDocumentListener(observer);
			observerRegistered = false;
		}
	}
	
	/**
	 * Initialisierung mit DomainValue-Handler
	 */
	public PfEditableKeySelection(UnknownDvHandler handler) {
		this.handler = handler;
	}
	
	/**
	 * Beobachter. Prüft bei Focus-Verlust den eingetragenen value.
	 */
	private class EditableObserver extends Observer {

		/**
		 * Überprüft, ob für feingetragenen Domain-value ein Objekt existiert.
		 * Wenn kein gültiger DomainValue eingetragen wurde, wird mithilfe des
		 * Handlers versucht, dies zu beseitigen.
		 * 
		 * @see java.awt.event.FocusListener#focusLost(FocusEvent)
		 */
		public void focusLost(FocusEvent event) {

			KeyIntfc keyIntfc = null;
			String value = getTextField().getText();
			if (value != null) {
				try {
					// Text that is not an integer, including empty text, throws
					// NumberFormatException and counts as no object found.
					keyIntfc = (KeyIntfc) getObjectByNumber(new Integer(value));
				}
				catch (NumberFormatException nfe) {
					keyIntfc = null;
				}

				// The reaction is replaced on every focus loss, even when an object was found, and
				// always captures the text read here. It is in place before the handler is asked
				// below.
				createHandlerReaktion(value);

				// The handler is only asked when the text gives no object and no invalid value is
				// already set.
				if (keyIntfc == null
					&& getUngueltigenWert() == null) {
					handler.handleUnkownDv(value);
				}
			}
		}

		/**
		 * Erzeugt die Reaktion, die ausgeführt wird, wenn der feingetragene
		 * value in eine Instanz gewandelt werden konnte
		 * 
		 * @param value feingetragener value
		 */
		private void createHandlerReaktion(String value) {

			handler.setHandlerReaktion(
				new Reaktion<Object>() {
					public void ausfuehren(Object object) {
						// A null result leaves the list and the text as they are. A non-null one
						// refills the list from the handler, then restores the typed text.
						if (object != null) {
							set(handler.getCurrentList());
							getTextField().setText(value);
							textFeldGeaendert();
						}
					}
				});
		}
	}

	private boolean observerRegistered = false;
	private EditableObserver observer = new EditableObserver();
	private UnknownDvHandler handler;

	public static final String RCS_REVISION = "$Revision: 509642 $";
}
