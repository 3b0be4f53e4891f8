/*
 * Wraps a declaration body with the span of the whole declaration; the parser also keeps a shared
 * instance with offsets -1 and a null body as a no-declaration marker.
 */
package com.fenreren.parsing.nodes;

import com.fenreren.parsing.NodeVisitor;

public class XmlDeclarationNode extends Node {

  public XmlDeclarationBody body;

  public XmlDeclarationNode(int aStartOffset, int anEndOffset) {
    super(aStartOffset, anEndOffset);
  }

  public XmlDeclarationNode(int aStartOffset, int anEndOffset, XmlDeclarationBody anXmlDeclarationBody) {
    super(aStartOffset, anEndOffset);
    body = anXmlDeclarationBody;
  }

  public void accept(NodeVisitor aVisitor) {
    aVisitor.visit(this);
  }

}
