/*
 * Walks a parsed XML tree by double dispatch: each node's accept calls the matching visit, and
 * visit forwards to an on… hook that subclasses may override. visitDocument is the entry point and
 * visits the optional declaration before the root. onElementWithContent is the only hook that
 * descends, so a subclass that overrides it, or overrides visit(ElementWithContent), must walk the
 * children itself.
 */
package com.fenreren.parsing;

import com.fenreren.parsing.nodes.Attribute;
import com.fenreren.parsing.nodes.AttributeValue;
import com.fenreren.parsing.nodes.ContentNode;
import com.fenreren.parsing.nodes.Document;
import com.fenreren.parsing.nodes.ElementWithContent;
import com.fenreren.parsing.nodes.EmptyElement;
import com.fenreren.parsing.nodes.EntityText;
import com.fenreren.parsing.nodes.Text;
import com.fenreren.parsing.nodes.XmlDeclarationBody;
import com.fenreren.parsing.nodes.XmlDeclarationNode;

/**
 * Each visit calls the matching event; the default onElementWithContent visits the element's
 * content in order and the other events do nothing.
 */
public class NodeVisitor {

  public void visitDocument(Document aDocument) {
    // Only the declaration is optional; a null root would throw here.
    if (aDocument.xmlDeclaration != null) aDocument.xmlDeclaration.accept(this);
    aDocument.root.accept(this);
  }

  public void visit(ElementWithContent anElement) { onElementWithContent(anElement); }

  public void visit(EmptyElement anElement) { onEmptyElement(anElement); }

  public void visit(Attribute anAttribute) { onAttribute(anAttribute); }

  public void visit(EntityText anEntityText) { onEntityText(anEntityText); }

  public void visit(Text aText) { onText(aText); }

  public void visit(XmlDeclarationNode aDeclaration) { onXmlDeclaration(aDeclaration); }

  /**
   * These two node kinds have no hook, so a subclass reaches them only by overriding these visits,
   * as NodeTextBuilder does.
   */
  public void visit(AttributeValue aValue) {}

  public void visit(XmlDeclarationBody aBody) {}

  public void onElementWithContent(ElementWithContent anElement) {
    ContentNode[] theContent = anElement.content;
    // A null content array counts as no children.
    if (theContent == null) return;
    for (int i = 0; i < theContent.length; i++) theContent[i].accept(this);
  }

  public void onEmptyElement(EmptyElement anElement) {}

  public void onAttribute(Attribute anAttribute) {}

  public void onEntityText(EntityText anEntityText) {}

  public void onText(Text aText) {}

  public void onXmlDeclaration(XmlDeclarationNode aDeclaration) {}
}
