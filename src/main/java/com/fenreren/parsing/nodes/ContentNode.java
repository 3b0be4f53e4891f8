/*
 * Abstract base for the nodes the parser places in an element's content array: Element, EntityText
 * and Text.
 */
package com.fenreren.parsing.nodes;

public abstract class ContentNode extends Node {

  public ContentNode(int aStartOffset, int anEndOffset) {
    super(aStartOffset, anEndOffset);
  }

}
