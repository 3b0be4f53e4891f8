/*
 * Recursive-descent parser that builds the node tree from the scanner's tokens: optional comments,
 * an optional XML declaration, more comments, one root element, trailing comments, then EOF. The
 * parse methods share a one-token lookahead slot, filled by acceptToken and cleared when a token
 * is consumed, and a node stack where attribute and content lists are collected and then copied
 * out into arrays. Each element goes to the validator as soon as its start tag is complete and is
 * popped when its end tag is read, so schema and nesting errors surface during parsing. Syntax
 * failures throw XmlParseException naming the expected rule or token.
 */
package com.fenreren.parsing.parser;

import com.fenreren.parsing.nodes.Attribute;
import com.fenreren.parsing.nodes.AttributeValue;
import com.fenreren.parsing.nodes.ContentNode;
import com.fenreren.parsing.nodes.Document;
import com.fenreren.parsing.nodes.Element;
import com.fenreren.parsing.nodes.ElementWithContent;
import com.fenreren.parsing.nodes.EmptyElement;
import com.fenreren.parsing.nodes.EntityText;
import com.fenreren.parsing.nodes.Text;
import com.fenreren.parsing.nodes.XmlDeclarationBody;
import com.fenreren.parsing.nodes.XmlDeclarationNode;
import com.common.util.SourceFile;

public class XmlParser implements TokenTypes {
  public  XmlScanner  scanner;
  public  XmlValidator validator;
  private int         lookahead = -1; // pending token, -1 when none
  /**
   * Shared by all parser instances; parseDocumentContent turns it into null before building a
   * Document.
   */
  private static XmlDeclarationNode NO_DECLARATION = new XmlDeclarationNode(-1,-1,null);
  /**
   * Shared by all parse methods; each method pops exactly the entries it pushed, so nested calls
   * leave the stack as they found it.
   */
  private Object[]    nodeStack = new Object[100];
  /**
   * Index of the top entry; -1 means empty.
   */
  private int         stackTop  = -1;

  public XmlParser(SourceFile aFile, byte[] theBuffer) {
  	scanner = new XmlScanner(aFile, theBuffer);
    validator = new XmlValidator();
  }

  /**
   * Turns a null result into a parse error expecting "<".
   */
  public Document parseDocument() {
    Document theDocument = parseDocumentContent();
    if (theDocument == null) throw new XmlParseException(new String[] { "<" });
    return theDocument;
  }

  /**
   * Both branches accept the same sequence after any leading comments: the declaration if present,
   * comments, a mandatory root element, comments, then EOF.
   */
  private Document parseDocumentContent() {
    // This first accept fills the lookahead slot; when the token is not a comment,
    // parseXmlDeclaration tests that same pending token next.
    if (acceptToken(TOKEN_COMMENT)) {
      boolean aResult = true;
    
      // Skips further leading comments; comments at document level are dropped, not kept as nodes.
      while (aResult) {
        if (!acceptToken(TOKEN_COMMENT)) aResult=false;
      } 
      
      XmlDeclarationNode theDeclaration;
      theDeclaration = parseXmlDeclaration();
      
      aResult = true;
    
      while (aResult) {
        if (!acceptToken(TOKEN_COMMENT)) aResult=false;
      }
      
      
    
      Element theElement;
        
      if ((theElement = parseElement()) != null) {
        aResult = true;
    
        while (aResult) {
          if (!acceptToken(TOKEN_COMMENT)) aResult=false;
        }
    
        // expectToken consumes whatever is pending, so any token other than EOF after the trailing
        // comments fails here.
        if (expectToken(TOKEN_EOF)) {
          // The document spans from 0 to the end of the EOF token just consumed.
          return new Document(
          0,
          scanner.getTokenEnd(),
          theDeclaration==NO_DECLARATION? null : theDeclaration,
          theElement
          );
        }
        throw new XmlParseException(new String[] { "EOF" });
      }
      throw new XmlParseException(new String[] { "xmlElement" });
    }
    else {
      XmlDeclarationNode theDeclaration;
      theDeclaration = parseXmlDeclaration();
      
      if (theDeclaration != null) {
        boolean aResult = true;
      
        while (aResult) {
          if (!acceptToken(TOKEN_COMMENT)) aResult=false;
        } 
      
        Element theElement;
      
        if ((theElement  = parseElement()) != null) {
          aResult = true;
      
          while (aResult) {
            if (!acceptToken(TOKEN_COMMENT)) aResult=false;
          }
      
          if (expectToken(TOKEN_EOF)) {
            return new Document(
            0,
            scanner.getTokenEnd(),
            theDeclaration==NO_DECLARATION? null:theDeclaration,
            theElement
            );
          }
          throw new XmlParseException(new String[] { "EOF" });
        }
        throw new XmlParseException(new String[] { "xmlElement" });
      }
      return null;
    }
  }

