/*
 * Keeps nodes in a growable array, indexed by insertion order, plus a map from each non-null value
 * to its node. difference, intersection and union add the chosen values to a fresh graph, then
 * restrictEdges copies edges among those values, and isConsistent checks that each node sits at
 * the slot matching its index.
 */
package com.fenreren.tools.graph;

import com.common.util.NodeMap;

public class Graph implements IGraph {
	private NodeMap nodeMap;
	public GraphNode[] nodes;
	public int lastIndex;
	private static final boolean VERIFY = true;

	public Graph() {
		super();
		this.lastIndex = -1;
		this.nodes = new GraphNode[50];
		this.nodeMap = new NodeMap();
	}

	public GraphNode addNode(Object o) {
		// On overflow the array doubles: adding the 51st node makes lastIndex 50, so a 100-slot
		// array receives the first 50 nodes before the new one goes into slot 50.
		GraphNode gc = new GraphNode(++this.lastIndex, o);
		try {
			this.nodes[this.lastIndex] = gc;
		} catch (ArrayIndexOutOfBoundsException e) {
			GraphNode[] a = new GraphNode[this.lastIndex * 2];
			System.arraycopy(this.nodes, 0, a, 0, this.lastIndex);
			this.nodes = a;
			this.nodes[this.lastIndex] = gc;
		}
		// A null value still gets a slot but is never put in the map.
		if (o != null)
			this.nodeMap.put(o, gc);
		return gc;
	}

	public void getValues(Object[] a) {
		fillValues(a, 0);
	}

	/**
	 * Writes lastIndex + 1 values starting at a[index], so the caller must size the array to hold
	 * them.
	 */
	public void fillValues(Object[] a, int index) {
		for (int i = -1; ++i <= this.lastIndex;)
			a[index + i] = this.nodes[i].value;
	}

	public GraphNode findNode(Object o) {
		return findOrAddNode(o, false);
	}

	public GraphNode findOrAddNode(Object o, boolean add) {
		Object node = this.nodeMap.get(o);
		if (node == null)
			return (add ? addNode(o) : null);
		return (GraphNode) node;
	}

	public Graph difference(Graph g) {
		Graph r = new Graph();
		GraphNode[] a = this.nodes;
		for (int i = this.lastIndex + 1; --i >= 0;) {
			Object o;
			// Nodes are scanned from last to first, so r holds the kept values in reverse order.
			if (g.findNode(o = a[i].value) == null)
				r.addNode(o);
		}
		// Copy the edges between the kept nodes
		restrictEdges(r);
		if (VERIFY && !r.isConsistent())
			throw new RuntimeException();
		return r;
	}

	public Graph intersection(Graph g) {
		Graph r = new Graph();
		GraphNode[] a = this.nodes;
		for (int i = this.lastIndex + 1; --i >= 0;) {
			Object o;
			if (g.findNode(o = a[i].value) != null)
				r.addNode(o);
		}
		restrictEdges(r);
		if (VERIFY && !r.isConsistent())
			throw new RuntimeException();
		return r;
	}

	public Graph union(Graph g) {
		Graph r = new Graph();
		GraphNode[] a = this.nodes;
		for (int i = this.lastIndex + 1; --i >= 0;) {
			r.addNode(a[i].value);
		}
		a = g.nodes;
		for (int i = g.lastIndex + 1; --i >= 0;) {
			Object o = a[i].value;
			if (r.findNode(o) == null)
				r.addNode(o);
		}
		// Edges come from both graphs, each limited to nodes present in r.
		this.restrictEdges(r);
		g.restrictEdges(r);
		if (VERIFY && !r.isConsistent())
			throw new RuntimeException();
		return r;
	}

	/**
	 * For each node of g, takes this graph's node with the same value and links g's node to each
	 * successor whose value also exists in g.
	 */
	public void restrictEdges(Graph g) {
		GraphNode[] a = g.nodes;
		for (int i = g.lastIndex + 1; --i >= 0;) {
			GraphNode gc = a[i];
			GraphNode oc = findNode(gc.value);
			if (oc == null)
				continue;
			GraphNode[] a1 = oc.successors;
			for (int j = oc.lastSuccessor + 1; --j >= 0;) {
				GraphNode gc1 = g.findNode(a1[j].value);
				if (gc1 != null)
					gc.addSuccessor(gc1);
			}
		}
	}

	public boolean isConsistent() {
		for (int i = this.lastIndex + 1; --i >= 0;)
			if (this.nodes[i].index != i)
				return false;
		return true;
	}

	/*
	 * IGraph methods ========================================================
	 */
	@Override
	public INode[] getNodes() {
		INode[] a = new INode[this.lastIndex + 1];
		System.arraycopy(this.nodes, 0, a, 0, this.lastIndex + 1);
		return a;
	}
}
