/*
 * Character data from an element's content, as returned by the scanner's getCharData; the
 * one-argument constructor spans offsets 0 to the text length.
 */
package com.fenreren.parsing.nodes;

import com.fenreren.parsing.NodeVisitor;

public class EntityText extends ContentNode implements XmlEntities {

  public char[] text;

  public EntityText(int aStartOffset, int anEndOffset, char[] aText) {
    super(aStartOffset, anEndOffset);
    text = aText;
  }

  public EntityText(char[] aText) { this(0, aText.length, aText); }

  public void accept(NodeVisitor aVisitor) {
    aVisitor.visit(this);
  }
}