  private XmlDeclarationNode parseXmlDeclaration() {
    XmlDeclarationBody theBody = parseXmlDeclarationBody();
    
    if (theBody != null) {
      return new XmlDeclarationNode(
      theBody.startOffset,
      scanner.getTokenEnd(),
      theBody
      );
    }
    return NO_DECLARATION;
  }

  private XmlDeclarationBody parseXmlDeclarationBody() {
    if (acceptToken(TOKEN_START_XML_DECL)) {
      // Start of the StartXmlDecl token, read before attribute scanning moves the scanner's token
      // bounds.
      int theStartOffset = scanner.getTokenStart();
      int theCount = 0;
      {
        Attribute anAttribute;
        boolean aResult = true;
        // Attributes are pushed until parseAttribute finds no further name, then popped below in
        // source order.
        while (aResult) {
          if ((anAttribute = parseAttribute()) != null) {
            theCount++;
            push(anAttribute);
          } else aResult = false;
        }
      }

      // Stays null when the declaration has no attributes.
      Attribute[] theAttributes = null;
      if (theCount > 0) {
        theAttributes = new Attribute[theCount];
        // stackTop drops by theCount first and the copy starts one above it; with two attributes
        // at indices 0 and 1, stackTop goes from 1 to -1 and the copy starts at 0.
        System.arraycopy(
        nodeStack,
        (stackTop -= theCount) + 1,
        theAttributes,
        0,
        theCount
        );
      }
      // The body spans from the declaration's start token to the end of the EndXmlDecl token.
      if (expectToken(TOKEN_END_XML_DECL)) return new XmlDeclarationBody(
      theStartOffset,
      scanner.getTokenEnd(),
      theAttributes
      );

      throw new XmlParseException(new String[] { "EndXmlDecl" });
    }
    return null;
  }

  private Element parseElement() {
    if (acceptToken(TOKEN_START_ELEMENT_NAME)) {
      // Start offset and name are read right after the start-name token is accepted, before
      // attribute scanning replaces the token bounds.
      int      theStartOffset = scanner.getTokenStart();
      char[]   theName        = scanner.getTokenText();
      int      theCount       = 0;
      {
        Attribute anAttribute;
        boolean aResult = true;
        // parseAttribute reads straight from the scanner, which works because the accept above
        // left no pending lookahead.
        while (aResult) {
          if ((anAttribute = parseAttribute()) != null) {
            theCount++;
            push(anAttribute);
          } else aResult = false;
        }
      }

      // Null for a tag without attributes; Element's constructor turns it into an empty array.
      Attribute[] theAttributes = null;
      if (theCount > 0) {
        theAttributes = new Attribute[theCount];
        System.arraycopy(
        nodeStack,
        (stackTop -= theCount) + 1,
        theAttributes,
        0,
        theCount
        );
      }

      Element anElement;
      
      // A start tag followed by neither > nor the empty-element end is a syntax error.
      if ((anElement = buildElement(theStartOffset, theName, theAttributes)) != null) return anElement;

      throw new XmlParseException(new String[] { "xmlElementEmptyOrNot" });
    }

    return null;
  }

  private Element buildElement( int aStartOffset, char[] aName, Attribute[] theAttributes) {
    // Either > opens an element with content or the empty-element end closes it at once; any other
    // token stays pending and null is returned.
    if (acceptToken(TOKEN_GT)) {
      // The end offset is the end of the start tag's >, since it is taken before the contents are
      // parsed.
      ElementWithContent anElement = new ElementWithContent(
      aStartOffset,
      scanner.getTokenEnd(),
      aName,
      theAttributes
      );
      // Pushed before the contents so child elements are checked against this element as their
      // parent.
      validator.pushElement(anElement);
      // Null when nothing lies between the tags.
      ContentNode[] theContent = parseContents();
      // expectToken consumes the token even when it is not an end name; on success the validator
      // compares the end name with the open element.
      if (expectToken(TOKEN_END_ELEMENT_NAME)) {
        validator.popElement(
          scanner.getTokenStart(),
          scanner.getTokenText()
        );
        // Content is attached only after the closing > is read.
        if (expectToken(TOKEN_GT)) {
          anElement.content = theContent;
          return anElement;
        }
        throw new XmlParseException(new String[] { ">" });
      }
      throw new XmlParseException(new String[] { "EndElementName" });
    } else if (acceptToken(TOKEN_END_EMPTY_ELEMENT)) {
      EmptyElement anElement = new EmptyElement(
      aStartOffset,
      scanner.getTokenEnd(),
      aName,
      theAttributes
      );
      // Pushed for the root, nesting and attribute checks, then dropped at once since no content
      // or end tag follows.
      validator.pushElement(anElement);
      validator.dropElement();
      return anElement;
    }
    return null;
  }

