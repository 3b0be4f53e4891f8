package com.common.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FileUtil {
	/**
	 * Returns the bytes of the file, or null when it cannot be read.
	 */
	public static byte[] readFile(String path) {
		// Only IOException becomes null; an invalid path string still throws.
		try {
			return Files.readAllBytes(Paths.get(path));
		} catch (IOException e) {
			return null;
		}
	}
}
