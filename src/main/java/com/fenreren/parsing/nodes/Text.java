/*
 * Text content node; the shown parser creates it from comment tokens found inside an element,
 * keeping the token text and span.
 */
package com.fenreren.parsing.nodes;

import com.fenreren.parsing.NodeVisitor;

public class Text extends ContentNode {

  public char[] text;

  public Text(int aStartOffset, int anEndOffset, char[] aText) {
    super(aStartOffset, anEndOffset);
    text = aText;
  }

  public void accept(NodeVisitor aVisitor) {
    aVisitor.visit(this);
  }

}