  /**
   * Returns null rather than an empty array when no content node is found.
   */
  private ContentNode[] parseContents() {
    ContentNode aContentNode;
    if ((aContentNode = parseContent()) != null) {
      boolean aResult = true;
      int theCount = 0;
      STACK : {
        // The first node, found by the test above, is pushed before the loop looks for more.
        theCount++;
        push(aContentNode);
        while (aResult) {
          if ((aContentNode = parseContent()) != null) {
            theCount++;
            push(aContentNode);
          } else aResult = false;
        }
      }

      ContentNode[] theNodes = new ContentNode[theCount];

      // Nested elements parsed inside parseContent push and pop their own entries first, so the
      // top theCount entries are exactly this element's children in source order.
      System.arraycopy(
      nodeStack,
      (stackTop -= theCount) + 1,
      theNodes,
      0,
      theCount
      );

      return theNodes;
    } else return null;
  }

  /**
   * Tries character data, then an element, then a comment, each against the same pending token;
   * character data becomes EntityText and a comment becomes Text.
   */
  private ContentNode parseContent() {
    if (acceptToken(TOKEN_CHAR_DATA)) {
      return new EntityText(
        scanner.getTokenStart(),
        scanner.getTokenEnd(),
        scanner.getCharData()
      );
    }

    Element anElement;
    
    if ((anElement = parseElement()) != null) return anElement;

    if (acceptToken(TOKEN_COMMENT)) {
      return new Text(
        scanner.getTokenStart(),
        scanner.getTokenEnd(),
        scanner.getTokenText()
      );
    }

    return null;
  }

  private Attribute parseAttribute() {
    char[] theName;
    // Returns null when no attribute name follows; once a name is found, = is required.
    if ((theName = scanner.scanAttributeName()) == null) return null;
    // Name offset, kept before the = and value scans replace the scanner's token bounds.
    int theStartOffset = scanner.getTokenStart();

    if (acceptToken(TOKEN_EQ)) {
      char[] theValue = scanner.scanAttributeValue();

      // The attribute spans from its name to the end of the value token; the value node trims one
      // character from each end of that token.
      return new Attribute(
        theStartOffset,
        scanner.getTokenEnd(),
        theName,
        new AttributeValue(
            scanner.getTokenStart() + 1,
            scanner.getTokenEnd() - 1,
            theValue
          )
      );
    } else throw new XmlParseException(new String[] {"="});
  }

  // consumes the next token and tells whether it is the expected one
  private boolean expectToken(int aTokenExpectation) {
    // With nothing pending the next token is read and consumed; otherwise the pending one is
    // consumed, whether or not it matches.
    if (lookahead < 0) return aTokenExpectation == scanner.nextToken();
    else {
      int aToken = lookahead;
      lookahead = -1;
      return aTokenExpectation == aToken;
    }
  }

  // consumes the next token only if it is the expected one
  private boolean acceptToken(int aTokenExpectation) {
    // Reads a token only when none is pending, so successive failed accepts all test the same
    // token.
    if (lookahead < 0) lookahead = scanner.nextToken();

    if (aTokenExpectation == lookahead) {
      lookahead = -1;
      return true;
    }

    return false;
  }

  private void push(Object anObject) {
    try {
      // On overflow with 100 slots full, stackTop is already 100, a 200-slot array receives the
      // 100 old entries, and the value goes into slot 100.
      nodeStack[++stackTop] = anObject;
    } catch (ArrayIndexOutOfBoundsException aParam) {
      // grow the stack and retry
      System.arraycopy(nodeStack, 0, nodeStack = new Object[stackTop * 2], 0, stackTop);
      nodeStack[stackTop] = anObject;
    }
  }

}
