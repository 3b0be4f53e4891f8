/*
 * A range of which only the name is exposed.
 */
package com.fenreren.linker.map;

public interface IRange {
	String getName();
}
