package DE.gardetro.util.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Ein InputStream, der die gelesenen Bytes zaehlt. Jedes Byte wird genau einmal gezaehlt, gleich
 * welche read-Methode (auch aus Unterklassen) benutzt wird; uebersprungene Bytes zaehlen mit.
 */
public class CountingInputStream extends FilterInputStream {

    /** Der Zaehlerstand. */
    public static class Counter {
        private long value;

        public synchronized long getValue() {
            return value;
        }

        synchronized void add(long n) {
            value += n;
        }
    }

    private final Counter counter = new Counter();

    public CountingInputStream(InputStream in) {
        super(in);
    }

    public Counter getCounter() {
        return counter;
    }

    public int read() throws IOException {
        int b = in.read();
        if (b >= 0) {
            counter.add(1);
        }
        return b;
    }

    // Goes straight to the wrapped stream, so no overridden read counts the bytes again.
    public int read(byte[] b) throws IOException {
        int n = in.read(b, 0, b.length);
        if (n > 0) {
            counter.add(n);
        }
        return n;
    }

    public int read(byte[] b, int off, int len) throws IOException {
        int n = in.read(b, off, len);
        if (n > 0) {
            counter.add(n);
        }
        return n;
    }

    public long skip(long n) throws IOException {
        long s = in.skip(n);
        if (s > 0) {
            counter.add(s);
        }
        return s;
    }

    /** No mark/reset: bytes read again after a reset would be counted twice. */
    public boolean markSupported() {
        return false;
    }

    public void mark(int readlimit) {
    }

    public void reset() throws IOException {
        throw new IOException("mark/reset not supported");
    }
}
