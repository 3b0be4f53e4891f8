/*
 * An element that can tell whether it orders before another.
 */
package com.toolkit.util;

public interface Sortable {
	boolean lessThan(Sortable other);
}
