/*
 * Base for commands whose output is one string: execute requires at least one operand after
 * args[0], then prints buildOutput's result with a newline.
 */
package com.fenreren.linker.map.commands;

import com.fenreren.linker.map.MapError;
import com.fenreren.linker.map.MapFileInterpretor;

import java.io.PrintStream;

public abstract class StringResultCommand extends Command {

	@Override
	public void execute(MapFileInterpretor mapFileInterpretor, String [] args, PrintStream out) {
		if (args.length-1 < 1) {
			throw new MapError().badArgCountAtLeast(1);
		}	 
		out.println(buildOutput(mapFileInterpretor, args));
	}
	
	public abstract String buildOutput(MapFileInterpretor mapFileInterpretor, String[] args);
	
}
