/*
 * Builds command[1] from command[2] and command[3] through the interpretor's substract, and
 * requires exactly three operands, as in "substract r a b".
 */
package com.fenreren.linker.map.commands;

import com.fenreren.linker.map.MapError;
import com.fenreren.linker.map.MapFileInterpretor;

import java.io.PrintStream;

public class SubstractCommand extends Command {

	@Override
	public void execute(MapFileInterpretor mapFileInterpretor, String[] command, PrintStream out) {
		int nI = command.length;
		if (nI - 1 != 3) {
			throw new MapError().badArgCount(3);
		}
		mapFileInterpretor.substract(command[1], command[2], command[3]);
	}
}
