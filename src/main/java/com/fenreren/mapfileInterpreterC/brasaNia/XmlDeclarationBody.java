package com.fenreren.mapfileInterpreterC.brasaNia;

import com.fenreren.mapfileInterpreterC.NodeVisitor;

/**
 * Attributes is null, not empty, when the declaration has none.
 */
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
