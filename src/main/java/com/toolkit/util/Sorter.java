package com.toolkit.util;

import java.util.Arrays;

public class Sorter {
	/**
	 * Sorts in ascending order, in place; equal elements keep their order.
	 */
	public static void sort(Sortable[] array) {
		// Inconsistent lessThan results can make Arrays.sort throw IllegalArgumentException.
		Arrays.sort(array, (a, b) -> a.lessThan(b) ? -1 : b.lessThan(a) ? 1 : 0);
	}
}
