package toolkit.base;

import java.io.PrintStream;

public abstract class AbstractOptions extends ToolOptions {
	public abstract boolean parseFlag(String arg);

	public abstract boolean parseOption(String key, String value);

	public abstract void setMapFilename(String filename);

	@Override
	public abstract void printUsage(PrintStream out);

	/**
	 * An argument starting with '-' is a flag, or an option that takes the next argument; any
	 * other argument names the map file.
	 */
	@Override
	public boolean parseArguments(String[] args) {
		for (int i = 0; i < args.length; i++) {
			String arg = args[i];
			if (!arg.startsWith("-")) {
				setMapFilename(arg);
			} else if (!parseFlag(arg)) {
				// A trailing option without a value, or a rejected one, fails the whole parse.
				if (i + 1 >= args.length || !parseOption(arg, args[i + 1]))
					return false;
				i++;
			}
		}
		return true;
	}
}
