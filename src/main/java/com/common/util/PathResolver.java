package com.common.util;

import java.io.File;

public class PathResolver {
	/**
	 * Returns the absolute path of an existing file, or null. A relative path resolves against
	 * the folder of the file relativeTo, or the working folder when relativeTo is null.
	 */
	public static String resolve(String path, String relativeTo) {
		File file = new File(path);
		if (!file.isAbsolute() && relativeTo != null)
			file = new File(new File(relativeTo).getAbsoluteFile().getParentFile(), path);
		// A folder also gives null.
		return file.isFile() ? file.getAbsolutePath() : null;
	}
}
