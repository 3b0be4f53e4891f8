package com.fenreren.parsing.parser;

/**
 * line and column carry the start and end offsets passed in, not a line and column.
 */
public class XmlScannerException extends toolkit.base.report.InterpreterError implements XmlErrorInfo {
  public int line;
  public int column;

  public XmlScannerException(int l, int c) {
    line = l;
    column = c;
  }

  public int getStartOffset() { return line; }
  
  public int getEndOffset() { return column; }

  public String[] getMessages() {
    return ErrorMessages.MESSAGES;
  }

  public String getTitle() {
    return "Xml Scanner Error";
  }

  /**
   * Code 0 with the expected character as the single argument.
   */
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
