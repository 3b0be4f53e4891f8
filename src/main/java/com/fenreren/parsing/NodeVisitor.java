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
 * Each visit calls the matching event; the default onBlockEvent visits the element's content in
 * order and the other events do nothing.
 */
public class NodeVisitor {

  public void visitDocument(Document aDocument) {
    if (aDocument.xmlDeclaration != null) aDocument.xmlDeclaration.accept(this);
    aDocument.root.accept(this);
  }

  public void visit(ElementWithContent anElement) { onBlockEvent(anElement); }

  public void visit(EmptyElement anElement) { onSymbolEvent(anElement); }

  public void visit(Attribute anAttribute) { onMarker(anAttribute); }

  public void visit(EntityText anEntityText) { onPadding(anEntityText); }

  public void visit(Text aText) { onEndOfFile(aText); }

  public void visit(XmlDeclarationNode aDeclaration) { onWarning(aDeclaration); }

  public void visit(AttributeValue aValue) {}

  public void visit(XmlDeclarationBody aBody) {}

  public void onBlockEvent(ElementWithContent anElement) {
    ContentNode[] theContent = anElement.content;
    if (theContent == null) return;
    for (int i = 0; i < theContent.length; i++) theContent[i].accept(this);
  }

  public void onSymbolEvent(EmptyElement anElement) {}

  public void onMarker(Attribute anAttribute) {}

  public void onPadding(EntityText anEntityText) {}

  public void onEndOfFile(Text aText) {}

  public void onWarning(XmlDeclarationNode aDeclaration) {}
}
