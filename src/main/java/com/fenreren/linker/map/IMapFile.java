/*
 * Declares no members, so it only serves as a type.
 */
package com.fenreren.linker.map;

public interface IMapFile {
}
