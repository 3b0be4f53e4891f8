/*
 * An event holding a single graph in a final field set by the constructor.
 */
package com.fenreren.linker.map.event;

import com.fenreren.tools.graph.IGraph;

public class GraphDeletion extends MapFileInterpretorEvent {
	public final IGraph graph;

	public GraphDeletion(Object source, IGraph graph) {
		super(source);
		this.graph = graph;
	}
}
