/*
 * A graph exposed as the array of its nodes.
 */
package com.fenreren.tools.graph;

public interface IGraph {
	INode[] getNodes();
}
