package com.fenreren.mapfileInterpreterC;

import com.fenreren.mapfileInterpreterC.brasaNia.Attribute;
import com.fenreren.mapfileInterpreterC.brasaNia.AttributeValue;
import com.fenreren.mapfileInterpreterC.brasaNia.ContentNode;
import com.fenreren.mapfileInterpreterC.brasaNia.Document;
import com.fenreren.mapfileInterpreterC.brasaNia.ElementWithContent;
import com.fenreren.mapfileInterpreterC.brasaNia.EmptyElement;
import com.fenreren.mapfileInterpreterC.brasaNia.EntityText;
import com.fenreren.mapfileInterpreterC.brasaNia.Text;
import com.fenreren.mapfileInterpreterC.brasaNia.XmlDeclarationBody;
import com.fenreren.mapfileInterpreterC.brasaNia.XmlDeclarationNode;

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
