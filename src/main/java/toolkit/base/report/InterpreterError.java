/*
 * An error located by offsets: getLine and getColumn return the start and end offsets, and the
 * message is the title followed by the errorCode-th template with errorArguments filled in.
 */
package toolkit.base.report;

public abstract class InterpreterError extends ReportableException {
	public int errorCode;
	public char[][] errorArguments;

	public abstract String[] getMessages();

	public abstract String getTitle();

	public abstract int getStartOffset();

	public abstract int getEndOffset();

	@Override
	public int getLine() {
		return getStartOffset();
	}

	@Override
	public int getColumn() {
		return getEndOffset();
	}

	public String getDescription() {
		return formatMessage(getMessages()[errorCode], errorArguments);
	}

	@Override
	public String getMessage() {
		return getTitle() + ": " + getDescription();
	}
}
