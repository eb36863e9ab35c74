/*
 * Plain carrier for one reported change: field name, old and new value, row identifier, object
 * index, a labeled-value string and a type string, none of them validated. callbackVerarbeiter is
 * the double-dispatch hook: this base class sends itself to verarbeiteOldFashionedFieldChange, and
 * each shown subclass overrides it to call its own processor method.
 */
package DE.gardetro.jwam.util;

public class FieldChange {

	private String feldName;

	/**
	 * Typed as Object, but FieldChangeSendingTableModel fills old and new values with strings of
	 * the form "Column: value".
	 */
	private Object alterWert;

	private Object neuerWert;

	private String zeilenIdent;

	private Integer objectIndex;
	
	private String allLabeledValues;
	
	private String typ;
	
	public static final String BEARBEITEN = "0";
	public static final String NEU = "1";
	public static final String LOESCHEN = "2";

	public Object getAlterWert() {
		return alterWert;
	}

	public void setAlterWert(Object alterWert) {
		this.alterWert = alterWert;
	}

	public String getFeldName() {
		return feldName;
	}

	public void setFeldName(String fieldName) {
		this.feldName = fieldName;
	}

	public Object getNeuerWert() {
		return neuerWert;
	}

	public void setNeuerWert(Object neuerWert) {
		this.neuerWert = neuerWert;
	}

	public String getZeilenIdent() {
		return zeilenIdent;
	}

	public void setZeilenIdent(String zeilenident) {
		this.zeilenIdent = zeilenident;
	}

	public Integer getObjectIndex() {
		return objectIndex;
	}

	public void setObjectIndex(Integer objectIndex) {
		this.objectIndex = objectIndex;
	}
	
	public void callbackVerarbeiter(FieldChangeVerarbeiter verarbeiter) {
		verarbeiter.verarbeiteOldFashionedFieldChange(this);
	}

	public String getAllLabeledValues() {
		return allLabeledValues;
	}

	public void setAllLabeledValues(String allLabeledValues) {
		this.allLabeledValues = allLabeledValues;
	}

	public void setTyp(String typ) {
		this.typ = typ;
	}
	
	public String getTyp() {
		return typ;
	}
	
	public static final String RCS_REVISION = "$Revision: 200631 $";

}
