package toolkit.base.report;

/**
 * Receives errors to report, one call per error.
 */
public interface ErrorHandler {
	void report(AbstractError error);
}
