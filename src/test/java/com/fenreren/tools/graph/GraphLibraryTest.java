/*
 * Exercises the graph library. AdjacencyGraph stores edges between the objects it was built with,
 * prints one row per node as [(from-to),...], and supports paths, transitive closure and
 * undirected connected components. Node tracks its in and out Arc lists, and GraphDemo's printed
 * output is pinned as well.
 */
package com.fenreren.tools.graph;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import org.junit.Test;

public class GraphLibraryTest {
	private String a = "a", b = "b", c = "c", d = "d";

	@Test
	public void graphDemoPrintsClosureAndComponents() {
		PrintStream saved = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			GraphDemo.main(new String[0]);
		} finally {
			System.setOut(saved);
		}
		assertEquals("[(0-0),(0-1),(0-2),(0-4),(0-5),]\n[(1-0),(1-1),(1-2),(1-4),(1-5),]\n"
				+ "[(2-0),(2-1),(2-2),(2-4),(2-5),]\n[(3-0),(3-1),(3-2),(3-3),(3-4),(3-5),]\n"
				+ "[(4-4),(4-5),]\n[(5-4),(5-5),]\n\n[543210]\n", out.toString());
	}

	@Test
	public void edgesAndPathsFillTheMatrix() {
		AdjacencyGraph g = new AdjacencyGraph(new Object[] { a, b, c, d });
		assertTrue(g.addEdge(a, b));
		// Edges to objects outside the graph are refused with false.
		assertFalse(g.addEdge(a, "x"));
		assertTrue(g.addPath(new Object[] { b, c, d }));
		assertFalse(g.addPath(new Object[] { a, "x" }));
		// addPath over b, c, d adds an edge from each node to every later one: b-c, b-d and c-d.
		assertEquals("[(a-b),]\n[(b-c),(b-d),]\n[(c-d),]\n[]\n", g.toString());
		g.transitiveClosure();
		// The closure also puts a self-loop on every node, as a-a shows.
		assertEquals("[(a-a),(a-b),(a-c),(a-d),]\n[(b-b),(b-c),(b-d),]\n[(c-c),(c-d),]\n[(d-d),]\n", g.toString());
	}

	@Test
	public void addEdgesInRangeAddsEveryTargetInTheGraph() {
		AdjacencyGraph g = new AdjacencyGraph(new Object[] { a, b, c, d });
		// b and c are added and d is left out; x, which is not in the graph, is skipped and turns
		// the result false.
		assertFalse(g.addEdgesInRange(a, new Object[] { b, "x", c, d }, 0, 2));
		assertEquals("[(a-b),(a-c),]\n[]\n[]\n[]\n", g.toString());
		assertTrue(g.addEdges(d, new Object[] { a, b }));
		assertFalse(g.addEdges("x", new Object[] { a }));
	}

	@Test
	public void componentsFollowEdgesBothWays() {
		AdjacencyGraph g = new AdjacencyGraph(new Object[] { a, b });
		g.addEdge(b, a);
		ArrayList components = g.connectedComponents();
		assertEquals(1, components.size());
		// Edge direction is ignored, and each component lists node indices in ascending order.
		assertArrayEquals(new int[] { 0, 1 }, (int[]) components.get(0));

		g = new AdjacencyGraph(new Object[] { a, b, c, d });
		g.addEdge(a, c);
		g.addEdge(d, b);
		components = g.connectedComponents();
		assertEquals(2, components.size());
		assertArrayEquals(new int[] { 0, 2 }, (int[]) components.get(0));
		assertArrayEquals(new int[] { 1, 3 }, (int[]) components.get(1));
	}

	@Test
	public void nodesKeepTheirArcs() {
		Node n = new Node("n");
		Node[] others = new Node[12];
		for (int i = 0; i < others.length; i++) {
			others[i] = new Node("o" + i);
			n.addOutArc(new Arc(n, others[i], false));
		}
		Arc in = new Arc(others[0], n, false);
		Arc both = new Arc(others[1], n, true, 3);
		n.addInArc(in);
		n.addInArc(both);
		n.addOutArc(both);
		// 12 out arcs, one in arc and the two-way arc give 14, because the two-way arc is
		// registered on both sides but counts once.
		assertEquals(14, n.degree());
		Node[] neighbors = n.neighbors();
		assertEquals(14, neighbors.length);
		assertEquals("o1", neighbors[0].toString());
		assertEquals("o0", neighbors[13].toString());
		n.removeOutArc(n.outArcs[0]);
		n.removeInArc(in);
		assertEquals(12, n.degree());
		// A node made without a name prints as node_-1.
		assertEquals("node_-1", new Node().toString());
		try {
			// An out arc must start at the node and an in arc must end at it; otherwise
			// GraphException is thrown.
			n.addOutArc(new Arc(others[0], others[1], false));
			fail();
		} catch (GraphException e) {
		}
		try {
			n.removeInArc(new Arc(n, others[1], false));
			fail();
		} catch (GraphException e) {
		}
	}
}
