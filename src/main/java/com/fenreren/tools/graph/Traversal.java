package com.fenreren.tools.graph;

public abstract class Traversal {
	/*
	 * True if the node has already been visited (not necessarily exited
	 * complete)
	 */
	private boolean[] visited;
	/* All the nodes which were visited */
	public GraphNode[] nodes = new GraphNode[20];
	/* Depth of the last stored node in the current stack */
	public int depth;

	/*
	 * Visits every node of the graph, using the current traversal strategy.
	 */
	public void traverse(Graph g) {
		GraphNode[] all = g.nodes;
		int nodeCount = g.lastIndex + 1;
		// Sized from lastIndex, so every node index must lie in 0..lastIndex.
		this.visited = new boolean[nodeCount]; // Contains false: not visited nodes
		this.depth = -1;
		for (int i=-1; ++i < nodeCount;)
			if (!this.visited[i])
				visit(all[i]);
	}

	// Recursive depth first search
	public void visit(GraphNode node) {
		if (this.visited[node.index])
			onRevisit(node);
		else {
			this.visited[node.index] = true; // Enter node
			try {
				// The nodes array holds the current DFS path, indexed by depth.
				this.nodes[++this.depth] = node;
			} catch (ArrayIndexOutOfBoundsException e) {
				// Doubling from the current depth. This is non-zero here, since the first growth
				// happens at depth 20.
				GraphNode[] a = new GraphNode[this.depth * 2];
				System.arraycopy(this.nodes, 0, a, 0, this.depth);
				this.nodes = a;
				this.nodes[this.depth] = node;
			}
			// onExit runs only for nodes reported as having successors, but depth is always
			// popped.
			if (hasSuccessors(node)) {
				GraphNode[] na = node.successors;
				int n = node.lastSuccessor;
				for (int i = -1; ++i <= n;) {
					beforeChild();
					visit(na[i]);
					afterChild();
				}
				onExit(node);
			}
			// Exit node
			this.depth--;
		}
	}

	public abstract void onRevisit(GraphNode node);

	public abstract boolean hasSuccessors(GraphNode node);

	public abstract void onExit(GraphNode node);

	public abstract void beforeChild();

	public abstract void afterChild();
}
