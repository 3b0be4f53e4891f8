package toolkit.base.report;

/**
 * An unchecked exception with no fields or message of its own.
 */
public class UnexpectedStateError extends RuntimeException {
}
