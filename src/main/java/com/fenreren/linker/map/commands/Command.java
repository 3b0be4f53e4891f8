/*
 * Abstract interpreter command: each subclass gets the split command line and a stream for its
 * output.
 */
package com.fenreren.linker.map.commands;

import com.fenreren.linker.map.MapFileInterpretor;

import java.io.PrintStream;

public abstract class Command {

	public abstract void execute(MapFileInterpretor mapFileInterpretor, String[] command, PrintStream out);
	
}
