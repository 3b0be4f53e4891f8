/*
 * A graph node giving its payload object and its successor nodes.
 */
package com.fenreren.tools.graph;

public interface INode {
	Object getGeneric();

	INode[] getNexts();
}
