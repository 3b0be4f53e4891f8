/*
 * A graph node that keeps its outgoing and incoming arcs in two growable arrays. The counts hold
 * the index of the last arc, so an empty list is -1, which is the state reset sets. add and remove
 * accept only arcs that touch this node and throw GraphException otherwise; an undirected arc fits
 * both lists at either end. degree and neighbors count an undirected arc only once, taking it from
 * the out list.
 */
package com.fenreren.tools.graph;

public class Node extends Vertex {

	/* Initial capacity of the nodes */
	private static final int INITIAL_CAPACITY = 10;
	/* Output arcs */
	public Arc[] outArcs;
	/* Number of output arcs */
	public int outCount;
	/* Input arcs */
	public Arc[] inArcs;
	/* Number of input arcs */
	public int inCount;

	public Node() {
		super();
	}

	public Node(Object payload) {
		super();
		this.payload = payload;
	}

	public void reset() {
		super.reset();
		this.inCount = this.outCount = -1;
		this.inArcs = this.outArcs = null;
	}

	public String label() {
		return "node_" + this.index;
	}

	public int degree() {
		// With 2 directed out-arcs, 1 undirected arc and 1 directed in-arc, where the undirected
		// arc sits in both lists, outCount is 2 and inCount is 1. That gives 2 + 1 + 2 = 5, minus
		// 1 for the undirected out-arc, so the degree is 4.
		int degree = this.outCount + this.inCount + 1 + 1; // outCount and inCount are last indices
		for (int i = outCount + 1 ; --i >= 0 ; ) { // Look if edges overlaps
			if (outArcs[i].undirected) degree--;
		}
		return degree;
	}

	public Node[] neighbors() {
		// Sized for every listed arc. Undirected in-arcs are skipped below, and the array is then
		// cut to the j + 1 slots filled: 4 of 5 in the degree example.
		int l = this.outCount + this.inCount + 1 + 1; // outCount and inCount are last indices
		Node[] neighbors = new Node[l];
		int j = -1;
		for (int i = outCount + 1 ; --i >= 0 ; ) {
			final Arc arc = outArcs[i];
			if (arc.undirected) { // "from" and "to" are interchangeable
				// On an undirected arc the neighbour is whichever end is not this node.
				if (arc.from == this) { j++; neighbors[j] = arc.to; }
				else { j++; neighbors[j] = arc.from; }
			} else {
				j++; neighbors[j] = arc.to;
			}
		}
		for (int i = inCount + 1 ; --i >= 0 ; ) {
			if (inArcs[i].undirected) continue; // All undirected edges were in the out list (not twice) 
			final Arc arc = inArcs[i];
			if (arc.undirected) { // "from" and "to" are interchangeable
				if (arc.to == this) { j++; neighbors[j] = arc.from; }
				else { j++; neighbors[j] = arc.to; }
			} else {
				j++; neighbors[j] = arc.from;
			}
		}
		if (j == l - 1) return neighbors;
		// Shrink it
		Node[] n = new Node[j + 1];
		System.arraycopy(neighbors, 0, n, 0, j + 1);
		return n;
	}

	public void addOutArc(Arc arc) {
		if (arc.from == this || (arc.undirected && arc.to == this)) {
			if (this.outArcs == null) this.outArcs = new Arc[INITIAL_CAPACITY];
			// The pre-increment happens before the bounds check, so on overflow outCount already
			// equals the old length. With 10 slots, the eleventh arc makes outCount 10, the array
			// grows to 20, 10 arcs are copied and the new one goes to slot 10.
			try { this.outArcs[++this.outCount] = arc;
			} catch(ArrayIndexOutOfBoundsException e) {
				final Arc[] a = new Arc[outCount + outCount];
				System.arraycopy(this.outArcs, 0, a, 0, this.outCount);
				this.outArcs = a;
				a[this.outCount] = arc;
			}
		} else throw new GraphException();
	}

	public void removeOutArc(Arc arc) {
		if (arc.from == this || (arc.undirected && arc.to == this)) {
			// Searches from the last arc down and shifts the later arcs left over the match. An
			// arc that touches this node but is not listed is ignored.
			for (int i = outCount + 1 ; --i >= 0 ; ) {
				if (this.outArcs[i] == arc) {
					System.arraycopy(this.outArcs, i + 1, this.outArcs, i, this.outCount - i);
					this.outCount--;
					return;
				}
			}
		} else throw new GraphException();
	}

	public void addInArc(Arc arc) {
		if (arc.to == this || (arc.undirected && arc.from == this)) {
			if (this.inArcs == null) this.inArcs = new Arc[INITIAL_CAPACITY];
			// Grows like addOutArc: the incremented inCount equals the old length, so the new
			// array is twice as long.
			try { this.inArcs[++this.inCount] = arc;
			} catch(ArrayIndexOutOfBoundsException e) {
				final Arc[] a = new Arc[inCount + inCount];
				System.arraycopy(this.inArcs, 0, a, 0, this.inCount);
				this.inArcs = a;
				a[this.inCount] = arc;
			}
		} else throw new GraphException();
	}

	public void removeInArc(Arc arc) {
		if (arc.to == this || (arc.undirected && arc.from == this)) {
			// Same search and shift as removeOutArc, on the in list.
			for (int i = inCount + 1 ; --i >= 0 ; ) {
				if (this.inArcs[i] == arc) {
					System.arraycopy(this.inArcs, i + 1, this.inArcs, i, this.inCount - i);
					this.inCount--;
					return;
				}
			}
		} else throw new GraphException();
	}
}
