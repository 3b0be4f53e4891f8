/*
 * An element written with separate start and end tags; content is attached by the parser after the
 * end tag and stays null when nothing lies between the tags.
 */
package com.fenreren.parsing.nodes;

import com.fenreren.parsing.NodeVisitor;

public class ElementWithContent extends Element {

  public ContentNode[] content;

  public ElementWithContent(int aStartOffset, int anEndOffset, char[] aName, Attribute[] attributes) {
    super(aStartOffset, anEndOffset, aName, attributes);
  }

  public void accept(NodeVisitor aVisitor) {
    aVisitor.visit(this);
  }

}
