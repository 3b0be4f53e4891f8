/*
 * Declares no members, so it only serves as a type.
 */
package com.fenreren.parsing.parser;

public interface XmlErrorInfo {
}
