// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.lang.contract;

/** Design-by-contract checks; a failed check throws Contract.Violation (unchecked). */
public final class Contract {

    /** Thrown when a pre-/postcondition or check fails. */
    public static class Violation extends RuntimeException {
        public Violation(String message) {
            super(message);
        }
    }

    private Contract() {
    }

    public static void require(boolean condition, String text) {
        if (!condition) fail("Precondition", null, text);
    }

    public static void require(boolean condition, Object source, String text) {
        if (!condition) fail("Precondition", source, text);
    }

    public static void requireNotNull(Object o, String name) {
        if (o == null) fail("Precondition", null, name + " != null");
    }

    public static void requireNotNull(Object o, Object source, String name) {
        if (o == null) fail("Precondition", source, name + " != null");
    }

    public static void ensure(boolean condition, String text) {
        if (!condition) fail("Postcondition", null, text);
    }

    public static void ensure(boolean condition, Object source, String text) {
        if (!condition) fail("Postcondition", source, text);
    }

    public static void ensureNotNull(Object o, String name) {
        if (o == null) fail("Postcondition", null, name + " != null");
    }

    public static void ensureNotNull(Object o, Object source, String name) {
        if (o == null) fail("Postcondition", source, name + " != null");
    }

    public static void check(boolean condition) {
        if (!condition) fail("Check", null, "condition holds");
    }

    public static void check(boolean condition, String text) {
        if (!condition) fail("Check", null, text);
    }

    public static void check(boolean condition, Object source, String text) {
        if (!condition) fail("Check", source, text);
    }

    private static void fail(String kind, Object source, String text) {
        String where = source == null ? "" : " in " + source.getClass().getName();
        throw new Violation(kind + " violated" + where + ": " + text);
    }
}
