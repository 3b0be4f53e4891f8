/*
 * Base of the parsed XML nodes: it holds the start and end offsets of the node's text and admits
 * visitors through accept. toString renders XML by running a fresh NodeTextBuilder over the node.
 */
package com.fenreren.parsing.nodes;

import com.fenreren.parsing.NodeTextBuilder;
import com.fenreren.parsing.NodeVisitor;

public abstract class Node {

  public int startOffset;

  public int endOffset;

  public Node(int aStartOffset, int anEndOffset) {
    startOffset = aStartOffset;
    endOffset = anEndOffset;
  }

  public abstract void accept(NodeVisitor aVisitor);

  public final String toString() {
    NodeTextBuilder theBuilder = new NodeTextBuilder();
    accept(theBuilder);
    return theBuilder.toString();
  }
}
