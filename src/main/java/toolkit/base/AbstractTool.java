/*
 * Runs a tool in a fixed order, with each step supplied by a subclass: reset, create the reporter
 * and the settings, parse the arguments, run, then flush the errors. reporter and settings are
 * public fields rebuilt on every execute, so run can use them.
 */
package toolkit.base;

import toolkit.base.report.ErrorReporter;

public abstract class AbstractTool {
	public ToolOptions settings;
	public ErrorReporter reporter;

	public abstract void reset();

	public abstract ErrorReporter createReporter();

	public abstract ToolOptions createSettings();

	public abstract void run();

	/**
	 * Returns 2 for bad arguments, 1 when errors were reported, else 0.
	 */
	public int execute(String[] args) {
		reset();
		reporter = createReporter();
		settings = createSettings();
		if (!settings.parseArguments(args)) {
			settings.printUsage(System.err);
			return 2;
		}
		run();
		// Read before report(), which clears the list, so the exit code still reflects the errors.
		boolean errors = reporter.hasErrors();
		reporter.report();
		return errors ? 1 : 0;
	}
}
