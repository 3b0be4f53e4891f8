package com.fenreren.mapfileInterpreterC.brasaNia;

import com.fenreren.mapfileInterpreterC.NodeTextBuilder;
import com.fenreren.mapfileInterpreterC.NodeVisitor;

/**
 * Offsets are character positions in the source; toString renders the node through a text-building
 * visitor.
 */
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
