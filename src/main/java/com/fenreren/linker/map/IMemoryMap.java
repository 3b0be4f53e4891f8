/*
 * Lists symbol and section names, finds a section range by name, and returns an access-path graph.
 */
package com.fenreren.linker.map;

import com.fenreren.tools.graph.IGraph;

public interface IMemoryMap {
	String[] getSymbolNames();

	String[] getSectionNames();

	IRange getSection(String sectionName);

	IGraph findAccessPaths(String virtualName, boolean strictly);
}
