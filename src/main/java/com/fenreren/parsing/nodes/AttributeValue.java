/*
 * Holds an attribute's value characters; the parser gives it a span one character inside each end
 * of the scanned value token.
 */
package com.fenreren.parsing.nodes;

import com.fenreren.parsing.NodeVisitor;

public class AttributeValue extends Node {

  public char[] text;

  public AttributeValue(int aStartOffset, int anEndOffset, char[] aValue) {
    super(aStartOffset, anEndOffset);
    text = aValue;
  }

  public void accept(NodeVisitor aVisitor) {
    aVisitor.visit(this);
  }
}
