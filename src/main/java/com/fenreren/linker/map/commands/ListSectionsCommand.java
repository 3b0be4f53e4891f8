/*
 * Lists sections for the graph named by args[1], filtered by an optional pattern in args[2] that
 * defaults to .*. It prints each section's name, input unit and both sizes, then a line with the
 * summed dynamic and image sizes.
 */
package com.fenreren.linker.map.commands;

import com.fenreren.linker.map.IBlock;
import com.fenreren.linker.map.MapError;
import com.fenreren.linker.map.MapFileInterpretor;

import java.io.PrintStream;

public class ListSectionsCommand extends Command {
	
	@Override
	public void execute(MapFileInterpretor mapFileInterpretor, String[] args, PrintStream out) {
		int nI = args.length - 1;
		// Accepts only one or two operands; any other count throws.
		if (nI <= 2 && nI >= 1) {
			IBlock[] sections = mapFileInterpretor.listSections(args[1], args.length == 2 ? ".*" : args[2]);
			int nJ = sections.length;
			StringBuffer sb = new StringBuffer();
			int imageSize=0;
			int dynamicSize=0;
			// Walks from the last element down, so lines appear in reverse of the returned order.
			for (int j = nJ; --j>=0;) {
				IBlock s = sections[j];
				sb.append(s.getName()).append(" from ").append(s.getInputUnit()).append(" (dynamicSize=").append(s.getDynamicSize()).append(" imageSize=").append(s.getImageSize()).append(")\n");
				dynamicSize+=s.getDynamicSize();
				imageSize+=s.getImageSize();
			}
			sb.append("Dynamic size = ").append(dynamicSize).append(" Image size = ").append(imageSize).append('\n');
			out.print(sb.toString());
		} else {
			throw new MapError().badArgCount(2);
		}
	}
}
