package com.fenreren.tools.graph;

import java.util.ArrayList;

/**
 * Nodes are matched by reference (==), not equals, throughout. A matrix cell is 1 for an edge and
 * 0 otherwise.
 */
public class AdjacencyGraph {
	/* The objects of the graph (nodes) */
	public Object[] elements;
	/* The adjacency matrix */
	public int[][] adjacency;
	/* The number of nodes */
	public int size;
	
	
	/**
	 * Constructs an adjacency graph with the given <code>elements</code>. The
	 * adjacency matrix is empty (no edges).
	 *
	 * @param elements
	 *            The elements of the graph
	 */
	public AdjacencyGraph(Object[] elements) {
		super();
		this.size = elements.length;
		this.elements = elements;
		int[][] a = this.adjacency = new int[this.size][]; // The row lengths are
		// defined for each row
		for (int i = this.size ; --i >= 0 ; ) a[i] = new int[this.size];
	}
	
	
	/**
	 * Adds the edge (edge_start, edge_end).
	 * 
	 * @param edge_start
	 *            Initial node
	 * @param edge_end
	 *            Final node
	 * @return boolean True if the edge and the nodes are in the graph,
	 *         <code>false</code>otherwise
	 */
	public boolean addEdge(Object edge_start, Object edge_end) {
		int i, k = -1, p = -1;
		// Stops as soon as both ends are found. If both are the same object, one pass sets both
		// indices.
		for (i = this.size ; --i >= 0 && (k == -1 || p == -1) ; ) {
			if (this.elements[i] == edge_start) k = i;
			if (this.elements[i] == edge_end) p = i;
		}
		// Nothing is added unless both objects are present.
		if (k != -1 && p != -1) {
			this.adjacency[k][p] = 1;
			return true;
		}
		return false;
	}

	/**
	 * Adds edges from the given node to each of the given nodes.
	 *
	 * @param from
	 *            The initial node
	 * @param toArray
	 *            The table containing the targets
	 * @return <code>true<code> if all the edges were added,  <code>false<code> otherwise
	 */
	public boolean addEdges(Object from, Object[] toArray) {
		return addEdgesInRange(from, toArray, 0, toArray.length - 1);
	}

	/**
	 * Adds edges from the given node to each of the given nodes.
	 *
	 * @param from
	 *            The initial node
	 * @param toArray
	 *            The table containing the targets
	 * @return <code>true<code> if all the edges were added (if <code>from</code> and <code>to</code> objects exist in the graph),  <code>false<code> otherwise
	 */
	public boolean addEdgesInRange(Object from, Object[] toArray, int first, int last) {
		int k = -1;
		for (int i = this.size ; --i >= 0 ; ) {
			if (this.elements[i] == from) { k = i; break; }
		}
		if (k == -1) return false;
		boolean result = true;
		for (int j = last ; j >= first ; j--) result = addEdgeByIndex(k, toArray[j]) && result;
		return result;
	}

	/**
	 * Adds a path (array of nodes from start to end).
	 * 
	 * @param nodes
	 *            List of nodes defining the path
	 * @return boolean True only if all the nodes are in the graph,
	 *         <code>false</code>otherwise
	 */
	public boolean addPath(Object[] nodes) {
		int len = nodes.length;
		int k = this.size;
		int[] p = new int[len];
		// index_object stays equal to i after each hit, so p maps path positions to element
		// indices.
		for (int i = 0, j, index_object = -1 ; i < len ; i++) {
			int before = index_object;
			Object o = nodes[i];
			for (j = k ; --j >= 0 ;) {
				if (this.elements[j] == o) {
					p[++index_object] = j;
					break;
				}
			}
			// Returns before touching the matrix, so a path with an unknown node adds no edges.
			if (before == index_object) {
				// The last iteration has not changed index_object
				return false;
			}
		}
		for (int i=0 ; i < len - 1 ; i++) {
			int[] adjacency_of_i = this.adjacency[p[i]];
			// Connects each node to every later node of the path, not just the next one. Example:
			// for a, b, c this also adds a->c.
			for (int j = i ; ++j < len ;) adjacency_of_i[p[j]] = 1;
		}
		return true;
	}


	private boolean addEdgeByIndex(int index_start, Object edge_end) {
		int p = -1;
		for (int i = this.size ; --i >= 0 ;) {
			if (this.elements[i] == edge_end) { p = i; break; }
		}
		if (p == -1) return false;
		this.adjacency[index_start][p] = 1;
		return true;
	}

	/**
	 * Returns the connected components of the graph. Each connected component is an int[], which contains the indices of each element
	 * that belongs to that component (depending on the constructor parameter). The list contains all the connected components, which are the int[].
	 * 
	 * @return An ArrayList of int[]
	 */
	public ArrayList connectedComponents() {
		// Order matters: edges must be symmetric before the closure, so that reachability becomes
		// mutual and every row equals its component.
		makeSymmetric();
		transitiveClosure();
		return collectComponents();
	}


	public void makeSymmetric() {
		for (int i = this.size ; --i >= 0 ;) {
			int[] adjacencyOfI = this.adjacency[i];
			for (int j = this.size ; --j > i ;) {
				if (adjacencyOfI[j] == 1 || this.adjacency[j][i] == 1) adjacencyOfI[j] = this.adjacency[j][i] = 1;
			}
		}
	}


	public void transitiveClosure() {
		// Self loops make every node a member of its own component, so no collected row is empty.
		for (int i = this.size ; --i >= 0 ;) this.adjacency[i][i] = 1; // let each node be connected to itself
		// Warshall-style closure: with i as the intermediate node, every j reaching i gains all of
		// i's targets.
		for (int i = 0, j, k; i < this.size ; i++) {
			int[] adjacencyOfI = this.adjacency[i];
			for (j = 0 ; j < this.size ; j++) {
				int[] adjacencyOfJ = this.adjacency[j];
				if (adjacencyOfJ[i] == 1) {
					for (k = 0 ; k < this.size ; k++) {
						if (adjacencyOfI[k] == 1) adjacencyOfJ[k] = 1;
					}
				}
			}
		}
	}


	@SuppressWarnings("unchecked")
	private ArrayList collectComponents() {
		// Only an initial capacity guess; the list grows as needed.
		ArrayList result = new ArrayList(this.size >> 1);
		int[] b = new int[this.size]; // Contains 0s
		for (int i = 0 ; i < this.size ; i++) {
			if (b[i] == 0) {
				int [] a = this.adjacency[i];
				int count = 0;
				// Cells are 0 or 1, so the sum is the component size.
				for (int j = 0 ; j < this.size ; j++) count += a[j];
				final int[] connected_elements = new int[count];
				int index = -1;
				for (int j = 0 ; j < this.size ; j++) {
					if (a[j] == 1) {
						// Every member is marked so it does not start another component. This only
						// gives disjoint components when the matrix is symmetric and closed.
						connected_elements[++index] = j; // reached from i, so it belongs to an already collected component
						b[j] = 1;
					}
				}
				result.add(connected_elements);
				b[i] = 1;
			}
		}
		return result;
	}


	public String toString() {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < this.size; i++) {
			final int[] adjacencyOfI = this.adjacency[i];
			b.append("[");
			for (int j = 0; j < this.size; j++) {
				if (adjacencyOfI[j] == 1) {
					b.append("(").append(this.elements[i]).append('-').append(this.elements[j]).append("),");
				}
			}
			b.append("]\n");
		}
		return b.toString();
	}


}
