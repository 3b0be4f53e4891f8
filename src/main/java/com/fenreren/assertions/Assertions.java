/*
 * Static checks that throw AssertionError when a condition is false, bare or with a message; as
 * plain method calls they run whether or not the JVM enables assert statements.
 */
package com.fenreren.assertions;

//----------------------------------------
// Assertions
//----------------------------------------

public class Assertions {

//------------------------------------------------------------------------
//
//  Class
//
//------------------------------------------------------------------------

    public static void require(boolean expression) {
        if (!expression) {
            throw new AssertionError();
        }
    }

    public static void requireWithMessage(String message, boolean expression) {
        if (!expression) {
            throw new AssertionError(message);
        }
    }
}
