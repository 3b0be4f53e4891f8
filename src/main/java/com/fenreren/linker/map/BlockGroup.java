package com.fenreren.linker.map;

import com.fenreren.linker.address.Address;

/**
 * A group of blocks.<br>
 * 
 */
public class BlockGroup extends Section {
	private final String relocName;
	private final Address relocAddress;
	private IBlock[] blocks;
	/**
	 * Accumulated by addPaddingSize, separately from the size passed to the Section constructor;
	 * starts at zero.
	 */
	private long paddingSize;
	public BlockGroup(String name, Address startAddress, char[] relocName, Address relocAddress, int size) {
		super(name, startAddress, size);
		// The char array is copied into a String, so later changes to it do not affect the group.
		this.relocName = new String(relocName);
		this.relocAddress = relocAddress;
	}
	void setBlocks(IBlock[] blocks) {
		this.blocks = blocks;
	}
	void addPaddingSize(long l) {
		this.paddingSize += l;
	}
	/**
	 * @return the blocks
	 */
	public IBlock[] getBlocks() {
		return blocks;
	}
	/**
	 * @return the relocAddress
	 */
	public Address getRelocAddress() {
		return relocAddress;
	}
	public String getRelocName() {
		return relocName;
	}
	/**
	 * @return the paddingSize
	 */
	public long getPaddingSize() {
		return paddingSize;
	}
}
