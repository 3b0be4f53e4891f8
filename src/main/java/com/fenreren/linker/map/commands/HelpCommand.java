/*
 * Prints fixed usage text for the interpreter commands. Each entry is one line with the command
 * and its arguments, followed by a tab-indented description. Nothing is read from the interpretor
 * or the arguments, so the output is the same on every call.
 */
package com.fenreren.linker.map.commands;

import com.fenreren.linker.map.MapFileInterpretor;

import java.io.PrintStream;

public class HelpCommand extends Command {
	@Override
	public void execute(MapFileInterpretor mapFileInterpretor, String[] args, PrintStream out) {
		/* Documentation */
		 out.println("- createGraph graphName symbolRegExp ... section=regexp inputUnit=regexp range=regexp");
		 out.println("	Recursively create a graph of symbols from root symbols and sections described as regular expressions.");
		 out.println("- createGraphNoRec symbolRegExp ... section=regexp inputUnit=regexp range=regexp");
		 out.println("	Similar to the previous statement but only embeds declared symbols and sections (without recursive connections)");
		 out.println("- removeGraph graphName");
		 out.println("	Remove the graph from memory.");
		 out.println("- listGraphs");
		 out.println("	List all the created graphs in memory.");
		 out.println("- listRanges");
		 out.println("	List all the memory ranges.");
		 out.println("- listSymbols graphName");
		 out.println("	List all graph symbols.");
		 out.println("- listPadding");
		 out.println("	List the padding of the application.");
		 // ListSectionsCommand also accepts a second, optional regular expression after the graph
		 // name, which defaults to .* when it is absent.
		 out.println("- listSections graphName");
		 out.println("	List all sections targeted by all symbols of the graph.");
		 out.println("- inter graphResult g1 ... gn");
		 // The doubled backslashes are Java escapes, so the printed text reads g1/\ ... /\ gn here
		 // and g1\/ ... \/ gn below.
		 out.println("	Create graphResult as g1/\\ ... /\\ gn.");
		 out.println("- union graphResult g1 ... gn");
		 out.println("	Create graphResult as g1\\/ ... \\/ gn.");
		 // SubstractCommand takes exactly three operands: the result name and two graph names.
		 out.println("- substract graphResult g1 ... gn");
		 out.println("	Create graphResult as g1\\ ... \\ gn.");
		 out.println("- reportConnections graphName");
		 out.println("	Print the graph connections.");
		 // SizeCommand also reads optional range names placed before the graph name.
		 out.println("- totalImageSize graphName");
		 out.println("	Print the image size of the graph.");
		 out.println("- totalDynamicSize graphName");
		 out.println("	Print the dynamic size of the graph.");
		 // AccessPathCommand prints the path and then removes the temporary graph it built under a
		 // time-based name.
		 out.println("- accessPath symbolName");
		 out.println("	Print one of the path from a root symbol to this symbol. This is very useful to understand why a symbol is embedded.");
		 out.println("- accessPath graphName symbolName");
		 out.println("	Create graphName containing the path from a root symbol to this symbol.");
		 out.println("- echo arguments");
		 out.println("	Print raw text.");
		 out.println("- exec commandFile");
		 out.println("	Execute the given commandFile. Path may be absolute or relative from current command file.");
	}
	

}
