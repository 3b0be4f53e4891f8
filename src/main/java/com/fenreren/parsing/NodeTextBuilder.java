/*
 * Turns a node tree back into XML text by overriding the visit methods and appending everything to
 * one buffer, which toString returns. An element writes its start tag and attributes, then its
 * content through the inherited onElementWithContent, which sends each child back to this builder,
 * then its end tag. Attribute values and entity text are escaped, while Text nodes are written as
 * XML comments. The buffer only grows, so every separate output needs a new builder, as
 * Node.toString does.
 */
package com.fenreren.parsing;

import com.fenreren.parsing.nodes.Attribute;
import com.fenreren.parsing.nodes.AttributeValue;
import com.fenreren.parsing.nodes.Element;
import com.fenreren.parsing.nodes.ElementWithContent;
import com.fenreren.parsing.nodes.EmptyElement;
import com.fenreren.parsing.nodes.EntityText;
import com.fenreren.parsing.nodes.Text;
import com.fenreren.parsing.nodes.XmlDeclarationBody;
import com.fenreren.parsing.nodes.XmlDeclarationNode;

/**
 * Builds the XML text of the visited node.
 */
public class NodeTextBuilder extends NodeVisitor {
  private StringBuffer buffer = new StringBuffer();

  public void visit(ElementWithContent anElement) {
    appendStartTag(anElement);
    buffer.append('>');
    // The inherited traversal calls accept on each child with this builder, so the children's text
    // lands in order between the two tags.
    onElementWithContent(anElement);
    buffer.append("</").append(anElement.name).append('>');
  }

  public void visit(EmptyElement anElement) {
    appendStartTag(anElement);
    buffer.append("/>");
  }

  /**
   * Writes a space, the name and '=', then the value's own visit adds the quoted, escaped text: a
   * value a&b gives id="a&amp;b".
   */
  public void visit(Attribute anAttribute) {
    buffer.append(' ').append(anAttribute.name).append('=');
    anAttribute.value.accept(this);
  }

  public void visit(AttributeValue aValue) {
    buffer.append('"');
    appendEscaped(aValue.text);
    buffer.append('"');
  }

  /**
   * Entity text is escaped again here, so text decoded from &lt; is written back as &lt;.
   */
  public void visit(EntityText anEntityText) { appendEscaped(anEntityText.text); }

  /**
   * Text nodes are written inside <!-- and --> with no escaping.
   */
  public void visit(Text aText) { buffer.append("<!--").append(aText.text).append("-->"); }

  public void visit(XmlDeclarationNode aDeclaration) {
    buffer.append("<?xml");
    if (aDeclaration.body != null) aDeclaration.body.accept(this);
    buffer.append("?>");
  }

  public void visit(XmlDeclarationBody aBody) {
    // A body with no attributes writes nothing, so the declaration comes out as <?xml?>.
    if (aBody.attributes == null) return;
    for (int i = 0; i < aBody.attributes.length; i++) aBody.attributes[i].accept(this);
  }

  private void appendStartTag(Element anElement) {
    buffer.append('<').append(anElement.name);
    for (int i = 0; i < anElement.attributes.length; i++) anElement.attributes[i].accept(this);
  }

  private void appendEscaped(char[] aText) {
    for (int i = 0; i < aText.length; i++) {
      char c = aText[i];
      // Only &, < and " are replaced; every other char, > and ' included, is copied as is.
      if (c == '&') buffer.append("&amp;");
      else if (c == '<') buffer.append("&lt;");
      else if (c == '"') buffer.append("&quot;");
      else buffer.append(c);
    }
  }

  public String toString() {
    return buffer.toString();
  }
}
