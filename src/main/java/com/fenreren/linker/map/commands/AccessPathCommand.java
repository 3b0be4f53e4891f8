package com.fenreren.linker.map.commands;

import com.fenreren.linker.map.MapError;
import com.fenreren.linker.map.MapFileInterpretor;
import com.fenreren.linker.map.traversals.BlockTreePrinter;
import com.fenreren.tools.graph.Graph;

import java.io.PrintStream;

/**
 * Prints, or keeps as a named graph, a path from a root symbol to one symbol.
 */
public class AccessPathCommand extends Command {

	@Override
	public void execute(MapFileInterpretor mapFileInterpretor, String[] args, PrintStream out) {
		if (args.length<2) {
			throw new MapError().badArgCountAtLeast(1);
		}
		// print Access path to symbol on out or content into an Graph :
		// depending on args'length :
		// 2 : arg would be "symbolname" and print path to symbol on std ouput
		// 3 : arg would be "graphname symbolname"
		String graphName, symbolName;
		if (args.length == 3 ) {
			graphName = args[1];
			symbolName = args[2];
		} else {
			// Temporary name taken from the clock. The graph is removed once it has been printed.
			graphName = "$"+System.currentTimeMillis();
			symbolName = args[1];
		}
		// Passes false when the command name ends in 's'.
		Graph res = (Graph)mapFileInterpretor.accessPaths(graphName,symbolName, !args[0].endsWith("s"));
		if (args.length == 2) {
			BlockTreePrinter btp = new BlockTreePrinter();			
			btp.traverse(res);
			out.println(btp.toString());
			//We delete the graph that was only kept to build a string
			mapFileInterpretor.removeGraph(graphName);
		}
	}
}
