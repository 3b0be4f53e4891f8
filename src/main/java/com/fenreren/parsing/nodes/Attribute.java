/*
 * Holds one parsed attribute name with its value node and source span, and dispatches itself to
 * the visitor's Attribute overload.
 */
package com.fenreren.parsing.nodes;

import com.fenreren.parsing.NodeVisitor;

public class Attribute extends Node {

  public char[] name;

  public AttributeValue value;

  public Attribute(int aStartOffset, int anEndOffset, char[] aName, AttributeValue aValue) {
    super(aStartOffset, anEndOffset);
    name = aName;
    value = aValue;
  }

  public void accept(NodeVisitor aVisitor) {
    aVisitor.visit(this);
  }
}
