/*
 * Prints each name returned by listRanges on its own line; an empty list prints nothing at all.
 */
package com.fenreren.linker.map.commands;

import com.fenreren.linker.map.MapFileInterpretor;

import java.io.PrintStream;

public class ListRangesCommand extends Command {
	
	@Override
	public void execute(MapFileInterpretor mapFileInterpretor, String[] args, PrintStream out) {
		String[] names = mapFileInterpretor.listRanges();
		int nI = names.length;
		StringBuffer sb = new StringBuffer();
		for (int i = -1; ++i<nI;) {
			sb.append(names[i]).append('\n');
		}
		out.print(sb.toString());
	}
}
