package com.fenreren.parsing.parser;

/**
 * The rule of one element: its allowed children and its attributes, each marked optional or not.
 */
public class ElementSchema {
  public char[] name;
  public char[][] childNames;
  public char[][] attributeNames;
  public boolean[] optional;

  /**
   * attributeNames and optional are parallel arrays: optional[i] applies to attributeNames[i].
   */
  public ElementSchema(char[] aName, char[][] theChildNames, char[][] theAttributeNames, boolean[] theOptional) {
    name = aName;
    childNames = theChildNames;
    attributeNames = theAttributeNames;
    optional = theOptional;
  }
}
