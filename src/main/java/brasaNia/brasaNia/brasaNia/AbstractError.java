package brasaNia.brasaNia.brasaNia;

import toolkit.base.report.ReportableException;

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
