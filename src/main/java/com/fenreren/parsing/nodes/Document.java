/*
 * Root of a parsed tree, holding the XML declaration (null when absent) and the root element, and
 * dispatching to the visitor's visitDocument.
 */
package com.fenreren.parsing.nodes;

import com.fenreren.parsing.NodeVisitor;

public class Document extends Node {

  public XmlDeclarationNode xmlDeclaration;

  /**
   * Not set by the constructor, so it stays null until assigned afterwards.
   */
  public Text prologText;

  public Element root;

  public Document(int aStartOffset, int anEndOffset, XmlDeclarationNode anXmlDeclaration, Element aRoot) {
    super(aStartOffset, anEndOffset);
    xmlDeclaration = anXmlDeclaration;
    root = aRoot;
  }

  public void accept(NodeVisitor aVisitor) {
    aVisitor.visitDocument(this);
  }

}
