package com.fenreren.linker.map;

import java.io.File;

/**
 * Thrown when a map file cannot be parsed or loaded.
 */
public class InvalidMapFile extends RuntimeException {
	/**
	 * The message is the path, a colon and the details, as in "a.map: bad header"; mapFile must be
	 * non-null.
	 */
	public InvalidMapFile(File mapFile, String details) {
		super(mapFile.getPath() + ": " + details);
	}
}
