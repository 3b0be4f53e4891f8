/*
 * Holds one flag, enabled, an implicitly public static final true.
 */
package com.fenreren.assertions;

//----------------------------------------
//Toggles
//----------------------------------------

public interface Toggles {

    boolean enabled = true;
    
}
