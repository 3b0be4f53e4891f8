/*
 * A callback that receives the interpretor object it is notified about.
 */
package com.fenreren.linker.map;

public interface IMapFileInterpretorListener {
	void update(IMapFileInterpretor interpretor);
}
