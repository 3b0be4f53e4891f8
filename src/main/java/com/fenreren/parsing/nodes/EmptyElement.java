/*
 * An element closed by the empty-element end token, so it has no content; it only adds visitor
 * dispatch to its base.
 */
package com.fenreren.parsing.nodes;

import com.fenreren.parsing.NodeVisitor;

public class EmptyElement extends Element {

  public EmptyElement(int aStartOffset, int anEndOffset, char[] aName, Attribute[] attributes) {
    super(aStartOffset, anEndOffset, aName, attributes);
  }

  public void accept(NodeVisitor aVisitor) {
    aVisitor.visit(this);
  }

}
