/*
 * Syntax error raised by XmlParser with the list of what it expected at the failure point.
 * getDescription expands each grammar rule name in that list into the tokens the rule may start
 * with, using TOKEN_EXPANSIONS, and joins the result after MESSAGE_PREFIX with tabs.
 */
package com.fenreren.parsing.parser;

public class XmlParseException extends toolkit.base.report.InterpreterError {
  public static final String MESSAGE_PREFIX = "Expecting :";

  public int startOffset;
  public int endOffset;

	public int getStartOffset() { return startOffset; }
	public int getEndOffset()  { return endOffset; }

	public String[] expectedTokens;
  // Grammar rule names and the tokens each of them may start with
  public static String [][] TOKEN_EXPANSIONS = {
    {"xmlDocument",         "StartElementName"},
    {"xmlElement",          "StartElementName"},
    {"xmlElementEmptyOrNot",">",              "EndEmptyElement"},
    {"contents",            "CharData",       "StartElementName", "Comment"},
    {"content",             "CharData",       "StartElementName", "Comment"},
    {"attribute",           "="}
  };

  /**
   * Two passes: the first records each entry's matching row and adds the row length minus the rule
   * name, or 1 when no row matches; the second copies the expansion or the entry itself, and a
   * stored index of 0 copies the entry unchanged. Example: {"contents", "EOF"} gives 3 + 1 = 4
   * slots, {"CharData", "StartElementName", "Comment", "EOF"}.
   */
  public String[] expandTokens(String[] theTokens) {
    int[]    theExpansionIndices = new int[theTokens.length];
    int      theResultLength = 0;

    for (int k=0; k<theTokens.length; k++) {
      int i = TOKEN_EXPANSIONS.length;

      FIND : {
        // Searches from the last row down; the labelled break skips the one-slot count kept for
        // unmatched entries.
        while (--i>=0) {
            if (TOKEN_EXPANSIONS[i][0].equals(theTokens[k])) {
              theExpansionIndices[k] = i;
              theResultLength += TOKEN_EXPANSIONS[i].length - 1;
              break FIND;
            }
        }
        theResultLength++;
      }
    }

    String[] theResult = new String[theResultLength];
    int      p = 0;

    for (int k=0; k<theTokens.length; k++) {
      if (theExpansionIndices[k]!=0) {
        String[] anExpansion = TOKEN_EXPANSIONS[theExpansionIndices[k]];
        System.arraycopy(anExpansion, 1, theResult, p, anExpansion.length - 1);
        p+=anExpansion.length - 1;
      }
      else {
        theResult[p++] = theTokens[k];
      }
    }

    return theResult;
  }

  public XmlParseException(String[] theExpectedTokens) {
    expectedTokens = theExpectedTokens;
	}

	/**
	 * Example: expected {"="} matches no row, giving "Expecting :" then a tab and "=".
	 */
	public String getDescription() {
		StringBuffer theBuffer = new StringBuffer();

    String[] theExpandedTokens = expandTokens(expectedTokens);

    theBuffer.append(MESSAGE_PREFIX);
		for (int i=0; i<theExpandedTokens .length; i++) {
			theBuffer.append('\t');
			theBuffer.append(theExpandedTokens [i]);
		}
		return theBuffer.toString();
	}

	public String[] getMessages() {
	  throw new RuntimeException();
	}

	public String getTitle() { return "Xml Parser Error"; }
}
