package com.fenreren.linker.map;

/**
 * A mutable boolean flag.
 * 
 */
class Flag {
	/**
	 * Defaults to false.
	 */
	public boolean enabled;
}
