/*
 * Constants for the five predefined XML entities: each *_CHAR is the character and the matching
 * *_NAME the name written between & and ;.
 */
package com.fenreren.parsing.nodes;

public interface XmlEntities {
  final public static char AMP_CHAR = '&';

  final public static char APOS_CHAR = '\'';

  final public static char QUOT_CHAR = '"';

  final public static char GT_CHAR = '>';

  final public static char LT_CHAR = '<';

  final public static char[] AMP_NAME = new char[] { 'a', 'm', 'p' };

  final public static char[] APOS_NAME = new char[] { 'a', 'p', 'o', 's' };

  final public static char[] QUOT_NAME = new char[] { 'q', 'u', 'o', 't' };

  final public static char[] GT_NAME = new char[] { 'g', 't' };

  final public static char[] LT_NAME = new char[] { 'l', 't' };

  /**
   * Has no matching character constant; shy is listed among the valid entities in the error
   * messages.
   */
  final public static char[] SHY_NAME = new char[] { 's', 'h', 'y' };

  /**
   * Follows & at the start of a hexadecimal character reference.
   */
  final public static char[] HEX_REF_PREFIX = new char[] { '#', 'x' };

}
