/*
 * Builds a six-node adjacency graph over Integer labels 0 to 5, prints its directed transitive
 * closure, then prints each connected component.
 */
package com.fenreren.tools.graph;

import java.util.ArrayList;

public class GraphDemo {

	public Integer[] labels = new Integer[6];

	public GraphDemo(){
		int i=0;
		labels[i++] = new Integer(0);
		labels[i++] = new Integer(1);
		labels[i++] = new Integer(2);
		labels[i++] = new Integer(3);
		labels[i++] = new Integer(4);
		labels[i++] = new Integer(5);
	}


	public static void main(String[] args) {
		GraphDemo graphLabels = new GraphDemo();
		Object[] pl = graphLabels.labels;

		AdjacencyGraph ag = new AdjacencyGraph(pl);
		ag.adjacency[0][2] = 1;
		ag.adjacency[1][0] = 1;
		ag.adjacency[2][1] = 1;

		ag.adjacency[3][2] = 1;
		ag.adjacency[3][4] = 1;
		ag.adjacency[3][4] = 1;
		ag.adjacency[5][4] = 1;
		ag.adjacency[4][5] = 1;
		ag.adjacency[0][5] = 1;
		ag.transitiveClosure();
		System.out.println(ag.toString());

		// Once edges are made symmetric, 0-1-2, 3-2, 3-4-5 and 0-5 join all six nodes into one
		// component, which the descending loop prints as [543210].
		ArrayList al = ag.connectedComponents();
		int i = al.size();
		while (--i >= 0) {
			int[] a = (int[])al.get(i);
			System.out.print("[");
			int j = a.length;
			while (--j >= 0) {
				Integer o = graphLabels.labels[a[j]];
				System.out.print(o);
			}
			System.out.println("]");
		}
	}
}
