/*
 * Shared base for both element forms: the tag name, the attributes as written, and
 * schemaAttributes, which the validator fills in schema order.
 */
package com.fenreren.parsing.nodes;

public abstract class Element extends ContentNode {

  public char[] name;

  public Attribute[] attributes;

  public Attribute[] schemaAttributes;

  public Element(int aStartOffset, int anEndOffset, char[] aName, Attribute[] attributes) {
    super(aStartOffset, anEndOffset);
    name = aName;
    // A missing attribute list becomes an empty array, so attributes is non-null after
    // construction.
    if (attributes == null) { attributes = new Attribute[0]; }
    this.attributes = attributes;
  }

}
