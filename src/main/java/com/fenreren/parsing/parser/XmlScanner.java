/*
 * Tokenises the bytes in two modes chosen by inTag. Outside a tag, nextToken returns character
 * data, comments, the start of an XML declaration or an element name. Inside a tag it returns =,
 * >, /> or ?>. nextToken never returns attribute tokens, so the parser must call scanAttributeName
 * and scanAttributeValue itself between tag tokens. After each call the last token's span and text
 * are read back through the getters. interner must be set before any name or value is scanned,
 * because those calls go through it.
 */
package com.fenreren.parsing.parser;

import java.nio.charset.StandardCharsets;

import com.common.util.CharInterner;
import com.common.util.SourceFile;

/**
 * Cuts UTF-8 XML text into tokens. Offsets are byte offsets and a token spans getTokenStart() to
 * getTokenEnd(), both inclusive. Names and attribute values are interned.
 */
public class XmlScanner implements TokenTypes {
  public SourceFile source;
  /**
   * Not set by the constructor; every name and attribute value passes through it, so equal texts
   * share one array.
   */
  public CharInterner interner;
  private byte[] text;
  /**
   * Index of the next byte to read; tokenStart and tokenEnd keep the last token's inclusive span.
   */
  private int position;
  private int tokenStart;
  private int tokenEnd;
  private char[] tokenText;
  /**
   * Decoded text of the last TOKEN_CHAR_DATA, kept apart from tokenText.
   */
  private char[] charData;
  /**
   * True from a tag opener until its closing >, /> or ?>; while true, nextToken hands off to
   * nextTagToken.
   */
  private boolean inTag;

  public XmlScanner(SourceFile aSource, byte[] theText) {
    source = aSource;
    text = theText;
  }

  public int getTokenStart() { return tokenStart; }

  public int getTokenEnd() { return tokenEnd; }

  public char[] getTokenText() { return tokenText; }

  public char[] getCharData() { return charData; }

  public int nextToken() {
    if (inTag) return nextTagToken();
    while (true) {
      // The loop repeats only to skip runs that hold nothing but blanks.
      tokenStart = position;
      if (position >= text.length) {
        // At end of text the token is empty: tokenStart and tokenEnd both equal text.length.
        tokenEnd = text.length;
        return TOKEN_EOF;
      }
      if (text[position] != '<') {
        int theEnd = position;
        boolean theBlankRun = true;
        // A run of character data ends at the next '<' or at end of text. A run of only blanks,
        // such as the newline and indent between tags, is skipped. If the run holds any non-blank
        // byte, it is kept whole, blanks included.
        while (theEnd < text.length && text[theEnd] != '<') {
          if (!isBlank(text[theEnd])) theBlankRun = false;
          theEnd++;
        }
        position = theEnd;
        if (theBlankRun) continue;
        tokenEnd = theEnd - 1;
        // Entity references are replaced, so charData can be shorter than the byte span.
        charData = decode(tokenStart, theEnd);
        return TOKEN_CHAR_DATA;
      }
      // Comments are tested before the generic tag branch, because scanName would reject '!' as a
      // name start. tokenText is the raw body, neither decoded nor interned. For example,
      // <!--ab--> at 0 gives theEnd 6, body bytes 4..5, tokenEnd 8 and position 9.
      if (startsWith("<!--")) {
        int theEnd = indexOf("-->", position + 4);
        // An unterminated comment is reported as an expected '>' spanning from the comment start
        // to the end of the text.
        if (theEnd < 0) new XmlScannerException(tokenStart, text.length).throwExpectedChar('>');
        tokenText = toChars(position + 4, theEnd);
        tokenEnd = theEnd + 2;
        position = theEnd + 3;
        return TOKEN_COMMENT;
      }
      // Only the five bytes <?xml are consumed before switching to tag mode, so the declaration's
      // attributes are then read with scanAttributeName and scanAttributeValue. Any other <? fails
      // below as an expected name.
      if (startsWith("<?xml")) {
        position += 5;
        tokenEnd = position - 1;
        inTag = true;
        return TOKEN_START_XML_DECL;
      }
      boolean isEndTag = startsWith("</");
      position += isEndTag ? 2 : 1;
      // An end tag's token starts at its name, past the '</': for </a> at 10, tokenStart is 12. A
      // start tag's token stays on '<'. scanName sets tokenEnd to the last byte of the name.
      if (isEndTag) tokenStart = position;
      if ((tokenText = scanName()) == null) new XmlScannerException(tokenStart, position).throwExpectedName();
      inTag = true;
      return isEndTag ? TOKEN_END_ELEMENT_NAME : TOKEN_START_ELEMENT_NAME;
    }
  }

  private int nextTagToken() {
    // Blanks are skipped first, so one-byte tokens have tokenStart equal to tokenEnd on their
    // byte.
    skipBlanks();
    tokenStart = tokenEnd = position;
    if (position < text.length) {
      byte c = text[position++];
      if (c == '=') return TOKEN_EQ;
      if (c == '>') {
        inTag = false;
        return TOKEN_GT;
      }
      // '/' or '?' counts only when '>' follows at once; tokenEnd then covers that '>'.
      if ((c == '/' || c == '?') && position < text.length && text[position] == '>') {
        tokenEnd = position++;
        inTag = false;
        return c == '/' ? TOKEN_END_EMPTY_ELEMENT : TOKEN_END_XML_DECL;
      }
    }
    // Any other byte, or the end of the text, is reported as an expected '>'. This includes the
    // first byte of an attribute name, so attribute names must be consumed before nextToken is
    // called again.
    new XmlScannerException(tokenStart, tokenStart).throwExpectedChar('>');
    return TOKEN_EOF;
  }

