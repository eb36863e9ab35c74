package DE.gardetro.jwam.domainvalue;

import DE.gardetro.util.degexception.DegRTException;
import DE.gardetro.util.io.NullOutputStream;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.zip.Adler32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.Checksum;

import org.apache.log4j.Logger;

/**
 * Berechnet und hält ab Instanziierung eine Signatur der
 * übergebenen Werte einer DV.
 */

public class DvEnumerableSignature implements Serializable {

	/**
	 * Name des DV
	 */
	private final String dvType;
	/**
	 * Anzahl der Elements/Fachwerte des DomainValue
	 */
	private final int elementCount;
	/**
	 * Checksumme (Adler32) aller Werte der DV
	 */
	private long checksum;

	static final long serialVersionUID = -9073915657336972640L;

	public static final String RCS_REVISION = "$Revision: 455507 $";

	/**
	 * Signatur wird aus den Werten der DV generiert 
	 * @param type Class type des DomainValues
	 * @param valueSet List valueSet der Domain Values
	 */
	public DvEnumerableSignature(Class type, List valueSet) {
		// valueSet must be non-null. The count is part of equality, so lists of different size
		// never match.
		this.elementCount = valueSet.size();
		this.dvType = type.getName();
		// The checksum covers the serialized form of each value in list order. The same values in
		// a different order give a different signature.
		calcChecksum(valueSet);
		Logger.getLogger(DvEnumerableSignature.class.getName()).info(toString());
	}

	/**
	 * Equal only if the DV type, element count and checksum all match.
	 */
	public boolean equals(Object o) {
		if (o == null || !(o instanceof DvEnumerableSignature)) {
			return false;
		}
		DvEnumerableSignature theOther = (DvEnumerableSignature) o;

		return this.elementCount == theOther.elementCount
			&& this.dvType.equals(theOther.dvType)
			&& this.checksum == theOther.checksum;
	}

	public int hashCode() {
		// Verknuepft Checksumme, Anzahl und Typ
		return ((int) ((checksum ^ (checksum >> 32)) + elementCount)) ^ (dvType.hashCode());
	}

	/**
	 * Output
	 * @return String
	 */
	public String toString() {
		return "DvEnumerable-Signature Typ:" + dvType + " Elements: " + elementCount + " Checksum:" + checksum;
	}

	/**
	 * Berechnet die Adler32-Checksumme
	 * @param valueSet List of values
	 */
	private void calcChecksum(List valueSet) {
		try {
			Iterator it = valueSet.iterator();
			Checksum cs = new Adler32();
			// Values are serialized into a stream that discards the bytes; only the Adler32 over
			// them is kept. The stream header is included in the sum.
			CheckedOutputStream cos = new CheckedOutputStream(new NullOutputStream(), cs);
			ObjectOutputStream oos = new ObjectOutputStream(cos);
			while (it.hasNext()) {
				oos.writeObject(it.next());
			}
			// Closing flushes buffered block data into the checksum. Reading the value before
			// closing would miss bytes.
			oos.close();
			this.checksum = cs.getValue();
		}
		catch (IOException e) {
			throw new DegRTException("IO-Exception during calculating checksum of values", e);
		}
	}

}
