/*
 * An event holding one access-path graph in a final field, with its source.
 */
package com.fenreren.linker.map.event;

import com.fenreren.tools.graph.IGraph;

public class GraphAccessPaths extends MapFileInterpretorEvent {
	public final IGraph graph;

	public GraphAccessPaths(Object source, IGraph graph) {
		super(source);
		this.graph = graph;
	}
}
