/*
 * A named symbol tied to its block and its input unit.
 */
package com.fenreren.linker.map;

public interface ISymbol {
	String getName();

	IBlock getBlock();

	String getInputUnit();
}
