package com.fenreren.linker.map.event;

import java.util.EventObject;

/**
 * A status change of a map file interpretor, its source.
 */
public class MapFileInterpretorEvent extends EventObject {
	/**
	 * EventObject rejects a null source with IllegalArgumentException.
	 */
	public MapFileInterpretorEvent(Object source) {
		super(source);
	}
}
