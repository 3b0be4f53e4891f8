/*
 * Removes the named graph from the interpretor and requires exactly one operand.
 */
package com.fenreren.linker.map.commands;

import com.fenreren.linker.map.MapError;
import com.fenreren.linker.map.MapFileInterpretor;

import java.io.PrintStream;

public class RemoveGraphCommand extends Command {
	
	@Override
	public void execute(MapFileInterpretor mapFileInterpretor, String[] command, PrintStream out) {
		int nI = command.length - 1;
		if (nI != 1) {
			throw new MapError().badArgCount(1);
		}
		// The return value is discarded; the lookup runs before removeGraph is called.
		mapFileInterpretor.getGraphOrFail(command[1]);
		mapFileInterpretor.removeGraph(command[1]);
	}
}
