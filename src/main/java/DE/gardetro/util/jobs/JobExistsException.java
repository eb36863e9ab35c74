package DE.gardetro.util.jobs;

/**
 * Fuer das Material laeuft bereits ein Job.
 */
public class JobExistsException extends Exception {

    private static final long serialVersionUID = 1L;

    public JobExistsException(String message) {
        super(message);
    }
}
