/*
 * An event holding a graph and a name in final fields, both set once by the constructor.
 */
package com.fenreren.linker.map.event;

import com.fenreren.tools.graph.IGraph;

public class GraphCreation extends MapFileInterpretorEvent {
	public final String name;
	public final IGraph graph;

	public GraphCreation(Object source, String name, IGraph graph) {
		super(source);
		this.name = name;
		this.graph = graph;
	}
}