  /**
   * When no name starts here, for example at '>' or '/', this returns null after skipping only
   * blanks, and the token fields stay as they were, so the parser can then call nextToken for the
   * tag end.
   */
  public char[] scanAttributeName() {
    skipBlanks();
    int theStart = position;
    char[] theName = scanName();
    if (theName != null) {
      tokenStart = theStart;
      tokenText = theName;
    }
    return theName;
  }

  public char[] scanAttributeValue() {
    skipBlanks();
    tokenStart = position;
    // Either quote kind may open the value and only the same kind closes it, so the other kind may
    // appear inside. tokenStart is the opening quote and tokenEnd the closing one.
    if (position >= text.length || (text[position] != '"' && text[position] != '\'')) {
      new XmlScannerException(tokenStart, tokenStart).throwExpectedChar('"');
    }
    byte theQuote = text[position];
    int theEnd = position + 1;
    while (theEnd < text.length && text[theEnd] != theQuote) theEnd++;
    if (theEnd >= text.length) new XmlScannerException(tokenStart, text.length).throwExpectedChar((char) theQuote);
    // For ' x&amp;y ' at 5, the closing quote is found at 13, decode(6, 13) gives x&y, tokenEnd is
    // 13 and position is 14.
    char[] theValue = decode(position + 1, theEnd);
    tokenEnd = theEnd;
    position = theEnd + 1;
    // Interning happens after decoding, so equal values share one array even when written
    // differently, such as &lt; and &#x3c;.
    return interner.intern(theValue, 0, theValue.length);
  }

  private char[] scanName() {
    int theStart = position;
    // A name may not start with '-', '.' or a digit, though those may follow. On failure nothing
    // is consumed.
    if (position >= text.length || !isNameChar(text[position]) || text[position] == '-' || text[position] == '.'
        || (text[position] >= '0' && text[position] <= '9')) return null;
    while (position < text.length && isNameChar(text[position])) position++;
    tokenEnd = position - 1;
    char[] theName = toChars(theStart, position);
    return interner.intern(theName, 0, theName.length);
  }

  /**
   * A byte below zero is any byte of a multi-byte UTF-8 sequence, so non-ASCII letters pass whole
   * and toChars decodes them later.
   */
  private static boolean isNameChar(byte c) {
    return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
        || c == '_' || c == ':' || c == '-' || c == '.' || c < 0;
  }

  private static boolean isBlank(byte c) {
    return c == ' ' || c == '\t' || c == '\r' || c == '\n';
  }

  private void skipBlanks() {
    while (position < text.length && isBlank(text[position])) position++;
  }

  private boolean startsWith(String aPrefix) {
    return indexOf(aPrefix, position) == position;
  }

  /**
   * Compares bytes with chars, so only ASCII patterns can match, and every pattern used here is
   * ASCII. Returns the first match at or after aFrom, or -1 when none fits before the end.
   */
  private int indexOf(String aText, int aFrom) {
    int theLength = aText.length();
    for (int i = aFrom; i + theLength <= text.length; i++) {
      int j = 0;
      while (j < theLength && text[i + j] == aText.charAt(j)) j++;
      if (j == theLength) return i;
    }
    return -1;
  }

  /**
   * Decodes bytes aStart up to anEnd, anEnd excluded, as UTF-8, with no entity handling.
   */
  private char[] toChars(int aStart, int anEnd) {
    return new String(text, aStart, anEnd - aStart, StandardCharsets.UTF_8).toCharArray();
  }

  /**
   * Decodes the text between aStart and anEnd, replacing the entity references.
   */
  private char[] decode(int aStart, int anEnd) {
    StringBuffer theBuffer = new StringBuffer();
    // theRun marks the start of the plain bytes that are not yet copied.
    int theRun = aStart;
    for (int i = aStart; i < anEnd; i++) {
      if (text[i] != '&') continue;
      theBuffer.append(toChars(theRun, i));
      // The search for ';' stops at anEnd, so a reference never reaches past the span.
      int theSemicolon = i + 1;
      while (theSemicolon < anEnd && text[theSemicolon] != ';') theSemicolon++;
      String theName = new String(toChars(i + 1, Math.min(theSemicolon, anEnd)));
      int theChar = -1;
      if (theName.equals("amp")) theChar = '&';
      else if (theName.equals("lt")) theChar = '<';
      else if (theName.equals("gt")) theChar = '>';
      else if (theName.equals("apos")) theChar = '\'';
      else if (theName.equals("quot")) theChar = '"';
      else if (theName.equals("shy")) theChar = '\u00ad';
      else if (theName.matches("#x[0-9a-fA-F]{1,4}")) theChar = Integer.parseInt(theName.substring(2), 16);
      // A reference with no ';' before anEnd, or with an unknown name, is reported from the '&' to
      // where the search for ';' stopped.
      if (theSemicolon >= anEnd || theChar < 0) {
        new XmlScannerException(i, theSemicolon).throwInvalidEntity();
      }
      theBuffer.append((char) theChar);
      // i jumps to the ';' and the loop's i++ moves past it. For a&lt;b this copies a, appends '<'
      // and resumes at b.
      i = theSemicolon;
      theRun = theSemicolon + 1;
    }
    // Copies the tail after the last reference, or the whole span when it had none.
    theBuffer.append(toChars(theRun, anEnd));
    return theBuffer.toString().toCharArray();
  }
}
