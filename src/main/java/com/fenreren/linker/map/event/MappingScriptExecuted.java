/*
 * An event holding a script file in a final field, with its source.
 */
package com.fenreren.linker.map.event;

import java.io.File;

public class MappingScriptExecuted extends MapFileInterpretorEvent {
	public final File script;

	public MappingScriptExecuted(Object source, File script) {
		super(source);
		this.script = script;
	}
}
