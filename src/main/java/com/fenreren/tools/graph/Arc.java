package com.fenreren.tools.graph;

/**
 * A graph edge joining two nodes. Only the Arc itself records "undirected"; a Node decides from it
 * whether the arc counts as leaving or entering.
 */
public class Arc extends Vertex {
	/* Initial node of the arc */
	public Node from;
	/* Final node of the arc */
	public Node to;
	/* True if the arc is an undirected edge */
	public boolean undirected;

	/**
	 * Creates an arc with the given initial and final nodes. The arc is not
	 * weighted. The parameter <code>undirected</code> indicates whether the arc
	 * is directed or undirected.
	 *
	 *
	 * @param from
	 *            The initial node
	 * @param to
	 *            The final node
	 * @param undirected
	 *            True if the arc is undirected
	 */
	public Arc(Node from, Node to, boolean undirected) {
		super();
		this.to = to;
		this.from = from;
		this.undirected = undirected;
	}

	/**
	 * Creates an arc with the given initial and final nodes and weight. The
	 * parameter <code>undirected</code> indicates whether the arc is directed
	 * or undirected.
	 *
	 *
	 * @param from
	 *            The initial node
	 * @param to
	 *            The final node
	 * @param undirected
	 *            True if the arc is undirected
	 * @param weight
	 *            The weight of the arc
	 */
	public Arc(Node from, Node to, boolean undirected, int weight) {
		// Chained so the weight is set after the endpoints; without a weight the arc keeps the int
		// default of 0.
		this(from, to, undirected);
		this.weight = weight;
	}

	public Arc() {
		super();
	}

	/**
	 * Clears both endpoints as well as the index, so a reset arc no longer refers to any node.
	 */
	public void reset() {
		super.reset();
		this.to = null;
		this.from = null;
	}

	public String label() {
		return "arc" + this.index;
	}
}
