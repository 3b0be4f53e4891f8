/*
 * Keeps objects in an array that starts with ten slots and doubles when full; copyInto writes the
 * first size() elements into a caller array that must be long enough.
 */
package com.common.util;

/**
 * A growable list of objects.
 */
public class ObjectList {
	private Object[] elements = new Object[10];
	private int count;

	public void add(Object o) {
		if (count == elements.length) {
			Object[] a = new Object[count * 2];
			System.arraycopy(elements, 0, a, 0, count);
			elements = a;
		}
		elements[count++] = o;
	}

	public void appendAll(Object[] objects) {
		for (int i = 0; i < objects.length; i++)
			add(objects[i]);
	}

	public int size() {
		return count;
	}

	public void copyInto(Object[] into) {
		System.arraycopy(elements, 0, into, 0, count);
	}
}
