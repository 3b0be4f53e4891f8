/*
 * Returns the names of the symbols of the graph named by args[1], sorted with Sorter through
 * SortableSymbol, one per line; the inherited execute prints the result.
 */
package com.fenreren.linker.map.commands;

import com.fenreren.linker.map.ISymbol;
import com.fenreren.linker.map.MapFileInterpretor;
import com.toolkit.util.Sortable;
import com.toolkit.util.Sorter;

public class ListSymbolsCommand extends StringResultCommand {
	
	@Override
	public String buildOutput(MapFileInterpretor mapFileInterpretor, String[] args) {
		ISymbol[] symbols = mapFileInterpretor.listSymbols(args[1]);
		int nK = symbols.length;
		ISymbol symbol;
		Sortable[] sortables = new Sortable[nK];
		// Each wrapper keeps the same index as its symbol.
		for (int k = nK; --k>=0;) {
			symbol = symbols[k];
			sortables[k] = new SortableSymbol(symbol.getName());
		}
		Sorter.sort(sortables);
		StringBuffer sb = new StringBuffer();
		for (int k = -1; ++k<nK;) {
			sb.append(((SortableSymbol)sortables[k]).name).append('\n');
		}
		return sb.toString();
	}
	
}
