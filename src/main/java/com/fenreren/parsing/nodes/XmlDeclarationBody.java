/*
 * Holds the attributes read inside an XML declaration; unlike Element, attributes stays null
 * rather than empty when there are none.
 */
package com.fenreren.parsing.nodes;

import com.fenreren.parsing.NodeVisitor;

public class XmlDeclarationBody extends Node {

  public Attribute[] attributes;

  public XmlDeclarationBody(int aStartOffset, int anEndOffset, Attribute[] anAttributes) {
    super(aStartOffset, anEndOffset);
    attributes = anAttributes;
  }

  public void accept(NodeVisitor aVisitor) {
    aVisitor.visit(this);
  }
}
