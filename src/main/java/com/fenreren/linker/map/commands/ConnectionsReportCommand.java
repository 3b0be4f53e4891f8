/*
 * Prints the block tree of the graph named by args[1], built by a BlockTreePrinter traversal; the
 * inherited execute checks that this operand exists and prints the returned string.
 */
package com.fenreren.linker.map.commands;

import com.fenreren.linker.map.MapFileInterpretor;
import com.fenreren.linker.map.traversals.BlockTreePrinter;
import com.fenreren.tools.graph.Graph;

public class ConnectionsReportCommand extends StringResultCommand {
	
	@Override
	public String buildOutput(MapFileInterpretor mapFileInterpretor, String[] args) {
		Graph g = mapFileInterpretor.getGraphOrFail(args[1]);
		BlockTreePrinter btp = new BlockTreePrinter();
		btp.traverse(g);
		return btp.toString();
	}
}
