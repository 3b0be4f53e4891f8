package com.fenreren.tools.graph;

/**
 * lastSuccessor is a last index: -1 means no successors.
 */
public class GraphNode implements INode {
	/* The index of the node in the graph, and using handy "nodes" arrays */
	public int index;
	/* The table containing the successors of the node */
	public GraphNode[] successors;
	/* Index of the last successor of the node in "successors" */
	public int lastSuccessor;
	/* The "payload" an opaque object associated to the node */
	public Object value;

	GraphNode(int index, Object o) {
		super();
		this.index = index;
		this.successors = new GraphNode[5];
		this.lastSuccessor = -1;
		this.value = o;
	}

	public void addSuccessor(GraphNode successor) {
		addSuccessorOnce(successor, false);
	}

	public void addSuccessorOnce(GraphNode successor, boolean searchFirst) {
		if (searchFirst) {
			// With searchFirst, a duplicate successor is ignored in a linear scan. addSuccessor
			// skips this scan, so it can store duplicates.
			for (int i = this.lastSuccessor + 1; --i >= 0;) {
				if (this.successors[i] == successor)
					return;
			}
		}
		try {
			this.successors[++this.lastSuccessor] = successor;
		} catch (ArrayIndexOutOfBoundsException e) {
			// Doubles from lastSuccessor, which equals the old length at overflow: 5 grows to 10.
			GraphNode[] a = new GraphNode[this.lastSuccessor * 2];
			System.arraycopy(this.successors, 0, a, 0, this.lastSuccessor);
			this.successors = a;
			this.successors[this.lastSuccessor] = successor;
		}
	}

	public Object getGeneric() {
		return this.value;
	}

	public INode[] getNexts() {
		// Exact-length copy, so callers never see the unused tail slots.
		INode[] result = new INode[this.lastSuccessor + 1];
		System.arraycopy(this.successors, 0, result, 0, this.lastSuccessor + 1);
		return result;
	}
}
