/*
 * Prints a graph's image or dynamic size, chosen by the constructor flag, optionally restricted to
 * range names given before the graph name.
 */
package com.fenreren.linker.map.commands;

import com.fenreren.linker.map.MapError;
import com.fenreren.linker.map.MapFileInterpretor;

import java.io.PrintStream;

public class SizeCommand extends Command {
	
	/**
	 * true selects the getGraphImageSize calls, false the getGraphDynamicSize calls.
	 */
	public boolean useImageSize;

	public SizeCommand(boolean useImageSize) {
		this.useImageSize = useImageSize;
	}

	@Override
	public void execute(MapFileInterpretor mapFileInterpretor, String[] args, PrintStream out) {
		if (args.length < 2) {
			throw new MapError().badArgCountAtLeast(1);
		}
		int size = -1;
		int nI = args.length;
		// The graph name is always the last argument; any arguments before it are range names.
		String graphName = args[nI - 1];
		// For "totalImageSize r1 r2 g": nI is 4 and nJ is 2, so the ranges are {r1, r2}.
		int nJ = nI - 2;
		if (nJ != 0) {
			String[] rangeNames = new String[nJ];
			System.arraycopy(args, 1, rangeNames, 0, nJ);
			size = useImageSize ? mapFileInterpretor.getGraphImageSize(graphName, rangeNames)
							: mapFileInterpretor.getGraphDynamicSize(graphName, rangeNames);
		} else {
			size = useImageSize ? mapFileInterpretor.getGraphImageSize(graphName)
							: mapFileInterpretor.getGraphDynamicSize(graphName);
		}
		// Nothing is printed when the size is zero or negative.
		if (size > 0) {
			out.println(graphName + " = " + size + " bytes");
		}
	}
}
