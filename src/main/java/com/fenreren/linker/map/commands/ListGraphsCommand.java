/*
 * Prints one line for each graph name the interpretor lists.
 */
package com.fenreren.linker.map.commands;

import com.fenreren.linker.map.MapFileInterpretor;

import java.io.PrintStream;

public class ListGraphsCommand extends Command {
	@Override
	public void execute(MapFileInterpretor mapFileInterpretor, String[] args, PrintStream out) {
		String[] gs = mapFileInterpretor.listGraphNames();
		int nI = gs.length;
		StringBuffer sb = new StringBuffer();
		for (int i = -1; ++i<nI;) {
			// Names whose getGraph lookup returns null are left out, so only graphs that are still
			// present are shown.
			if (mapFileInterpretor.getGraph(gs[i]) != null) {
				sb.append(gs[i]).append('\n');
			}
		}
		out.print(sb.toString());
	}
}
