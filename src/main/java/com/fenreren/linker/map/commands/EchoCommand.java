/*
 * Prints each argument after args[0] followed by one space, then a newline; with no arguments only
 * the newline appears.
 */
package com.fenreren.linker.map.commands;

import com.fenreren.linker.map.MapFileInterpretor;

import java.io.PrintStream;

public class EchoCommand extends Command {
	@Override
	public void execute(MapFileInterpretor mapFileInterpretor, String[] args, PrintStream out) {
		int nI = args.length;
		for (int i = 0; ++i<nI;) {
			out.print(args[i]);
			out.print(' ');
		}
		out.println();
	}
}
