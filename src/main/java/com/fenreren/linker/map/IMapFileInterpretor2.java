package com.fenreren.linker.map;

public interface IMapFileInterpretor2 {
	void addListener(IMapFileInterpretorListener2 opl);

	void removeListener(IMapFileInterpretorListener2 opl);

	boolean isReady();
}
