/*
 * Integer token kinds returned by the scanner's nextToken and compared by the parser; the values 0
 * to 9 also index the pairs in TokenNames.
 */
package com.fenreren.parsing.parser;

public interface TokenTypes {
  final int TOKEN_COMMENT = 0;
  final int TOKEN_EOF =1;
  final int TOKEN_START_XML_DECL=2;
  final int TOKEN_END_XML_DECL=3;
  final int TOKEN_START_ELEMENT_NAME=4;
  final int TOKEN_GT=5;
  final int TOKEN_END_ELEMENT_NAME=6;
  final int TOKEN_END_EMPTY_ELEMENT=7;
  final int TOKEN_CHAR_DATA=8;
  final int TOKEN_EQ=9;
}
