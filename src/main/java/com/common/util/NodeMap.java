/*
 * Maps keys by identity to positions in a values list, so equal but distinct keys get separate
 * entries. A put on a known key replaces its value in place, keeping its first-insertion position.
 * getValues fills the caller's array, which needs at least size() slots.
 */
package com.common.util;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A map keyed by object identity that keeps its values in insertion order.
 */
public class NodeMap {
	private Map indexes = new IdentityHashMap();
	private List values = new ArrayList();

	public void put(Object key, Object value) {
		Integer index = (Integer) indexes.get(key);
		if (index == null) {
			indexes.put(key, Integer.valueOf(values.size()));
			values.add(value);
		} else {
			values.set(index.intValue(), value);
		}
	}

	public Object get(Object key) {
		Integer index = (Integer) indexes.get(key);
		return index == null ? null : values.get(index.intValue());
	}

	public int size() {
		return values.size();
	}

	public void getValues(Object[] into) {
		for (int i = values.size(); --i >= 0;)
			into[i] = values.get(i);
	}
}
