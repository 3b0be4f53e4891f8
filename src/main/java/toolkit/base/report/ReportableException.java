package toolkit.base.report;

/**
 * An error that can be reported; getLine and getColumn hold the start and end offsets of the
 * fault in the scanned text, -1 for none.
 */
public abstract class ReportableException extends RuntimeException {
	public abstract int getLine();

	public abstract int getColumn();

	/**
	 * Puts argument N where "\N" stands in the message.
	 */
	public static String formatMessage(String message, char[][] arguments) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < message.length(); i++) {
			char c = message.charAt(i);
			// Only one digit is read, so arguments 0 to 9 are reachable. A digit past the array,
			// or null arguments, leaves the backslash and digit as written. Example: \1! with {a,
			// b} gives b!.
			if (c == '\\' && i + 1 < message.length() && Character.isDigit(message.charAt(i + 1))
					&& arguments != null && message.charAt(i + 1) - '0' < arguments.length) {
				buffer.append(arguments[message.charAt(++i) - '0']);
			} else {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}
}
