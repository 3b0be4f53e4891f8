/*
 * Prints the block tree of one named graph. It checks for exactly one operand itself and writes
 * straight to out.
 */
package com.fenreren.linker.map.commands;

import com.fenreren.linker.map.MapError;
import com.fenreren.linker.map.MapFileInterpretor;
import com.fenreren.linker.map.traversals.BlockTreePrinter;
import com.fenreren.tools.graph.Graph;

import java.io.PrintStream;

public class ReportConnectionsCommand extends Command {
	
	@Override
	public void execute(MapFileInterpretor mapFileInterpretor, String[] command, PrintStream out) {
		if (command.length != 2) {
			throw new MapError().badArgCount(1);
		}
		Graph res = mapFileInterpretor.getGraphOrFail(command[1]);
		// Uses a fresh printer for each call, and reads its text with toString after traverse.
		BlockTreePrinter btp = new BlockTreePrinter();
		btp.traverse(res);
		out.println(btp.toString());
	}
}
