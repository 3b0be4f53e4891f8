/*
 * Describes a block: name, input unit, image and dynamic sizes, referenced symbols.
 */
package com.fenreren.linker.map;

public interface IBlock {
	String getName();

	String getInputUnit();

	int getImageSize();

	int getDynamicSize();

	ISymbol[] getReferencedSymbols();
}
