/*
 * Parses command-line arguments and prints usage, both left to subclasses.
 */
package toolkit.base;

import java.io.PrintStream;

public abstract class ToolOptions {
	public abstract boolean parseArguments(String[] args);

	public abstract void printUsage(PrintStream out);
}
