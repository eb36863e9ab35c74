/*
 * Wraps an input stream so that reading through it publishes progress messages to the message
 * broker held by MessageBrokerManager. Each read overload first delegates to the counting
 * superclass and then calls onBytesRead. That method compares the counter's value and the clock
 * against the position and time of the last send. The total length sent with each message is the
 * expected size, which by default is what in.available() reports at construction.
 */
package DE.gardetro.jwam.messagebroker;

import DE.gardetro.util.io.CountingInputStream;
import DE.gardetro.util.meldung.MsgProgress;

import java.io.IOException;
import java.io.InputStream;

public class ProgressInputStream extends CountingInputStream {

  public ProgressInputStream(InputStream in, Object msgIdentificator) throws IOException {
    this(in, msgIdentificator, "Lese...");
  }

  public ProgressInputStream(InputStream in, Object msgIdentificator, String msg) throws IOException {
    // available() is only an estimate, so for streams that deliver more than they report up front
    // the counted position can exceed this total.
    this(in, msgIdentificator, msg, in.available());
  }

  public ProgressInputStream(InputStream in, Object msgIdentificator, String msg, long length) {
    // Defaults are a minimum step of 8192 bytes and a minimum pause of 1000 milliseconds between
    // messages.
    this(in, msgIdentificator, msg, length, 8192, 1000);
  }

  public ProgressInputStream(InputStream in, Object msgIdentificator, String msg, long length, long interval, long delay) {
    super(in);
    this.msgIdentificator = msgIdentificator;
    message = msg;
    this.length = length;
    this.interval = interval;
    this.delay = delay;
  }

  public int read() throws IOException {
    int rc = super.read();
    // This runs even when rc is -1 at end of stream, leaving it to the throttle whether a message
    // goes out.
    onBytesRead();
    return rc;
  }

  public int read(byte[] b) throws IOException {
    int rc = super.read(b);
    onBytesRead();
    return rc;
  }

  public int read(byte[] b, int off, int len) throws IOException {
    int rc = super.read(b, off, len);
    onBytesRead();
    return rc;
  }

  // Sends a progress message at most once per delay and only after at least interval bytes
  private void onBytesRead() {
    // With lastSendTime starting at -1 the first call passes this test; e.g. with delay 1000 and a
    // last send at t=5000, calls return here until the clock is past 6000.
    if (lastSendTime + delay >= System.currentTimeMillis())
      return;
    // A lastSendPosition of -1 means nothing was sent yet, so the first send ignores interval;
    // afterwards, with interval 8192 and a last position of 10000, the counter must exceed 18192.
    if (lastSendPosition >= 0 && lastSendPosition + interval >= getCounter().getValue())
      return;
    lastSendTime = System.currentTimeMillis();
    lastSendPosition = getCounter().getValue();
    // The message carries length as the total and lastSendPosition as the current position, with
    // this stream as sender.
    MessageBrokerManager.getInstance().getMessageBroker()
        .sendMessage(new MsgProgress(this, message, length, lastSendPosition, true, msgIdentificator), this);
  }

  public String getMessage() {
    return message;
  }

  public long getInterval() {
    return interval;
  }

  public void setDelay(long delay) {
    this.delay = delay;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setInterval(long interval) {
    this.interval = interval;
  }

  public long getDelay() {
    return delay;
  }

  private Object msgIdentificator;
  private long length, interval, delay;
  private long lastSendTime = -1, lastSendPosition = -1;
  private String message;
  public static final String RCS_REVISION = "$Revision: 509642 $";

}
