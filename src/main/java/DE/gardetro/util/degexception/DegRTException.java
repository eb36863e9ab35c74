/*
 * Unchecked application exception whose constructors pass message and cause unchanged to
 * RuntimeException, so checked exceptions can be wrapped and rethrown without a throws clause.
 */
package DE.gardetro.util.degexception;

/**
 * Ungepruefte Ausnahme der Anwendung, auch zum Weiterreichen gepruefter Ausnahmen.
 */
public class DegRTException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public DegRTException() {
        super();
    }

    public DegRTException(String message) {
        super(message);
    }

    /**
     * With only a cause, RuntimeException takes the cause's toString() as the message.
     */
    public DegRTException(Throwable cause) {
        super(cause);
    }

    public DegRTException(String message, Throwable cause) {
        super(message, cause);
    }
}
