package com.fenreren.linker.map.event;

import com.fenreren.tools.graph.IGraph;

/**
 * result is a minus b, or a minus each graph of bs; the unused one of b and bs is null.
 */
public class GraphSubstraction extends MapFileInterpretorEvent {
	public final IGraph result;
	public final IGraph a;
	public final IGraph b;
	public final IGraph[] bs;

	public GraphSubstraction(Object source, IGraph result, IGraph a, IGraph b) {
		super(source);
		this.result = result;
		this.a = a;
		this.b = b;
		this.bs = null;
	}

	/**
	 * Passing a null bs here leaves both b and bs null.
	 */
	public GraphSubstraction(Object source, IGraph result, IGraph a, IGraph[] bs) {
		super(source);
		this.result = result;
		this.a = a;
		this.b = null;
		this.bs = bs;
	}
}
