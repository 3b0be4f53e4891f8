/*
 * An error whose message is its description, then the code-th template of getErrorMessages() with
 * its arguments filled in; code must be a valid index into that array.
 */
package toolkit.base.report;

public abstract class AbstractError extends ReportableException {
	public int code;
	public char[][] arguments;

	public abstract String[] getErrorMessages();

	public abstract String getDescription();

	public String getErrorMessage() {
		return formatMessage(getErrorMessages()[code], arguments);
	}

	@Override
	public String getMessage() {
		return getDescription() + ": " + getErrorMessage();
	}
}
