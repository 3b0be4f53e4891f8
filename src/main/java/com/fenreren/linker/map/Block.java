package com.fenreren.linker.map;

import com.fenreren.linker.address.Address;

/**
 * Represents a block bu its metadata.<br>
 * 
 */
public class Block implements IBlock {
	/** The name of the block. */
	private String name;

	/** The input unit of this block. */
	private String inputUnit;
	
	/** The dynamic start address of the block. */
	private Address startRef;
	
	/** The relocation start address of the block. */
	private Address relocRef;
	
	/** The image size of the block, in bytes. */
	private int imageSize;
	
	/** The dynamic size of the block. */
	private int dynamicSize;
	
	/** The symbols that refer to this blocks. */
	private ISymbol[] referencedSymbols;

	void setName(String name) {
		this.name = name;
	}
	void setInputUnit(String inputUnit) {
		this.inputUnit = inputUnit;
	}
	void setStartRef(Address startRef) {
		this.startRef = startRef;
	}
	void setRelocRef(Address relocRef) {
		this.relocRef = relocRef;
	}
	void setImageSize(int imageSize) {
		this.imageSize = imageSize;
	}
	void setDynamicSize(int dynamicSize) {
		this.dynamicSize = dynamicSize;
	}
	void setReferencedSymbols(ISymbol[] referencedSymbols) {
		this.referencedSymbols = referencedSymbols;
	}

	@Override
	public int getDynamicSize() {
		// A block with image content whose relocation address equals its start address is not
		// copied at run time, so its dynamic size counts as zero. relocRef must be set whenever
		// imageSize is non-zero.
		return this.imageSize != 0 && this.relocRef.isEqualTo(this.startRef) ?
				0 :
				this.dynamicSize;
	}

	@Override
	public int getImageSize() {
		return this.imageSize;
	}

	@Override
	public String getInputUnit() {
		return this.inputUnit;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public ISymbol[] getReferencedSymbols() {
		// Returns a copy so callers cannot alter the block's array; fails if the referenced
		// symbols were never set.
		int size = this.referencedSymbols.length;
		ISymbol[] referencedSymbolsCopy = new ISymbol[size];
		System.arraycopy(referencedSymbols, 0, referencedSymbolsCopy, 0, size);
		return referencedSymbolsCopy;
	}

	public Address getRelocRef() {
		return this.relocRef;
	}

	public long getRelocStartAddress() {
		return this.relocRef.longValue();
	}

	public long getStartAddress() {
		return this.startRef.longValue();
	}
}
