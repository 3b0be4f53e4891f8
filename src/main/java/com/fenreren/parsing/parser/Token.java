/*
 * Pairs a TokenTypes kind with a node; both getters read the node's offsets, so node must be
 * non-null before either is called.
 */
package com.fenreren.parsing.parser;

import com.fenreren.parsing.nodes.Node;

public class Token {
	public int kind;
	public Node node;
	public Token(int aKind, Node aNode) {
	  kind=aKind;
	  node=aNode;
	}
	
	public int getStart() { return node.startOffset; }
	public int getEnd()   { return node.endOffset; }
}
