/*
 * Same argument handling as CreateGraphCommand, but passes false to createGraph, which the help
 * text describes as keeping only declared symbols and sections.
 */
package com.fenreren.linker.map.commands;

import com.fenreren.linker.map.MapError;
import com.fenreren.linker.map.MapFileInterpretor;

import java.io.PrintStream;

public class CreateGraphNoRecCommand extends Command {

	@Override
	public void execute(MapFileInterpretor interpretor, String[] args, PrintStream out) {
		// createGraphNoRec 0:name 1:symbolsRegexp 2.. :secitionRegexps
		if (args.length-1 < 2) {
			throw new MapError().badArgCountAtLeast(2);
		}
		// For args {cmd, g, a, b}, the copied array is {a, b}.
		String[] symbolsRegexps = new String[args.length-2];
		System.arraycopy(args, 2, symbolsRegexps, 0, symbolsRegexps.length);
		interpretor.createGraph(args[1], symbolsRegexps, false);
	}
}
