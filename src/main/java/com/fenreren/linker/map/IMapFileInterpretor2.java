/*
 * Lets listeners subscribe and unsubscribe for status events, and reports readiness.
 */
package com.fenreren.linker.map;

public interface IMapFileInterpretor2 {
	void addListener(IMapFileInterpretorListener2 listener);

	void removeListener(IMapFileInterpretorListener2 listener);

	boolean isReady();
}
