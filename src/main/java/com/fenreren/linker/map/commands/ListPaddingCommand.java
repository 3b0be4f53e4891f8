package com.fenreren.linker.map.commands;

import com.fenreren.linker.map.BlockGroup;
import com.fenreren.linker.map.MapFileInterpretor;

import java.io.PrintStream;

/**
 * Reports the padding of each memory map group, then the total.
 */
public class ListPaddingCommand extends Command {
	@Override
	public void execute(MapFileInterpretor mapFileInterpretor, String[] args, PrintStream out) {
		// List padding on the graph by group
		BlockGroup [] bgs = mapFileInterpretor.getMemoryMap().groups;
		// Summed as a long. With no groups the output is only "Total padding = 0 bytes."
		long s = 0;
		int nI = bgs.length;
		StringBuffer sb = new StringBuffer();
		for (int i = -1; ++i<nI;) {
			BlockGroup g = bgs[i];
			long padding = g.getPaddingSize();
			sb.append("Group at ").append(g.getAddressObject()).append(": ").append(padding).append(" bytes.").append('\n');
			s += padding;
		}
		sb.append("Total padding = ").append(s).append(" bytes.");
		out.println(sb.toString());
	}
}
