package com.fenreren.linker.map;

import com.fenreren.linker.address.Address;

/**
 * A group of blocks.<br>
 * 
 */
public class BlockGroup extends Section {
	private final String text;
	private final Address range;
	private IBlock[] blocks;
	/**
	 * Accumulated by addSize, separately from the size passed to the Section constructor; starts
	 * at zero.
	 */
	private long size2;
	public BlockGroup(String name, Address startAddress, char[] text, Address range, int size) {
		super(name, startAddress, size);
		// The char array is copied into a String, so later changes to it do not affect the group.
		this.text = new String(text);
		this.range = range;
	}
	void setBlocks(IBlock[] blocks) {
		this.blocks = blocks;
	}
	void addSize(long l) {
		this.size2 += l;
	}
	/**
	 * @return the blocks
	 */
	public IBlock[] getBlocks() {
		return blocks;
	}
	/**
	 * @return the range
	 */
	public Address getRange() {
		return range;
	}
	public String getText() {
		return text;
	}
	/**
	 * @return the size2
	 */
	public long getSize2() {
		return size2;
	}
}
