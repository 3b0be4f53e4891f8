/*
 * An event that carries nothing beyond its source object.
 */
package com.fenreren.linker.map.event;

public class MapFileInterpretorReady extends MapFileInterpretorEvent {
	public MapFileInterpretorReady(Object source) {
		super(source);
	}
}
