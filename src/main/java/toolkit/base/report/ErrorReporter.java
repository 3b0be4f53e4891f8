/*
 * Collects error texts from report(AbstractError) and addError, then report() prints and clears
 * them. printed counts the lines already written, so repeated printTo calls never print one twice.
 */
package toolkit.base.report;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import com.common.util.SourceFile;

/**
 * Keeps the reported errors in order and prints each of them once.
 */
public class ErrorReporter implements ErrorHandler {
	private List errors = new ArrayList();
	private int printed;

	@Override
	public void report(AbstractError error) {
		errors.add(error.getMessage());
	}

	public void addError(SourceFile source, String path, ReportableException e) {
		// getLine holds the start offset of the fault, not a line number; it is turned into line
		// and column here, and -1 means the error has no position.
		int offset = e.getLine();
		if (offset >= 0) {
			errors.add(path + ":" + source.getLine(offset) + ":" + source.getColumn(offset) + ": "
					+ e.getMessage());
		} else {
			errors.add(path + ": " + e.getMessage());
		}
	}

	public boolean hasErrors() {
		return !errors.isEmpty();
	}

	public void printTo(PrintStream out) {
		while (printed < errors.size())
			out.println(errors.get(printed++));
	}

	public void report() {
		printTo(System.err);
		// Clearing both the list and printed lets the reporter be reused for a new run.
		errors.clear();
		printed = 0;
	}
}
