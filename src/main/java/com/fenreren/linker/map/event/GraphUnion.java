/*
 * An event holding a result graph and its operand graphs; the constructor stores the operands
 * array reference as passed.
 */
package com.fenreren.linker.map.event;

import com.fenreren.tools.graph.IGraph;

public class GraphUnion extends MapFileInterpretorEvent {
	public final IGraph result;
	public final IGraph[] operands;

	public GraphUnion(Object source, IGraph result, IGraph[] operands) {
		super(source);
		this.result = result;
		this.operands = operands;
	}
}
