/*
 * Lexical errors from the scanner, with the source span given at construction. Each throw method
 * sets the errorCode that indexes ErrorMessages.MESSAGES (0 to 2) and throws the object itself;
 * throwExpectedChar passes the missing character as a one-element char array argument.
 */
package com.fenreren.parsing.parser;

public class XmlScannerException extends toolkit.base.report.InterpreterError implements XmlErrorInfo {
  public int startOffset;
  public int endOffset;

  public XmlScannerException(int aStartOffset, int anEndOffset) {
    startOffset = aStartOffset;
    endOffset = anEndOffset;
  }

  public int getStartOffset() { return startOffset; }
  
  public int getEndOffset() { return endOffset; }

  public String[] getMessages() {
    return ErrorMessages.MESSAGES;
  }

  public String getTitle() {
    return "Xml Scanner Error";
  }

  public void throwExpectedChar(char aChar) {
    errorCode = 0;
    errorArguments = new char[][] { { aChar } };
    throw this;
  }

  public void throwInvalidEntity() {
    errorCode = 1;
    throw this;
  }

  public void throwExpectedName() {
    errorCode = 2;
    throw this;
  }

}
