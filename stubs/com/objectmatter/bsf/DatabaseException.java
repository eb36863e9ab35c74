// Stand-in for the outside persistence library com.objectmatter.bsf (no registry serves it): written from the project's callers.
package com.objectmatter.bsf;

/** Unchecked failure of a database operation. */
public class DatabaseException extends RuntimeException
{
    public DatabaseException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
