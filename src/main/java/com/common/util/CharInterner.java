package com.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives one shared char[] for each distinct text, so interned texts compare with ==.
 */
public class CharInterner {
	private Map table = new HashMap();

	/**
	 * Equal texts get the same array, so callers must never write into a returned array; every
	 * holder would see the change.
	 */
	public char[] intern(char[] data, int offset, int length) {
		String key = new String(data, offset, length);
		char[] chars = (char[]) table.get(key);
		if (chars == null) {
			chars = key.toCharArray();
			table.put(key, chars);
		}
		return chars;
	}
}
