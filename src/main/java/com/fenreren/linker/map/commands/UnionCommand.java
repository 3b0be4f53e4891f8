/*
 * Stores, under the name in command[1], the union of the graphs named after it.
 */
package com.fenreren.linker.map.commands;

import com.fenreren.linker.map.MapError;
import com.fenreren.linker.map.MapFileInterpretor;

import java.io.PrintStream;

public class UnionCommand extends Command {

	@Override
	public void execute(MapFileInterpretor mapFileInterpretor, String[] command, PrintStream out) {
		// union 0:result 1.. : graphNames
		int nI = command.length;
		// Needs a result and at least two graphs: "union r a b" passes {a, b}.
		if (nI-1 < 3) {
			throw new MapError().badArgCount(3);
		}
		String[] graphNames = new String[nI-2];
		System.arraycopy(command, 2, graphNames, 0, graphNames.length);
		mapFileInterpretor.union(command[1], graphNames);
	}

}
