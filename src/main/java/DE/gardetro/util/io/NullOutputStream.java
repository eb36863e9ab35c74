/*
 * Discards every byte; only the array-range write checks off and len against the array and throws
 * on a bad range.
 */
package DE.gardetro.util.io;

import java.io.OutputStream;

/**
 * Ein OutputStream, der alle Bytes verwirft.
 */
public class NullOutputStream extends OutputStream {

    public void write(int b) {
    }

    public void write(byte[] b) {
    }

    public void write(byte[] b, int off, int len) {
        if (off < 0 || len < 0 || off + len > b.length) {
            throw new IndexOutOfBoundsException();
        }
    }
}
