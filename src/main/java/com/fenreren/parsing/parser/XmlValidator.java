/*
 * Checks elements against an optional schema as the parser reports them: pushElement checks root
 * or nesting and attributes and records the element on a stack, popElement pops it and checks the
 * end-tag name, and dropElement pops an empty element without a name check. When rules is null
 * only duplicate attributes and end-tag names are checked. Names are compared with ==, which
 * matches only the same char[] instance, not equal contents.
 */
package com.fenreren.parsing.parser;

import com.fenreren.parsing.nodes.Attribute;
import com.fenreren.parsing.nodes.Element;

public class XmlValidator {
  /**
   * Open elements, with the innermost at depth; depth -1 means none is open.
   */
  private Element[] elementStack = new Element[5];
  private int       depth        = -1;
  
  /**
   * rules[0] names the required root; every element that passes must also have its own rule, or
   * checkAttributes throws UnexpectedStateError.
   */
  public ElementSchema[] rules;

  public void pushElement(Element anElement) {
    char[] theName = anElement.name;

    if (rules!=null) {
      if (depth != -1) {
        // The parent must have a rule, otherwise the child is reported as an unknown element.
        Element theParent = elementStack[depth];
        int i = rules.length;

        FIND: {
          while (--i >= 0) {
            if (rules[i].name == theParent.name) break FIND;
          }
          new AnalyserError(anElement).unknownElement();
        }

        // i still holds the parent's rule index here, because unknownElement throws instead of
        // returning.
        if (i >= 0) {
          char[][] theChildren = rules[i].childNames;
          i = theChildren.length;
          FIND: {
            while (--i >= 0) {
              if (theChildren[i] == theName) break FIND;
            }
            new AnalyserError(anElement).invalidNestedElement();
          }
        }
      }
      else {
        if (theName != rules[0].name) {
          new AnalyserError(anElement).invalidDocumentRoot(rules[0].name);
        }
      }
    }

    // Attributes are checked before the push, so a failure leaves depth unchanged.
    checkAttributes( anElement);

    try {
      // Same growth as the parser's node stack: when depth reaches 5 the array doubles to 10
      // slots.
      elementStack[++depth] = anElement;
    } catch (ArrayIndexOutOfBoundsException anException) {
      // grow the stack and retry
      System.arraycopy(
      elementStack,
      0,
      elementStack = new Element[depth * 2],
      0,
      depth
      );
      elementStack[depth] = anElement;
    }
  }

  public void popElement(int anEndNameStart, char[] anEndName) {
    char[] theName;
    // The element is popped before the compare, so depth drops even when the mismatch throws; the
    // error spans the end name, e.g. a four-character name at offset 40 covers 40 to 43, and
    // reports the open element's name.
    if ((theName = elementStack[depth--].name) != anEndName) new AnalyserError(anEndNameStart, anEndNameStart + anEndName.length - 1).endTagMismatch(theName);
  }

  public void dropElement() {
    depth--;
  }

  public void checkAttributes(Element anElement) {
    Attribute[] attributes = anElement.attributes;
    int i = attributes.length;

    // Pairwise scan: each attribute is compared with every earlier one, and the later of a
    // duplicate pair is reported.
    while (--i >= 0) {
      char[] theName = attributes[i].name;
      int j = i;
      while (--j >= 0) {
        if (attributes[j].name == theName) {
          new AnalyserError(attributes[i]).duplicateAttribute();
        }
      }
    }

    if (rules!=null) {
      ElementSchema theRule = null;
      i = rules.length;
      while (--i >= 0) {
        if (rules[i].name == anElement.name) {
          theRule = rules[i];
          break;
        }
      }
      if (theRule == null) throw new toolkit.base.report.UnexpectedStateError();
   
      char[][]       theNames      =  theRule.attributeNames;
      // Slots in schema order: theAttributes[j] receives the attribute named theNames[j], and an
      // attribute the schema does not list throws unknownAttribute.
      Attribute[]    theAttributes = new Attribute[theNames.length];
    
      i = attributes.length;
      NEXT_ATTRIBUTE : while (--i >= 0) {
        char[] theName = attributes[i].name;
        int j = theNames.length;
        while (--j >= 0) {
          if (theNames[j] == theName) {
            theAttributes[j] = attributes[i];
            continue NEXT_ATTRIBUTE;
          }
        }
        new AnalyserError(attributes[i]).unknownAttribute();
      }
      
      // Example: names {id, type} with optional {false, true} and only type given leave {null,
      // type}; slot 0 is empty and required, so missingAttribute(id) is thrown.
      boolean[] theOptionalInfo = theRule.optional;
      int j = theAttributes.length;
      while (--j >= 0) {
        if (theAttributes[j] == null && !theOptionalInfo[j]) {
         throw new AnalyserError(anElement).missingAttribute(theNames[j]);
        }
      }

      // Absent optional attributes stay null in schemaAttributes.
      anElement.schemaAttributes = theAttributes;
    }
  }
}
