package com.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class LineReader {
	/**
	 * Reads up to and including the next '\n', byte by byte, and returns the line without its
	 * "\n" or "\r\n"; null at the end of the stream.
	 */
	public static String readLine(InputStream in) {
		// Reading byte by byte leaves everything after the newline unread in the stream.
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		try {
			while ((b = in.read()) != -1 && b != '\n')
				line.write(b);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		// A bare "\n" gives "", and null comes only when no byte was read at all.
		if (b == -1 && line.size() == 0)
			return null;
		String text = line.toString();
		return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
	}
}
