/*
 * A callback that receives each status change as a MapFileInterpretorEvent.
 */
package com.fenreren.linker.map;

import com.fenreren.linker.map.event.MapFileInterpretorEvent;

public interface IMapFileInterpretorListener2 {
	void updateStatus(MapFileInterpretorEvent event);
}
