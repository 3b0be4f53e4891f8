/*
 * Semantic errors raised by the validator, carrying the source span of the offending node or name.
 * Each thrower method sets the inherited errorCode, an index into ErrorMessages.MESSAGES, and any
 * errorArguments, then throws the error object itself, so a call such as new
 * AnalyserError(node).unknownElement() never returns. The two methods that return this instead
 * leave the throw to the caller. Throwing without a throws clause means InterpreterError is
 * unchecked.
 */
package com.fenreren.parsing.parser;

import com.fenreren.parsing.nodes.Node;

public class AnalyserError extends toolkit.base.report.InterpreterError implements XmlErrorInfo {
  public int startOffset;
  public int endOffset;

  public AnalyserError(int aStartOffset, int anEndOffset) {
    startOffset = aStartOffset;
    endOffset = anEndOffset;
  }

  public AnalyserError(Node aNode) {
    startOffset = aNode.startOffset;
    endOffset = aNode.endOffset;
  }

  public int getStartOffset() { return startOffset; }
  
  public int getEndOffset() { return endOffset; }

  public String[] getMessages() { return ErrorMessages.MESSAGES; }

  public String getTitle() {
    return "Xml Analyser Error";
  }

  public void endTagMismatch(char[] beginName) {
    errorCode = 3;
    errorArguments = new char[][] { beginName };
    throw this;
  }

  public void duplicateAttribute() {
    errorCode = 4;
    throw this;
  }

  public void invalidDocumentRoot(char[] documentRootName) {
    errorCode = 6;
    errorArguments = new char[][] { documentRootName };
    throw this;
  }

  public void invalidNestedElement() {
    errorCode = 7;
    throw this;
  }

  public void unknownElement() {
    errorCode = 5;
    throw this;
  }

  public void unknownAttribute() {
    errorCode = 8;
    throw this;
  }

  public AnalyserError unknownAttributeFound() {
    errorCode = 8;
    return this;
  }

  public AnalyserError missingAttribute(char[] aName) {
    errorCode = 9;
    errorArguments = new char[][] { aName };
    return this;
  }

}
