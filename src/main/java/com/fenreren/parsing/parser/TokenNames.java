/*
 * Flat table in pairs: for TokenTypes kind k the constant name is at 2k and its display text at
 * 2k+1, e.g. TOKEN_GT (5) gives entries 10 and 11, "TokenTypeGT" and ">"; the order must follow
 * TokenTypes.
 */
package com.fenreren.parsing.parser;

public interface TokenNames {
 final static String[] TOKEN_NAMES = {
  "TokenTypeComment",           "" + "Comment",
  "TokenTypeEOF",               "" + "EOF",
  "TokenTypeStartXmlDecl",      "" + "StartXmlDecl",
  "TokenTypeEndXmlDecl",        "" + "EndXmlDecl",
  "TokenTypeStartElementName",  "" + "StartElementName",
  "TokenTypeGT",                "" + ">",
  "TokenTypeEndElementName",    "" + "EndElementName",
  "TokenTypeEndEmptyElement",   "" + "EndEmptyElement",
  "TokenTypeCharData",          "" + "CharData",
  "TokenTypeEQ",                "" + "="
 };
}
