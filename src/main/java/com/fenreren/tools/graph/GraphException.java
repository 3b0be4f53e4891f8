/*
 * Unchecked exception for graph errors, built with or without a message.
 */
package com.fenreren.tools.graph;

public class GraphException extends RuntimeException {
	public GraphException() {
		super();
	}

	public GraphException(String message) {
		super(message);
	}
}
